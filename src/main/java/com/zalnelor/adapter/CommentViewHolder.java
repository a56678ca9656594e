/*
 * Holds the four views of one comment row, looked up once when the holder is created so that
 * binding does not search the view tree again. The row layout must give these ids the matching
 * types: a RelativeLayout, two TextViews and a RelativeTimeTextView. A wrong type fails the cast.
 */
package com.zalnelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.view.relativeTime.RelativeTimeTextView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    protected RelativeLayout layout;
    protected TextView authorView;
    protected TextView contentView;
    protected RelativeTimeTextView timeView;

    public CommentViewHolder(View view) {
        super(view);
        this.layout = (RelativeLayout) view.findViewById(R.id.row_comment_layout);
        this.authorView = (TextView) view.findViewById(R.id.row_comment_author);
        this.contentView = (TextView) view.findViewById(R.id.row_comment_content);
        this.timeView = (RelativeTimeTextView) view.findViewById(R.id.row_comment_time);
    }

}
