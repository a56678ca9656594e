/*
 * Click handler that shows a new LoginDialog under the tag "LogInDialog" on the fragment manager
 * given at construction, with a fresh dialog for every click.
 */
package com.zalnelor.util;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalnelor.dialogs.LoginDialog;

final class LoginClickListener implements View.OnClickListener {

    final FragmentManager fragmentManager;

    LoginClickListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View view) {
        new LoginDialog().show(fragmentManager, "LogInDialog");
    }
}
