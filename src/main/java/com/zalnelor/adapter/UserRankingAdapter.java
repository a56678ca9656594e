/*
 * Fills a ListView with user ranking rows, each showing a username and a point total. getView
 * inflates row_user only when no recycled view is offered and keeps the two text views in a
 * UserRankingHolder stored as the view's tag. On each call it writes the ranking at that position
 * into the holder, so a reused row never keeps the previous user's values.
 */
package com.zalnelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.rest.models.responses.GetUserRankingResponse;

import java.util.List;

public class UserRankingAdapter extends ArrayAdapter<GetUserRankingResponse> {
    private final Context context;

    /**
     * Stored as passed in, so getView reads the caller's current list.
     */
    private final List<GetUserRankingResponse> rankings;

    public UserRankingAdapter(Context context, List<GetUserRankingResponse> rankings) {
        super(context, R.layout.row_user, rankings);
        this.context = context;
        this.rankings = rankings;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserRankingHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_user, parent, false);

            holder = new UserRankingHolder();
            holder.username = (TextView) convertView.findViewById(R.id.row_user_username);
            holder.points = (TextView) convertView.findViewById(R.id.row_user_points);

            convertView.setTag(holder);
        }
        else
            holder = (UserRankingHolder)convertView.getTag();

        GetUserRankingResponse ranking = rankings.get(position);
        holder.username.setText(ranking.getUsername());
        // The %d format needs an integer type from getPoints; any other type throws
        // IllegalFormatConversionException.
        holder.points.setText(String.format("%d", ranking.getPoints()));

        return convertView;
    }
}
