/*
 * Entry point that wraps an AbsListView or a RecyclerView in a load-more binder. The returned
 * binder does nothing until start() checks its fields and attaches its scroll listener.
 */
package com.peldero;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import com.peldero.binder.ListScrollBinder;
import com.peldero.binder.RecyclerScrollBinder;

public class ScrollBinder {

    public static ListScrollBinder bind(AbsListView absListView, LoadMoreCallbacks callbacks) {
        return new ListScrollBinder(absListView, callbacks);
    }

    public static RecyclerScrollBinder bind(RecyclerView recyclerView, LoadMoreCallbacks callbacks) {
        return new RecyclerScrollBinder(recyclerView, callbacks);
    }

}
