/*
 * Shows a relative-time text for a reference time. setReferenceTime converts the server's seconds
 * to milliseconds and runs a fresh RelativeTimeUpdater at once. The shared handler is where that
 * updater's callbacks are queued and removed. Attaching to a window runs the current updater
 * again, and detaching removes its pending callback.
 */
package com.zalnelor.view.relativeTime;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows how long ago its reference time was, e.g. "5 minutes ago", and keeps the text current
 * through a RelativeTimeUpdater while it is on screen.
 */
public class RelativeTimeTextView extends TextView {

    final Handler handler = new Handler();
    private long referenceTime;
    private RelativeTimeUpdater updater;

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the server's time, in seconds since the epoch.
     */
    public void setReferenceTime(long referenceTime) {
        // Example: 1500000000 seconds becomes 1500000000000 ms, the unit that DateUtils and
        // System.currentTimeMillis use.
        this.referenceTime = referenceTime * 1000;
        // Removed before the updater is replaced, so a callback queued for the previous reference
        // time cannot run afterwards.
        handler.removeCallbacks(updater);
        updater = new RelativeTimeUpdater(this, this.referenceTime);
        updater.run();
    }

    void updateTextDisplay() {
        // MINUTE_IN_MILLIS is the finest unit the span is given in, so the text moves in whole
        // minutes at most.
        setText(DateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before any reference time is set there is no updater, so attaching leaves the text
        // alone.
        if (updater != null) {
            handler.removeCallbacks(updater);
            updater.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending callback stops work for a view that is no longer on screen.
        handler.removeCallbacks(updater);
        super.onDetachedFromWindow();
    }
}
