/*
 * Negative-button listener that cancels the EditEventDialog's underlying Dialog, so no edit is
 * posted.
 */
package com.zalnelor.dialogs;

import android.content.DialogInterface;

class EditEventCancelListener implements DialogInterface.OnClickListener {

    final EditEventDialog dialog;

    EditEventCancelListener(EditEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        this.dialog.getDialog().cancel();
    }

}
