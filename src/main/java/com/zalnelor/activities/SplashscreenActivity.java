package com.zalnelor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zalnelor.R;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.util.Analytics;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashscreenActivity extends android.support.v4.app.FragmentActivity {
    private void scheduleNavigation() {
        // Waits 500 ms before SplashRunnable runs.
        new Handler().postDelayed(new SplashRunnable(this), 500);
    }
    /**
     * Package-private so SplashRunnable can call it; finish keeps the splash out of the back
     * stack.
     */
    final void openTutorial() {
        Intent intent = new Intent(this, TutorialActivity.class);
        startActivity(intent);
        finish();
    }
    final void openMain() {
        logStartup();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    private void logStartup() {
        // Requires a stored tab at index 0.
        Analytics.logCityScreenEvent("Entered app", TabStore.getTab(0, getApplicationContext()).getCity(), "SplashscreenActivity");
        Analytics.logTabCount(TabStore.countTabs(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so anything that follows in this activity runs after
        // Crashlytics is set up.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_splashscreen);
        scheduleNavigation();
    }
}
