/*
 * Click handler that onStart puts on RegisterDialog's positive button; every press calls
 * attemptRegister, which validates the form first.
 */
package com.zalnelor.dialogs;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final RegisterDialog registerDialog;


    RegisterClickListener(RegisterDialog registerDialog) {
        this.registerDialog = registerDialog;
    }

    @Override
    public void onClick(final View view) {
        registerDialog.attemptRegister();
    }
}
