/*
 * Positive-button handler for MainTabCityDialog; each press runs validateAndSave, which checks the
 * connection and the city text before saving.
 */
package com.zalnelor.dialogs;

import android.content.DialogInterface;

class MainTabCityOkListener implements DialogInterface.OnClickListener {

    final MainTabCityDialog mainTabCityDialog;


    MainTabCityOkListener(MainTabCityDialog mainTabCityDialog) {
        this.mainTabCityDialog = mainTabCityDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainTabCityDialog.validateAndSave();
    }
}
