/*
 * Click handler for a card's up-vote label: it sends 1 and the event's current vote to the
 * adapter's castVote, which decides whether to cast, withdraw or change the vote.
 */
package com.zalnelor.adapter;

import android.view.View;

import com.zalnelor.models.database.Event;

class UpvoteListener implements View.OnClickListener {
	final EventCardAdapter adapter;
	final Event event;

	UpvoteListener(EventCardAdapter adapter, Event event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onClick(View view) {
		adapter.castVote(event.getId(), 1, event.getVoted());
	}
}
