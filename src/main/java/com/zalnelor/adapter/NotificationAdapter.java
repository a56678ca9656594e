/*
 * Fills a ListView with notification rows. getView reuses rows through a NotificationHolder kept
 * as the view's tag, sets the background by read state, builds the text with buildMessage and sets
 * the row's time. buildMessage turns the notification type into a sentence of label, "@" actor,
 * action and event title, reading the actor from the event or the comment depending on the type.
 */
package com.zalnelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.models.database.Notification;
import com.zalnelor.view.relativeTime.RelativeTimeTextView;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<Notification> {
	private final Context context;
	private final List<Notification> notifications;

	public NotificationAdapter(Context context, List<Notification> notifications) {
		super(context, R.layout.row_notification, notifications);
		this.context = context;
		this.notifications = notifications;
	}

	/**
	 * The notify type must be non-null, since equals is called on it. A type that matches no
	 * branch keeps the default label with an empty actor and action, giving text such as "User @
	 * " plus the event title.
	 */
	private String buildMessage(Notification notification) {
		String label = context.getResources().getString(R.string.user);
		String action = "";
		String actor = "";

		String notifyType = notification.getNotifyType();
		// Only this type changes the label, and it takes the actor from the event's author; the
		// comment types take it from the comment's author, so that comment must be present.
		if (notifyType.equals("article_type")) {
			actor = notification.getEvent().getAuthor().getUsername();
			label = context.getResources().getString(R.string.event);
			action = context.getResources().getString(R.string.from_watched_tags_has_been_added);
		}
		else if (notifyType.equals("comment_mark_type") || notifyType.equals("comment_mark")) {
			actor = notification.getComment().getAuthor().getUsername();
			action = context.getResources().getString(R.string.has_marked_you_in_comment);
		}
		else if (notifyType.equals("own_article_comment") ) {
			actor = notification.getComment().getAuthor().getUsername();
			action = context.getResources().getString(R.string.has_commented_on_event);
		}
		else if (notifyType.equals("article_mark_type") || notifyType.equals("article_mark")) {
			actor = notification.getEvent().getAuthor().getUsername();
			action = context.getResources().getString(R.string.has_marked_you_in_event);
		}
		else if (notifyType.equals("watched_article_comment")) {
			actor = notification.getComment().getAuthor().getUsername();
			action = context.getResources().getString(R.string.has_commented_on_event);
		}
		else if (notifyType.equals("invited_user_registered")) {		
			return notification.getMessage();
		}

		// Without an event the subject is empty, so the text ends with a space.
		String subject = notification.getEvent() != null ? notification.getEvent().getTitle() : "";

		// Example: a comment on a watched event gives "User @someuser has commented on event
		// Title", with the words taken from the string resources.
		return label + " @" + actor + " " + action + " " + subject;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_notification, parent, false);

			holder = new NotificationHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.row_notification_layout);
			holder.message = (TextView) convertView.findViewById(R.id.row_notification_message);
			holder.time = (RelativeTimeTextView) convertView.findViewById(R.id.row_notification_time);

			convertView.setTag(holder);
		}
		else
			holder = (NotificationHolder) convertView.getTag();

		// The colour is set on every call because the row may be reused from another notification.
		Notification notification = notifications.get(position);

		// Unread rows get the highlight background; read rows, which may reuse an unread row's
		// view, get the row's own background back.
		if (!notification.isRead())
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white_100));
		else
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.grey_100));

		String message = buildMessage(notification);
		holder.message.setText(message);

		// A comment's own time is preferred; otherwise the notification's time is used.
		if (notification.getComment() != null)
			holder.time.setReferenceTime(notification.getComment().getDatetimeAdd());
		else
			holder.time.setReferenceTime(notification.getDatetimeAdd());

		return convertView;
	}
}
