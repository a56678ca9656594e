/*
 * Receives the result of LoginDialog's Facebook button. On success it logs the login, shows a
 * blocking progress dialog and sends the access token to UserApi.registerByFacebook. A cancel is
 * ignored and an error is only printed.
 */
package com.zalnelor.dialogs;

import android.app.ProgressDialog;

import com.zalnelor.R;
import com.zalnelor.rest.callbacks.UserApi;
import com.zalnelor.util.Analytics;

class FacebookLoginCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {

    final LoginDialog loginDialog;


    FacebookLoginCallback(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }


    @Override
    public void onSuccess(com.facebook.login.LoginResult loginResult) {
        Analytics.logLogin("facebook");

        // Stored on LoginDialog so that its event handlers can dismiss it later.
        loginDialog.progressDialog = ProgressDialog.show(loginDialog.getActivity(), "", loginDialog.getResources().getString(R.string.proccessing), true, false);
        UserApi.registerByFacebook(loginResult.getAccessToken().getToken());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(com.facebook.FacebookException error) {
        error.printStackTrace();
    }
}
