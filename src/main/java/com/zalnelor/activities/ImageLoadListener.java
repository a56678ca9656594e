package com.zalnelor.activities;

import android.view.View;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    final EventActivity activity;
    final View view;

    ImageLoadListener(EventActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Success and failure are handled alike, so the spinner always goes away and the view
        // always shows once a load ends.
        activity.imageProgressBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        activity.imageProgressBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        return false;
    }
}
