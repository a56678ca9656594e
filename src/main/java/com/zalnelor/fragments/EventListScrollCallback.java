/*
 * Connects Paginate to EventListFragment: it loads the next page, reports loading from the
 * fragment's indicators and stops once endReached is set.
 */
package com.zalnelor.fragments;

import android.view.View;

import com.paginate.Paginate;

class EventListScrollCallback implements Paginate.Callbacks {
    final EventListFragment fragment;

    EventListScrollCallback(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Pages step by 10: after the first load at 0, scrolling requests 10, then 20.
        fragment.offset = fragment.offset + 10;
        fragment.loadEvents(fragment.offset);
    }

    @Override
    public boolean isLoading() {
        return fragment.progressBar.getVisibility() == View.VISIBLE || fragment.swipeRefresh.isRefreshing();
    }

    @Override
    public boolean hasLoadedAllItems() {
        return fragment.endReached;
    }
}
