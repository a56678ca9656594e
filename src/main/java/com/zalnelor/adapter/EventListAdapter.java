/*
 * Fills a plain ListView with compact event rows. getView inflates row_event_list only when no
 * recycled view is offered, and keeps the looked-up children in an EventRowHolder stored as the
 * view's tag, so recycled rows skip findViewById. Each call then writes the event at that position
 * into the holder: thumbnail, title, description, net vote score, relative time and comment count.
 */
package com.zalnelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnelor.R;
import com.zalnelor.models.database.Event;
import com.zalnelor.view.relativeTime.RelativeTimeTextView;

import java.util.List;

public class EventListAdapter extends ArrayAdapter<Event> {
    private final Context context;
    private final List<Event> events;

    public EventListAdapter(Context context, List<Event> events) {
        super(context, R.layout.row_event, events);
        this.context = context;
        this.events = events;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventRowHolder holder;

        // A null convertView means no row can be reused, so a new one is inflated and its holder
        // built.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_event_list, parent, false);

            holder = new EventRowHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.row_main_thumbnail);
            holder.title = (TextView) convertView.findViewById(R.id.row_main_title);
            holder.description = (TextView) convertView.findViewById(R.id.row_main_description);
            holder.votes = (TextView) convertView.findViewById(R.id.row_main_votes);
            holder.time = (RelativeTimeTextView) convertView.findViewById(R.id.row_main_time);
            holder.comments = (TextView) convertView.findViewById(R.id.row_main_comments);

            // The tag links the row to its holder; the else branch reads it back when the row is
            // reused.
            convertView.setTag(holder);
        }
        else
            holder = (EventRowHolder)convertView.getTag();

        Event event = events.get(position);
        // Every field is rewritten on each call because a reused row still shows the previous
        // event.
        Glide.with(context)
                .load(event.getThumbnail())
                .thumbnail(0.1f)
                .into(holder.thumbnail);
        holder.title.setText(event.getTitle());
        holder.description.setText(event.getContent());

        // The net score can be negative: 4 up and 9 down gives "-5".
        int votes = event.getVotesPlus() - event.getVotesMinus();
        holder.votes.setText(Integer.toString(votes));

        holder.time.setReferenceTime(event.getCreatedOn());

        holder.comments.setText(Integer.toString(event.getCommentsCount()));

        return convertView;
    }
}
