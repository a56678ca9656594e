/*
 * Adds an empty view to RecyclerView. setAdapter moves one shared EmptyViewObserver from the old
 * adapter to the new one. A new adapter, a new empty view and every data change the observer
 * reports all end in updateEmptyView, which shows the empty view only while the adapter has zero
 * items.
 */
package com.zalnelor.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows its empty view while its adapter has no items, and hides it once it
 * has some. It watches each adapter it is given through EmptyViewObserver.
 */
public class CustomRecyclerView extends RecyclerView {

    /**
     * One observer is reused for every adapter, which is why setAdapter must unregister it from
     * the old adapter before registering it on the new one.
     */
    private final AdapterDataObserver observer = new EmptyViewObserver(this);
    private View emptyView;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first keeps the replaced adapter's later changes from toggling this view's
        // empty view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    void updateEmptyView() {
        // With no empty view or no adapter, the visibility is left as it was. For example, calling
        // setEmptyView before setAdapter leaves the empty view untouched until an adapter arrives.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
