package com.zalnelor.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * Make {@link FloatingActionButton} hide and show when scrolling, also
 * with consider to snackbar.
 */
public class ScrollingFabSnackbarSensitiveBehavior extends FloatingActionButton.Behavior
{
    /**
     * Differs from ScrollingFabBehavior by not overriding the three-argument layoutDependsOn(), so views of
     * every kind, Snackbar included, go to the superclass there.
     */
    public ScrollingFabSnackbarSensitiveBehavior(Context context, AttributeSet attrs)
    {
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Positive dyConsumed runs hide() only while visible, negative runs show() only while not
        // visible; zero does nothing.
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
        // Combined axes are not equal to SCROLL_AXIS_VERTICAL and go to the superclass.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}
