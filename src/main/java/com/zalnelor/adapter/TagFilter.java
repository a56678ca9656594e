/*
 * Filter used by TagAdapter: it gives back a tag's name as the text of a chosen item and refreshes
 * or invalidates the adapter when results are published.
 */
package com.zalnelor.adapter;

import android.widget.Filter;

import com.zalnelor.models.database.Tag;

class TagFilter extends Filter {
    final TagAdapter adapter;

    TagFilter(TagAdapter adapter) {
        super();

        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object value) {
        // The value must be a Tag; any other type throws ClassCastException.
        return ((Tag)value).getName();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        return null;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Results with at least one entry refresh the list; null or empty results invalidate it.
        if(results != null && results.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
    }
}
