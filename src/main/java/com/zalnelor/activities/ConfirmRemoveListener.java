package com.zalnelor.activities;

import android.content.DialogInterface;

import com.zalnelor.rest.callbacks.EventApi;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    final EventActivity activity;

    ConfirmRemoveListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // activity.event must be set when the dialog is confirmed.
        EventApi.removeEvent(activity.event.getId());
    }
}
