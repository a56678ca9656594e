/*
 * Click handler for a card's thumbnail: it asks the adapter to open the lightbox with this event's
 * first image.
 */
package com.zalnelor.adapter;

import android.view.View;

import com.zalnelor.models.database.Event;

class ThumbnailClickListener implements View.OnClickListener {
	final EventCardAdapter adapter;
	final Event event;

	ThumbnailClickListener(EventCardAdapter adapter, Event event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onClick(View view) {
		adapter.openLightbox(event);
	}
}
