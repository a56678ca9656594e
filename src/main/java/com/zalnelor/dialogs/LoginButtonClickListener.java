/*
 * Click handler that onStart puts on LoginDialog's positive button; each press runs attemptLogin.
 */
package com.zalnelor.dialogs;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginDialog loginDialog;


    LoginButtonClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onClick(final View view) {
        loginDialog.attemptLogin();
    }
}
