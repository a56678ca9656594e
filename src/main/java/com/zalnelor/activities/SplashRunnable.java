/*
 * Runnable that opens the tutorial when TabStore holds no tab at index 0 for the application
 * context, and the main screen otherwise.
 */
package com.zalnelor.activities;

import com.zalnelor.adapter.TabStore;

class SplashRunnable implements Runnable {

    final SplashscreenActivity activity;

    SplashRunnable(SplashscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TabStore.getTab( 0, activity.getApplicationContext() ) == null) {
            activity.openTutorial();
        } else {
            activity.openMain();
        }
    }

}
