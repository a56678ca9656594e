/*
 * The owner answers all three calls, so the paging state lives with it and the binder only asks.
 */
package com.peldero;

/**
 * What a binder asks of its owner: load the next page, and whether one is loading or all are in.
 */
public interface LoadMoreCallbacks {

    void onLoadMore();

    boolean isLoading();

    boolean hasLoadedAllItems();

}
