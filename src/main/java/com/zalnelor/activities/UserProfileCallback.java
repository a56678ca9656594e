/*
 * Paging callbacks for UserProfileActivity that read and change the activity's own fields. Each
 * load-more request moves the shared offset forward and loads that page.
 */
package com.zalnelor.activities;

import com.peldero.LoadMoreCallbacks;

class UserProfileCallback implements LoadMoreCallbacks {

    final UserProfileActivity activity;

    UserProfileCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // offset grows by 10 per call (0, 10, 20), and the new value is what loadEvents
        // receives.
        activity.offset += 10;
        UserProfileActivity.loadPage(activity, activity.offset);
    }

    @Override
    public boolean isLoading() {
        // A visible progress bar counts as a load in progress, which holds back further load-more
        // calls.
        return activity.progressBar.isShown();
    }

    @Override
    public boolean hasLoadedAllItems() {
        return activity.endReached;
    }

}
