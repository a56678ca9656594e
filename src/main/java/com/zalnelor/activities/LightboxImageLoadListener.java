package com.zalnelor.activities;

import android.view.View;

import com.bumptech.glide.g.b.k;
import com.bumptech.glide.g.e;
import com.bumptech.glide.load.resource.a.b_2;

class LightboxImageLoadListener implements e<String, b_2> {
    final LightboxActivity activity;

    LightboxImageLoadListener(LightboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(b_2 resource, String model, k<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Hides the spinner whether the load succeeds or fails; nothing else is changed.
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(Exception e, String model, k<b_2> target, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
