/*
 * Paging hooks for NotificationsFragment that read and write its package-visible offset,
 * endReached and progressBar fields.
 */
package com.zalnelor.fragments;

import com.peldero.LoadMoreCallbacks;

class NotificationsPagingCallback implements LoadMoreCallbacks{
    final NotificationsFragment fragment;

    NotificationsPagingCallback(NotificationsFragment fragment){
        this.fragment = fragment;
    }

    // Notifications are fetched in pages of 30
    @Override
    public void onLoadMore() {
        // Offsets requested go 0, then 30, then 60.
        fragment.offset = fragment.offset + 30;
        fragment.loadPage(fragment.offset);
    }

    @Override
    public boolean isLoading() {
        // isShown is true only while the bar and all its ancestors are visible in a window.
        return fragment.progressBar.isShown();
    }

    @Override
    public boolean hasLoadedAllItems() {
        return fragment.endReached;
    }
}
