/*
 * Binds the load-more logic to a RecyclerView. The constructor builds the RecyclerHelper used for
 * positions, so a null view throws NullPointerException there, before start() can check it.
 * attach() adds the listener alongside any existing ones.
 */
package com.peldero.binder;

import android.support.v7.widget.RecyclerView;

import com.peldero.LoadMoreCallbacks;

public class RecyclerScrollBinder extends BaseScrollBinder<RecyclerView, RecyclerView.OnScrollListener> {

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerScrollListener(this);

    RecyclerHelper positionHelper;

    public RecyclerScrollBinder(RecyclerView recyclerView, LoadMoreCallbacks callbacks) {
        super(recyclerView, callbacks);
        this.positionHelper = RecyclerHelper.create(recyclerView);
    }

    @Override
    protected void attach() {
        view.addOnScrollListener(scrollListener);
    }
}
