/*
 * Click listener for the login settings view. It chooses between logging out and showing the
 * log-in dialog by comparing the view's current text with two string resources.
 */
package com.zalnelor.activities;

import android.view.View;

import com.zalnelor.R;

class LoginSettingsListener implements View.OnClickListener {
    final DrawerActivity activity;

    LoginSettingsListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        // The match must be exact, and text equal to neither string makes the click do nothing.
        if (activity.loginSettingsView.getText().equals(activity.getString(R.string.logout))) {
            activity.logOut();
        } else if (activity.loginSettingsView.getText().equals(activity.getString(R.string.log_in))) {
            activity.showLogInDialog();
        }
    }
}
