/*
 * Forwards the adapter's whole-list changes, insertions and removals to updateEmptyView of the
 * CustomRecyclerView that owns it. Range changes and moves are not overridden, because they leave
 * the item count as it was.
 */
package com.zalnelor.view;

import android.support.v7.widget.RecyclerView;

/**
 * Tells its CustomRecyclerView whenever the adapter's items change.
 */
class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    final CustomRecyclerView view;

    EmptyViewObserver(CustomRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.updateEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        view.updateEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        view.updateEmptyView();
    }
}
