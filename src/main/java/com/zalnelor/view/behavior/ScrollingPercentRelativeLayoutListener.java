package com.zalnelor.view.behavior;

import android.support.v4.view.ex;
import android.view.View;

/**
 * Callbacks for the chain started in hide(); they keep the behavior's animating flag in step.
 */
class ScrollingPercentRelativeLayoutListener implements ex
{
    final ScrollingPercentRelativeLayoutBehavior behavior;

    ScrollingPercentRelativeLayoutListener(ScrollingPercentRelativeLayoutBehavior scrollingPercentRelativeLayoutBehavior)
    {
        behavior = scrollingPercentRelativeLayoutBehavior;
    }

    @Override
    public void a(View view)
    {
        behavior.animating = true;
    }

    @Override
    public void b(View view)
    {
        behavior.animating = false;
        // Only b() sets GONE; c() clears the flag but leaves the view shown.
        view.setVisibility(View.GONE);
    }

    @Override
    public void c(View view)
    {
        behavior.animating = false;
    }
}
