/*
 * Scroll listener for AbsListView. It compares the first visible position with the one from the
 * previous callback to get a direction, and asks the callbacks for more items when the direction
 * is UP and the last visible item is close to the end. A change of scroll state clears the
 * direction, so the first onScroll after it only records a baseline. Both callbacks then forward
 * to the binder's optional listener.
 */
package com.peldero.binder;

import android.widget.AbsListView;

import com.peldero.ScrollDirection;

class ListScrollListener implements AbsListView.OnScrollListener {

    final ListScrollBinder binder;

    ListScrollListener(ListScrollBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        binder.direction = null;

        if (binder.listener != null) {
            binder.listener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //Get Direction
        if (binder.direction == null) {
            binder.direction = ScrollDirection.SAME;
            binder.previousPosition = firstVisibleItem;
        } else {
            if (firstVisibleItem > binder.previousPosition) {
                binder.direction = ScrollDirection.UP;
            } else if (firstVisibleItem < binder.previousPosition) {
                binder.direction = ScrollDirection.DOWN;
            } else {
                binder.direction = ScrollDirection.SAME;
            }
            binder.previousPosition = firstVisibleItem;
        }

        // Load more once the last visible item is within the trigger offset of the end
        if (binder.enabled && binder.direction == ScrollDirection.UP) {
            if (!binder.callbacks.isLoading() && !binder.callbacks.hasLoadedAllItems()) {
                // The left side is the last visible index. For example, firstVisibleItem 10,
                // visibleItemCount 5, totalItemCount 17 and triggerOffset 2 give 14 >= 14, so a
                // load starts.
                boolean load = (firstVisibleItem + visibleItemCount - 1) >= (totalItemCount - 1 - binder.triggerOffset);
                if (load) {
                    binder.callbacks.onLoadMore();
                }
            }
        }

        if (binder.listener != null) {
            binder.listener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
