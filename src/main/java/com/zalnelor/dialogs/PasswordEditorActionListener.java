/*
 * Lets the keyboard's done action in LoginDialog's password field submit the login, the same as
 * the confirm button.
 */
package com.zalnelor.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    final LoginDialog loginDialog;


    PasswordEditorActionListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // Any other action returns false and is left to default handling.
        if((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
            loginDialog.attemptLogin();
            return true;
        }
        return false;
    }
}
