/*
 * Listens to the hide animation of ScrollingPercentRelativeLayoutBehavior and writes that
 * behavior's package-private animating flag on start, end and cancel. On a normal end it also sets
 * the view to GONE, which the behavior's onNestedScroll needs to see before it will show the view
 * again.
 */
package com.zalnelor.view.behavior;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class ScrollingPercentRelativeLayoutListener implements ViewPropertyAnimatorListener
{
    /**
     * The behavior whose flag this listener writes; each hide() call builds a fresh listener.
     */
    final ScrollingPercentRelativeLayoutBehavior behavior;

    ScrollingPercentRelativeLayoutListener(ScrollingPercentRelativeLayoutBehavior scrollingPercentRelativeLayoutBehavior)
    {
        behavior = scrollingPercentRelativeLayoutBehavior;
    }

    @Override
    public void onAnimationStart(View view)
    {
        behavior.animating = true;
    }

    @Override
    public void onAnimationEnd(View view)
    {
        behavior.animating = false;
        // Only onAnimationEnd() sets GONE; onAnimationCancel() clears the flag but leaves the view shown.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view)
    {
        behavior.animating = false;
    }
}
