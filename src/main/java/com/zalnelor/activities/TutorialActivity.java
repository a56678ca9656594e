package com.zalnelor.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zalnelor.adapter.TabStore;
import com.zalnelor.tutorial.FirstTutorialFragment;
import com.zalnelor.tutorial.FourthTutorialFragment;
import com.zalnelor.tutorial.SecondTutorialFragment;
import com.zalnelor.tutorial.ThirdTutorialFragment;

public class TutorialActivity extends com.github.paolorotolo.appintro.AppIntro {
    @Override
    public void init(Bundle savedInstanceState) {
        // Pages are added in this order, so they appear first to fourth.
        addSlide(new FirstTutorialFragment());
        addSlide(new SecondTutorialFragment());
        addSlide(new ThirdTutorialFragment());
        addSlide(new FourthTutorialFragment());
        setFadeAnimation();
    }

    @Override
    public void onDonePressed() {
        // Creates the starting city tab before MainActivity opens; the splash and tag screens read
        // tab 0.
        TabStore.createTab("Poznań (Wielkopolskie)", this);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSkipPressed() {
        onDonePressed();
    }

    @Override
    public void onNextPressed() {
    }

    @Override
    public void onSlideChanged() {
    }
}
