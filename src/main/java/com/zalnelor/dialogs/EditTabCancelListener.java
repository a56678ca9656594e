/*
 * Handles EditTabDialog's cancel button by cancelling that fragment's dialog, so none of the edits
 * are saved.
 */
package com.zalnelor.dialogs;

import android.content.DialogInterface;

class EditTabCancelListener implements DialogInterface.OnClickListener {

    final EditTabDialog editTabDialog;


    EditTabCancelListener(EditTabDialog editTabDialog) {
        this.editTabDialog = editTabDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editTabDialog.getDialog().cancel();
    }
}
