/*
 * Shows tag suggestions, each with a name and popularity count, and serves them to an autocomplete
 * view through one shared TagFilter. The tag list can be replaced with setTags, which triggers a
 * redraw. getCount, getItem and getView all read the tags field, not the list given to
 * ArrayAdapter, so they always follow the latest setTags call.
 */
package com.zalnelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.models.database.Tag;

import java.util.List;

public class TagAdapter extends ArrayAdapter {
    private final Context context;
    /**
     * Not final: setTags replaces it, while ArrayAdapter keeps the list from the constructor.
     */
    private List<Tag> tags;
    /**
     * A single filter instance is returned by every getFilter call.
     */
    private final Filter filter = new TagFilter(this);

    public TagAdapter(Context context, List<Tag> tags) {
        super(context, R.layout.row_tag, tags);
        this.context = context;
        this.tags = tags;
    }

    public Tag getTag(int position) {
        return tags.get(position);
    }

    public void setTags(List<Tag> tags) {
        // The new list is read by later getCount and getView calls; notifyDataSetChanged makes the
        // list redraw with it.
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagRowHolder holder;

        // Rows are reused through a TagRowHolder kept as the view's tag, so findViewById runs only
        // for new rows.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_tag, parent, false);

            holder = new TagRowHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tag_name);
            holder.count = (TextView) convertView.findViewById(R.id.popularity_count);

            convertView.setTag(holder);
        }
        else
            holder = (TagRowHolder)convertView.getTag();

        Tag tag = tags.get(position);
        holder.name.setText(tag.getName());
        // Shows the count as a plain integer, e.g. 42.
        holder.count.setText(Integer.toString(tag.getCount()));

        return convertView;
    }
}
