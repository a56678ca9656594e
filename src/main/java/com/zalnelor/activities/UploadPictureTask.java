package com.zalnelor.activities;

import com.zalnelor.rest.callbacks.EventApi;
import com.zalnelor.util.PhotoFileUtils;

class UploadPictureTask implements Runnable {
    final AddEventActivity activity;
    final int page;

    UploadPictureTask(AddEventActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        // Compression runs inside run, on whichever thread runs this task; imageFile must be set
        // before then.
        EventApi.uploadEventPicture(PhotoFileUtils.compressImageFile(activity.imageFile), page);
    }
}
