/*
 * Runs MainTabCityDialog.validateAndSave when the keyboard's done action fires in the city field.
 */
package com.zalnelor.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MainTabCityEditorActionListener implements TextView.OnEditorActionListener {

    final MainTabCityDialog mainTabCityDialog;


    MainTabCityEditorActionListener(MainTabCityDialog mainTabCityDialog) {
        this.mainTabCityDialog = mainTabCityDialog;
    }


    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // Masking with IME_MASK_ACTION drops option flags so only the action is compared.
        // Returning true consumes done, and false leaves other actions to default handling.
        if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
            mainTabCityDialog.validateAndSave();
            return true;
        }
        return false;
    }
}
