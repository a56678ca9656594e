/*
 * Adds nothing to LinearLayoutManager. It only offers the single context constructor, which gives
 * a vertical list.
 */
package com.zalnelor.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a list whose height wraps its items; the served LinearLayoutManager
 * measures wrap_content itself.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }
}
