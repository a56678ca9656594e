package com.zalnelor.activities;

import android.content.DialogInterface;

class TakePictureListener implements DialogInterface.OnClickListener {
    final AddEventActivity activity;

    TakePictureListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any dialog button leads here, since which is ignored.
        activity.launchCamera();
    }
}
