/*
 * RecyclerView counterpart of the list listener. onScrolled derives the direction from the first
 * visible position that the binder's RecyclerHelper finds. It calls onLoadMore when the direction
 * is UP, no load is running, not all items are loaded, and the end is within the trigger offset.
 * onScrollStateChanged resets the direction, so the next onScrolled only records a baseline, and
 * both callbacks forward to the binder's optional listener.
 */
package com.peldero.binder;

import android.support.v7.widget.RecyclerView;

import com.peldero.ScrollDirection;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final RecyclerScrollBinder binder;

    RecyclerScrollListener(RecyclerScrollBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        binder.direction = null;

        if (binder.listener != null) {
            binder.listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        //Get Direction
        if (binder.direction == null) {
            binder.direction = ScrollDirection.SAME;
            binder.previousPosition = binder.positionHelper.findFirstVisibleItemPosition();
        } else {
            int first = binder.positionHelper.findFirstVisibleItemPosition();

            if (first > binder.previousPosition) {
                binder.direction = ScrollDirection.UP;
            } else if (first < binder.previousPosition) {
                binder.direction = ScrollDirection.DOWN;
            } else {
                binder.direction = ScrollDirection.SAME;
            }

            binder.previousPosition = first;
        }

        // Load more once the last visible item is within the trigger offset of the end
        if (binder.enabled && binder.direction == ScrollDirection.UP) {
            if (!binder.callbacks.isLoading() && !binder.callbacks.hasLoadedAllItems()) {
                int count = binder.positionHelper.getItemCount();
                int first = binder.positionHelper.findFirstVisibleItemPosition();
                // This is last minus first, so first + visibleItemCount - 1 comes out one below
                // the last visible position.
                int visibleItemCount = Math.abs(binder.positionHelper.findLastVisibleItemPosition() - first);

                // For example, count 20, trigger offset 2, first 12 and last 17 give 16 >= 17,
                // which is false. When the last position reaches 18, the result is 17 >= 17, and a
                // load starts.
                boolean load = (first + visibleItemCount - 1) >= (count - 1 - binder.triggerOffset);

                if (load) {
                    binder.callbacks.onLoadMore();
                }
            }
        }

        if (binder.listener != null) {
            binder.listener.onScrolled(recyclerView, dx, dy);
        }

    }

}
