/*
 * RecyclerView adapter that renders each comment with its author as "@username", its content with
 * highlighted tags and mentions, and a relative time, on alternating row colours. The logged-in
 * username is captured once in the constructor. Rows written by that user open an edit dialog on
 * click, and every author label opens that user's profile. Both click handlers read this adapter's
 * context.
 */
package com.zalnelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.models.database.Comment;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.util.TagUtils;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    final Context context;
    private final List<Comment> comments;
    /**
     * Stays null when no user was logged in when the adapter was built, and a later login is not
     * picked up.
     */
    private String currentUsername;

    public CommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;

        if (UserSession.getInstance().isLoggedIn()) {
            currentUsername = UserSession.getInstance().getUser().getUsername();
        }
    }

    private void setEditClickListener(RelativeLayout layout, Comment comment) {
        // If comment belongs to user open edit dialog
        if ((currentUsername != null) && (!currentUsername.isEmpty()) && (currentUsername.equals(comment.getAuthor().getUsername()))) {
            layout.setOnClickListener(new CommentEditListener(this, comment));
        } else {
            // A reused row may still hold the listener of the user's own comment.
            layout.setOnClickListener(null);
        }
    }

    private void linkify(TextView tv) {
        // Reads the text already in the view, so contentView must be set before this call. The
        // LinkMovementMethod makes the resulting spans respond to taps.
        SpannableString spannableString = TagUtils.highlightTagsAndMentions(tv.getText().toString(), context);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString);
    }

    private void bindUserClick(TextView view, final String username) {
        view.setOnClickListener(new UserClickListener(this, username));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CommentViewHolder holder = inflateHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    public void bindComment(CommentViewHolder holder, int i) {
        final Comment comment = comments.get(i);
        // A null entry leaves the holder's views as they were last bound.
        if (comment != null) {
            // Even positions get grey and odd positions white, so rows 0 and 2 are grey and rows 1
            // and 3 are white.
            if (i % 2 == 0) {
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.grey_100));
            } else {
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white_100));
            }

            holder.authorView.setText("@" + comment.getAuthor().getUsername());
            holder.contentView.setText(comment.getContent());
            holder.timeView.setReferenceTime(comment.getDatetimeAdd());

            // Runs after setText so that it highlights this comment's content.
            linkify(holder.contentView);
            // Listeners are set again on every bind, so a recycled holder carries this comment's
            // target.
            bindUserClick(holder.authorView, comment.getAuthor().getUsername());
            setEditClickListener(holder.layout, comment);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the comment, not from its position in the list.
        return comments.get(position).getId();
    }

    public CommentViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and does not attach to the parent, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        return holder;
    }

}
