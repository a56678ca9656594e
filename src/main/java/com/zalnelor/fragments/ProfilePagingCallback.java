/*
 * Paging hooks for ProfileFragment that advance its offset and report its loading and end state.
 */
package com.zalnelor.fragments;

import com.peldero.LoadMoreCallbacks;

class ProfilePagingCallback implements LoadMoreCallbacks{
    final ProfileFragment fragment;

    ProfilePagingCallback(ProfileFragment fragment){
        this.fragment = fragment;
    }

    // The user's events are fetched in pages of 10
    @Override
    public void onLoadMore() {
        // Offsets requested go 0, then 10, then 20.
        fragment.offset = fragment.offset + 10;
        fragment.loadEvents(fragment.offset);
    }

    @Override
    public boolean isLoading() {
        // Reports loading while the progress bar is on screen.
        return fragment.progressBar.isShown();
    }

    @Override
    public boolean hasLoadedAllItems() {
        return fragment.endReached;
    }
}
