package com.zalnelor.activities;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener {
    final EventActivity activity;

    CancelRemoveListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; no request is sent.
        dialog.dismiss();
    }
}
