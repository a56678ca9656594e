package com.zalnelor.util;

import android.support.v4.app.y;
import android.view.View;

import com.zalnelor.dialogs.LoginDialog;

final class LoginClickListener implements View.OnClickListener {

    final y fragmentManager;

    LoginClickListener(y fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View view) {
        // A new dialog instance is created on every click and shown under the tag "LogInDialog".
        new LoginDialog().a(fragmentManager, "LogInDialog");
    }
}
