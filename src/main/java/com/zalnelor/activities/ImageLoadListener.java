package com.zalnelor.activities;

import android.view.View;

import com.bumptech.glide.g.b.k;
import com.bumptech.glide.g.e;
import com.bumptech.glide.load.resource.a.b_2;

class ImageLoadListener implements e<String, b_2> {
    final EventActivity activity;
    final View view;

    ImageLoadListener(EventActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean a(b_2 resource, String model, k<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Success and failure are handled alike, so the spinner always goes away and the view
        // always shows once a load ends.
        activity.imageProgressBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean a(Exception e, String model, k<b_2> target, boolean isFirstResource) {
        activity.imageProgressBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        return false;
    }
}
