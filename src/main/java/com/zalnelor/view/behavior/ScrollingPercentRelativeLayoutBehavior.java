/*
 * Slides a PercentRelativeLayout down and fades it out while a vertical nested scroll consumes
 * positive distance, and brings it back when consumption turns negative. onNestedScroll picks
 * hide() or show() from the sign of dyConsumed and the view's visibility. hide() attaches a
 * ScrollingPercentRelativeLayoutListener, which writes the shared animating flag and sets GONE
 * once the slide finishes. show() sets VISIBLE first, so the view can be seen while it animates
 * back.
 */
package com.zalnelor.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.CoordinatorLayout.Behavior;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Make {@link android.support.percent.PercentRelativeLayout} translate vertically when scrolling.
 */
public class ScrollingPercentRelativeLayoutBehavior extends Behavior<PercentRelativeLayout>
{
    /**
     * True only between the listener's onAnimationStart() and its onAnimationEnd() or onAnimationCancel(), so downward scrolling cannot start
     * a second hide mid-animation.
     */
    boolean animating = false;
    /**
     * One interpolator instance shared by every behavior instance, since it is static.
     */
    private final static Interpolator interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();

    public ScrollingPercentRelativeLayoutBehavior(Context context, AttributeSet attrs)
    {
    }

    private void hide(final PercentRelativeLayout percentRelativeLayout)
    {
        // Visibility stays VISIBLE while this runs; only the listener's onAnimationEnd() callback sets GONE.
        ViewCompat.animate(percentRelativeLayout).translationY(168F).alpha(0F).setInterpolator(interpolator).withLayer().setListener
                (
                        new ScrollingPercentRelativeLayoutListener(ScrollingPercentRelativeLayoutBehavior.this)
                ).start();
    }

    private void show(PercentRelativeLayout percentRelativeLayout)
    {
        percentRelativeLayout.setVisibility(View.VISIBLE);
        // Passing a null listener removes the one hide() attached, so the end of this animation
        // neither sets GONE nor touches the animating flag.
        ViewCompat.animate(percentRelativeLayout).translationY(0F).scaleX(1F).scaleY(1F).alpha(1F).setInterpolator(interpolator).withLayer().setListener((ViewPropertyAnimatorListener) null).start();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, PercentRelativeLayout child, View directTargetChild, View target, int nestedScrollAxes)
    {
        // Accepts only when the axes equal SCROLL_AXIS_VERTICAL exactly; a value with the
        // horizontal bit also set fails the comparison and is left to the superclass.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, PercentRelativeLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // The view stays VISIBLE during a hide, so the show branch cannot fire mid-hide; only
        // onAnimationEnd() setting GONE re-enables it.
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
