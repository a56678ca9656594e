package com.zalnelor.dialogs;

import android.app.ProgressDialog;

import com.zalnelor.R;
import com.zalnelor.rest.callbacks.UserApi;
import com.zalnelor.util.Analytics;

class FacebookLoginCallback implements com.facebook.s<com.facebook.login.y> {

    final LoginDialog loginDialog;


    FacebookLoginCallback(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }


    @Override
    public void a(com.facebook.login.y loginResult) {
        Analytics.logSuccess("facebook");

        // The progress dialog is stored on loginDialog so that its response handlers can dismiss
        // it.
        loginDialog.progressDialog = ProgressDialog.show(loginDialog.j(), "", loginDialog.k().getString(R.string.proccessing), true, false);
        UserApi.registerByFacebook2(loginResult.a().b());
    }

    @Override
    public void a() {

    }

    /**
     * Errors are only printed and nothing is shown to the user.
     */
    @Override
    public void a(com.facebook.u error) {
        error.printStackTrace();
    }
}
