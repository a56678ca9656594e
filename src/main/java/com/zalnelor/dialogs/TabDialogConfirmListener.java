/*
 * Positive-button listener that calls saveTab on the EditTabDialog it was built with.
 */
package com.zalnelor.dialogs;

import android.content.DialogInterface;

class TabDialogConfirmListener implements DialogInterface.OnClickListener {

    final EditTabDialog dialog;

    TabDialogConfirmListener(EditTabDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        this.dialog.saveTab();
    }

}
