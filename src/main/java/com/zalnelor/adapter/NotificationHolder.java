/*
 * Holds the background layout, message text and time view of one notification row, kept as the
 * row's tag.
 */
package com.zalnelor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnelor.view.relativeTime.RelativeTimeTextView;

class NotificationHolder {
	RelativeLayout layout;
	TextView message;
	RelativeTimeTextView time;
}
