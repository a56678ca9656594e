package com.zalnelor.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.m;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.bw;
import android.support.v4.view.ex;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Make {@link android.support.percent.PercentRelativeLayout} translate vertically when scrolling.
 */
public class ScrollingPercentRelativeLayoutBehavior extends m<PercentRelativeLayout>
{
    /**
     * True only between the listener's a() and its b() or c(), so downward scrolling cannot start
     * a second hide mid-animation.
     */
    boolean animating = false;
    private final static Interpolator interpolator = new android.support.v4.view.b.a();

    public ScrollingPercentRelativeLayoutBehavior(Context context, AttributeSet attrs)
    {
    }

    private void hide(final PercentRelativeLayout percentRelativeLayout)
    {
        // Visibility stays VISIBLE while this runs; only the listener's b() callback sets GONE.
        bw.s(percentRelativeLayout).c(168F).a(0F).a(interpolator).d().a
                (
                        new ScrollingPercentRelativeLayoutListener(ScrollingPercentRelativeLayoutBehavior.this)
                ).c();
    }

    private void show(PercentRelativeLayout percentRelativeLayout)
    {
        // Set VISIBLE before animating so the change is seen, and so later upward steps skip
        // show().
        percentRelativeLayout.setVisibility(View.VISIBLE);
        bw.s(percentRelativeLayout).c(0F).d(1F).e(1F).a(1F).a(interpolator).d().a((ex) null).c();
    }

    @Override
    public boolean a(CoordinatorLayout coordinatorLayout, PercentRelativeLayout child, View directTargetChild, View target, int nestedScrollAxes)
    {
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.a(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void a(CoordinatorLayout coordinatorLayout, PercentRelativeLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        super.a(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // An upward scroll during the hide animation does nothing, because the view is still
        // VISIBLE until the listener sets GONE.
        if (dyConsumed > 0 && !animating && child.getVisibility() == View.VISIBLE)
        {
            hide(child);
        }
        else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE)
        {
            show(child);
        }
    }
}
