/*
 * Binds the load-more logic to an AbsListView. attach(), which start() calls, installs this
 * binder's single ListScrollListener through setOnScrollListener.
 */
package com.peldero.binder;

import android.widget.AbsListView;

import com.peldero.LoadMoreCallbacks;

public class ListScrollBinder extends BaseScrollBinder<AbsListView, AbsListView.OnScrollListener> {

    private final AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    public ListScrollBinder(AbsListView view, LoadMoreCallbacks callbacks) {
        super(view, callbacks);
    }

    @Override
    protected void attach() {
        view.setOnScrollListener(scrollListener);
    }

}
