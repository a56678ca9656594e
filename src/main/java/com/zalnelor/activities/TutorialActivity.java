package com.zalnelor.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zalnelor.adapter.TabStore;
import com.zalnelor.tutorial.FirstTutorialFragment;
import com.zalnelor.tutorial.FourthTutorialFragment;
import com.zalnelor.tutorial.SecondTutorialFragment;
import com.zalnelor.tutorial.ThirdTutorialFragment;

public class TutorialActivity extends com.b.a.a.a_2 {
    @Override
    public void a(Bundle savedInstanceState) {
        // Pages are added in this order, so they appear first to fourth.
        b(new FirstTutorialFragment());
        b(new SecondTutorialFragment());
        b(new ThirdTutorialFragment());
        b(new FourthTutorialFragment());
        l();
    }

    @Override
    public void k() {
        // Creates the starting city tab before MainActivity opens; the splash and tag screens read
        // tab 0.
        TabStore.createTab("Poznań (Wielkopolskie)", this);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
