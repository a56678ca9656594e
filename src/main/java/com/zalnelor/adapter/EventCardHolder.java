/*
 * View holder for one event card: the constructor looks up each child view of an inflated
 * row_event layout once, so that binding in EventCardAdapter sets text, images and listeners
 * without searching the view tree again.
 */
package com.zalnelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.view.relativeTime.RelativeTimeTextView;

public class EventCardHolder extends RecyclerView.ViewHolder {
	/**
	 * Whole-card click target; the adapter gives it the listener that opens the event.
	 */
	protected RelativeLayout rowLayout;
	protected ImageView thumbnail;
	protected TextView title;
    protected TextView addedByLabel;
	protected TextView author;
    protected TextView inLabel;
	protected TextView city;
	protected TextView description;
	/**
	 * Show the vote counts and also carry the up and down arrows as left compound drawables.
	 */
	protected TextView voteUp, voteDown;
	/**
	 * Shows the event's creation time relative to now.
	 */
	protected RelativeTimeTextView time;
	protected TextView comments;

	public EventCardHolder(View v) {
		super(v);
		// The casts require the layout to use these widget types; any other type throws
		// ClassCastException here.
		rowLayout = (RelativeLayout) v.findViewById(R.id.row_layout);
		thumbnail = (ImageView) v.findViewById(R.id.row_main_thumbnail);
		title = (TextView) v.findViewById(R.id.row_main_title);
        addedByLabel = (TextView) v.findViewById(R.id.row_added_by_label);
		author = (TextView) v.findViewById(R.id.row_author);
        inLabel = (TextView) v.findViewById(R.id.row_in_label);
		city = (TextView) v.findViewById(R.id.row_city);
		description = (TextView) v.findViewById(R.id.row_main_description);
		comments = (TextView) v.findViewById(R.id.row_main_comments);
		voteUp = (TextView) v.findViewById(R.id.row_vote_up);
		voteDown = (TextView) v.findViewById(R.id.row_vote_down);
		time = (RelativeTimeTextView) v.findViewById(R.id.row_main_time);
	}
}
