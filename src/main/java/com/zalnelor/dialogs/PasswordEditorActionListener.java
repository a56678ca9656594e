package com.zalnelor.dialogs;

import android.view.KeyEvent;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    final LoginDialog loginDialog;


    PasswordEditorActionListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // 6 is the IME "done" action
        if((actionId & 0xff) == 6) {
            loginDialog.attemptLogin();
            // Returning true marks the action as handled.
            return true;
        }
        return false;
    }
}
