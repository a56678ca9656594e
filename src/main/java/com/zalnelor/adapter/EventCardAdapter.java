/*
 * Backs a RecyclerView of event cards. onBindViewHolder fills each EventCardHolder from the event
 * at that position, attaches four click listeners and sets the vote icons, in that order. The
 * listeners call back into this adapter: castVote for the vote labels, openLightbox for the
 * thumbnail, and the shared context to start the event screen. The context and the two typefaces,
 * loaded once in the constructor, are shared by every card.
 */
package com.zalnelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalnelor.R;
import com.zalnelor.activities.LightboxActivity;
import com.zalnelor.models.database.Event;
import com.zalnelor.rest.callbacks.EventApi;
import com.zalnelor.services.session.UserSession;

import java.util.List;

public class EventCardAdapter extends RecyclerView.Adapter<EventCardHolder> {
    private Typeface lightFont;
    private Typeface regularFont;

    /**
     * Stored as passed in, not copied, so item counts and positions follow the caller's list.
     */
    private List<Event> events;
	/**
	 * Package-visible so the listener classes can start activities with it.
	 */
	Context context;

	public EventCardAdapter(Context context, List<Event> events) {
		this.context = context;
		this.events = events;
        loadTypefaces();
	}

	/**
	 * Shows only the first image, so the event must have at least one; on an empty image list
	 * get(0) throws.
	 */
	void openLightbox(Event event) {
		Intent i = new Intent(context, LightboxActivity.class);
		i.putExtra("imageURL", event.getImages().get(0).getImage());
		i.putExtra("title", event.getTitle());
		context.startActivity(i);
	}

	@Override
	public int getItemCount() {
		return this.events.size();
	}

	@Override
	public EventCardHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createCardHolder(viewGroup, viewType);
	}

	@Override
	public void onBindViewHolder(EventCardHolder holder, int position) {
		bindCardHolder(holder, position);
	}

	public void bindCardHolder(EventCardHolder holder, int position) {
		// Each rebind replaces the listeners, so they always hold the event now shown at this
		// position.
		Event event = events.get(position);
		bindCard(event, holder);
		attachListeners(event, holder, position);
		updateVoteIcons(event, holder);
	}

	@Override
	public long getItemId(int i) {
		// Uses the event's id, not its position, so an event keeps its id when the list moves.
		return this.events.get(i).getId();
	}

	private void bindCard(Event event, EventCardHolder holder) {
		// The GONE branch is needed because holders are recycled: a card without a thumbnail may
		// reuse one that showed an image.
		if (event.getThumbnail() != null) {
			holder.thumbnail.setVisibility(View.VISIBLE);
			// Glide first shows a copy at 10% of full size, then the full image.
			Glide.with(context)
					.load(event.getThumbnail())
					.thumbnail(0.1f)
					.into(holder.thumbnail);
		}
		else
			holder.thumbnail.setVisibility(View.GONE);
		holder.title.setText(event.getTitle());
		holder.author.setText("@" + event.getAuthor().getUsername());
        // Keeps the text before the first "(": "Springfield (North)" becomes "Springfield " with
        // its trailing space; a name without "(" is kept whole.
        String cityName = event.getCity().getRepresentativeName().split("\\(")[0];
        holder.city.setText(cityName);
		holder.description.setText(event.getContent());
		// Counts are drawn as plain numbers, e.g. 12 and 3, on the same labels that take the vote
		// icons.
		holder.voteUp.setText(String.format("%d", event.getVotesPlus()));
		holder.voteDown.setText(String.format("%d", event.getVotesMinus()));
		holder.time.setReferenceTime(event.getCreatedOn());
		holder.comments.setText(String.format("%d", event.getCommentsCount()));

        // Typefaces are set on every bind; the holder never keeps them between binds.
        holder.title.setTypeface(regularFont);
        holder.addedByLabel.setTypeface(lightFont);
        holder.author.setTypeface(regularFont);
        holder.inLabel.setTypeface(lightFont);
        holder.city.setTypeface(regularFont);
        holder.description.setTypeface(lightFont);
        holder.voteUp.setTypeface(regularFont);
        holder.voteDown.setTypeface(regularFont);
        holder.time.setTypeface(regularFont);
        holder.comments.setTypeface(regularFont);
	}

	private void attachListeners(Event event, EventCardHolder holder, int position) {
		// The position is captured at bind time and sent to the event screen with the event.
		holder.rowLayout.setOnClickListener(new OpenEventListener(this, event, position));
		holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, event));
		holder.voteUp.setOnClickListener(new UpvoteListener(this, event));
		holder.voteDown.setOnClickListener(new DownvoteListener(this, event));
	}

	/**
	 * The vote goes to the server only; this method changes neither the event nor the card.
	 * Example: currentVote -1 and a click on up-vote (vote 1) calls updateVote(id, 1). Logged out,
	 * nothing is sent and a short toast appears.
	 */
	void castVote(Integer eventId, int vote, int currentVote) {
		if (UserSession.getInstance().isLoggedIn()) {
			// no vote yet: cast it; same vote again: withdraw it; otherwise: change it
			if (currentVote == 0)
				EventApi.vote(eventId, vote);
			else if (currentVote == vote)
				EventApi.deleteVote(eventId);
			else
				EventApi.updateVote(eventId, vote);
		}
		else
			Toast.makeText(context, R.string.you_have_to_be_logged_in, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 1 marks the up arrow active, -1 the down arrow, and 0 shows both inactive; each icon is set
	 * as the label's left drawable.
	 */
	private void updateVoteIcons(Event event, EventCardHolder holder) {
		if (event.getVoted() == 1) {
			holder.voteUp.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_upvote_active), null, null, null);
			holder.voteDown.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_downvote), null, null, null);
		}
		else if (event.getVoted() == -1) {
			holder.voteUp.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_upvote), null, null, null);
			holder.voteDown.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_downvote_active), null, null, null);
		}
		else if (event.getVoted() == 0) {
			holder.voteUp.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_upvote), null, null, null);
			holder.voteDown.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_downvote), null, null, null);
		}
	}

	public EventCardHolder createCardHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView adds the row itself; the parent is still
		// passed so the row's layout params apply.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event, parent, false);
		return new EventCardHolder(view);
	}

    private void loadTypefaces() {
        // Both fonts must exist in the app's assets; createFromAsset is called once per adapter,
        // not once per card.
        regularFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        lightFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
    }
}
