/*
 * Refreshes a RelativeTimeTextView and reposts itself on that view's handler. Each run picks the
 * next delay from how far baseTime is from now, so older times are refreshed less often.
 */
package com.zalnelor.view.relativeTime;

import android.text.format.DateUtils;

/**
 * Runnable for periodically updating the view.
 */
class RelativeTimeUpdater implements Runnable
{
    final RelativeTimeTextView view;
    private final long baseTime;

    RelativeTimeUpdater(final RelativeTimeTextView view, final long baseTime)
    {
        this.view = view;
        this.baseTime = baseTime;
    }

    @Override
    public void run()
    {
        // The absolute value makes past and future base times use the same intervals; a time 3
        // hours away gives an hourly refresh, one 30 seconds away gives a refresh every minute.
        long delta = Math.abs(System.currentTimeMillis() - baseTime);
        // refresh weekly, daily, hourly or every minute depending on the age
        long refreshInterval = delta > DateUtils.WEEK_IN_MILLIS ? DateUtils.WEEK_IN_MILLIS :
                (delta > DateUtils.DAY_IN_MILLIS ? DateUtils.DAY_IN_MILLIS :
                        (delta > DateUtils.HOUR_IN_MILLIS ? DateUtils.HOUR_IN_MILLIS :
                                DateUtils.MINUTE_IN_MILLIS));
        view.updateTextDisplay();
        // The runnable reschedules itself on every run, so the loop continues until the callback
        // is removed from the handler.
        view.handler.postDelayed(this, refreshInterval);
    }
}
