package com.zalnelor.dialogs;

import android.view.KeyEvent;
import android.widget.TextView;

class MainTabCityEditorActionListener implements TextView.OnEditorActionListener {

    final MainTabCityDialog mainTabCityDialog;


    MainTabCityEditorActionListener(MainTabCityDialog mainTabCityDialog) {
        this.mainTabCityDialog = mainTabCityDialog;
    }


    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // 6 is the IME "done" action
        if ((actionId & 0xff) == 6) {
            mainTabCityDialog.validateAndSave();
            // Returning true marks the action as handled.
            return true;
        }
        return false;
    }
}
