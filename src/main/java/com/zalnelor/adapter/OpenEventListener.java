/*
 * Click handler for a whole event card: it logs an analytics screen event, then starts the event
 * screen with the event and its list position, and applies a slide transition. The adapter's
 * context must be an Activity, because startActivityForResult and overridePendingTransition are
 * called on it.
 */
package com.zalnelor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnelor.R;
import com.zalnelor.activities.EventActivity;
import com.zalnelor.models.database.Event;
import com.zalnelor.util.Analytics;

class OpenEventListener implements View.OnClickListener {
	final EventCardAdapter adapter;
	final Event event;
	final int position;

	OpenEventListener(EventCardAdapter adapter, Event event, int position) {
		this.adapter = adapter;
		this.event = event;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Logged before the screen starts, once for each click.
		Analytics.logScreenEvent("Entered Event", "MainActivity");

		Intent i = new Intent(adapter.context, EventActivity.class);
		// The event goes in as an extra, so it must be storable in an Intent extra.
		i.putExtra("event", event);
		// The position and request code 3 let the calling activity tell which card a returned
		// result belongs to.
		i.putExtra("position", position);
		((Activity) adapter.context).startActivityForResult(i, 3);
		((Activity) adapter.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}
}
