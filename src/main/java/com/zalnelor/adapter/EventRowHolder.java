/*
 * Holds the child views of one compact event row, found once and kept as the row's tag.
 */
package com.zalnelor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnelor.view.relativeTime.RelativeTimeTextView;

class EventRowHolder {
	ImageView thumbnail;
	TextView title;
	TextView description;
	TextView votes;
	RelativeTimeTextView time;
	TextView comments;
}
