/*
 * Filter attached to AuthorAdapter that turns a chosen Author into its username. Because
 * performFiltering returns null, publishResults receives null and calls notifyDataSetInvalidated.
 */
package com.zalnelor.adapter;

import android.widget.Filter;

import com.zalnelor.models.database.Author;

class AuthorFilter extends Filter {

    final AuthorAdapter adapter;

    AuthorFilter(AuthorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Items passed here must be Author instances, or the cast throws.
        return ((Author) resultValue).getUsername();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        return null;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

}
