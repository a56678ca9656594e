package com.zalnelor.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * Returns false for Snackbar.SnackbarLayout dependencies in the three-argument layoutDependsOn(), so only the
 * scroll rules below drive this button.
 */
public class ScrollingFabBehavior extends FloatingActionButton.Behavior
{
    public ScrollingFabBehavior(Context context, AttributeSet attrs)
    {
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Positive dyConsumed calls hide() only while visible, negative calls show() only while not
        // visible, so repeated steps in one direction do not re-trigger; zero does nothing.
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE)
        {
            fab.hide();
        }
        else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE)
        {
            fab.show();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes)
    {
        // Only an exact vertical-axis value is accepted here; combined or horizontal axes fall
        // back to the superclass.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency)
    {
        // False only for Snackbar.SnackbarLayout; every other view gets true.
        return !(dependency instanceof Snackbar.SnackbarLayout);
    }
}
