package com.zalnelor.activities;

import com.zalnelor.rest.callbacks.EventApi;
import com.zalnelor.util.PhotoFileUtils;

class UploadPictureTask implements Runnable {
    final AddEventActivity activity;
    final int eventId;

    UploadPictureTask(AddEventActivity activity, int eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        // Compression runs inside run, on whichever thread runs this task; imageFile must be set
        // before then.
        EventApi.uploadEventPicture(PhotoFileUtils.compressImageFile(activity.imageFile), eventId);
    }
}
