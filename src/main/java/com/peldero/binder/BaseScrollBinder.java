/*
 * Holds the state shared by the list and recycler binders: the view, the load-more callbacks, the
 * trigger offset, and the direction tracking that the listeners read and write. start() must be
 * called before anything happens, because it rejects a null view, null callbacks or a non-positive
 * offset, and only then sets enabled and calls the subclass attach().
 */
package com.peldero.binder;

import com.peldero.LoadMoreCallbacks;
import com.peldero.ScrollDirection;

public abstract class BaseScrollBinder<AdapterView, OnScrollListener> {

    protected AdapterView view;
    protected LoadMoreCallbacks callbacks;

    /**
     * Number of items before the last one at which a load is triggered.
     */
    protected int triggerOffset = 2;

    /**
     * Null means the next scroll callback only records a baseline position.
     */
    protected ScrollDirection direction;
    protected int previousPosition;

    protected OnScrollListener listener;
    protected boolean enabled;

    public BaseScrollBinder(AdapterView view, LoadMoreCallbacks callbacks) {
        this.view = view;
        this.callbacks = callbacks;
    }

    protected abstract void attach();

    public BaseScrollBinder start() {
        if (view == null) {
            throw new IllegalStateException("Adapter View cannot be null");
        }
        if (callbacks == null) {
            throw new IllegalStateException("MugenCallbacks cannot be null");
        }
        if (triggerOffset <= 0) {
            throw new IllegalStateException("Trigger Offset must be > 0");
        }
        enabled = true;
        attach();
        return this;
    }

}
