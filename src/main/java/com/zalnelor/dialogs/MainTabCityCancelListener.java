/*
 * Handles MainTabCityDialog's cancel button by cancelling the fragment's dialog, which leaves the
 * first tab's city and the user's city unchanged.
 */
package com.zalnelor.dialogs;

import android.content.DialogInterface;

class MainTabCityCancelListener implements DialogInterface.OnClickListener {

    final MainTabCityDialog mainTabCityDialog;


    MainTabCityCancelListener(MainTabCityDialog mainTabCityDialog) {
        this.mainTabCityDialog = mainTabCityDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainTabCityDialog.getDialog().cancel();
    }
}
