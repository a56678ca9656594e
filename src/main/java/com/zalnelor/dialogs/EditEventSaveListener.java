/*
 * Positive-button listener that calls saveEvent, which posts the edited event and dismisses
 * EditEventDialog.
 */
package com.zalnelor.dialogs;

import android.content.DialogInterface;

class EditEventSaveListener implements DialogInterface.OnClickListener {

    final EditEventDialog dialog;

    EditEventSaveListener(EditEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        this.dialog.saveEvent();
    }

}
