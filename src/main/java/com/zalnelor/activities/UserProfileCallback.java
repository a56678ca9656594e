package com.zalnelor.activities;

import com.peldero.b_2;

class UserProfileCallback implements b_2 {

    final UserProfileActivity activity;

    UserProfileCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // currentPage grows by 10 per call (0, 10, 20), and the new value is what loadEvents
        // receives.
        int currentPage = activity.currentPage;
        currentPage += 10;
        activity.currentPage = currentPage;
        activity.loadEvents(currentPage);
    }

    @Override
    public boolean b() {
        // Reports the progress bar's visibility.
        return activity.progressBar.isShown();
    }

    @Override
    public boolean c() {
        return activity.endReached;
    }

}
