/*
 * ArrayAdapter that shows authors as "@username" rows and hands out an AuthorFilter. Its count,
 * items and views all come from its own authors list. setAuthors swaps that list and notifies
 * observers, so every later call reads the new list. Rows reuse convertView and keep a
 * UserViewHolder in the view tag.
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
import com.zalnelor.models.database.Author;

import java.util.List;

public class AuthorAdapter extends ArrayAdapter {

    private final Filter filter = new AuthorFilter(this);
    private final Context context;
    /**
     * The list behind getCount, getItem and getView; setAuthors can replace it.
     */
    private List<Author> authors;

    public AuthorAdapter(Context context, List<Author> items) {
        super(context, R.layout.row_user, items);
        this.context = context;
        this.authors = items;
    }

    public Author getAuthor(int index) {
        return authors.get(index);
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return authors.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getAuthor(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the index and not the author.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserViewHolder viewHolder = null;

        // A new row is inflated and its TextView cached in the tag. A recycled row takes the
        // cached holder and skips findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_user, parent, false);

            viewHolder = new UserViewHolder();
            viewHolder.usernameView = (TextView) convertView.findViewById(R.id.row_user_username);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserViewHolder) convertView.getTag();
        }

        Author user = authors.get(position);
        viewHolder.usernameView.setText("@" + user.getUsername());

        return convertView;
    }

}
