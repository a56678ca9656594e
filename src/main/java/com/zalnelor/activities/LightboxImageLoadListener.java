package com.zalnelor.activities;

import android.view.View;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

class LightboxImageLoadListener implements RequestListener<String, GlideDrawable> {
    final LightboxActivity activity;

    LightboxImageLoadListener(LightboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Hides the spinner whether the load succeeds or fails; nothing else is changed.
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
