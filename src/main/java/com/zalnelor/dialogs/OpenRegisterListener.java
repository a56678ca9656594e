/*
 * Neutral-button handler of LoginDialog; it opens a new RegisterDialog through LoginDialog's
 * fragment manager under the tag "RegisterDialog".
 */
package com.zalnelor.dialogs;

import android.content.DialogInterface;

class OpenRegisterListener implements DialogInterface.OnClickListener {

    final LoginDialog loginDialog;


    OpenRegisterListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        RegisterDialog registerDialog = new RegisterDialog();
        registerDialog.show(loginDialog.getFragmentManager(), "RegisterDialog");
    }
}
