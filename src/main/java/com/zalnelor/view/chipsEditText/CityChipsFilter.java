/*
 * Filter behind CityChipsAdapter. It converts a chosen City into its representative name for
 * AutoCompleteTextView to put in the field. When results are published, it tells the adapter the
 * data changed if there is at least one result, and that the data is invalid otherwise.
 */
package com.zalnelor.view.chipsEditText;

import android.widget.Filter;

import com.zalnelor.models.database.City;

class CityChipsFilter extends Filter
{
    final CityChipsAdapter adapter;

    CityChipsFilter(final CityChipsAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue)
    {
        // resultValue must be a City, or the cast throws ClassCastException.
        City city = (City) resultValue;
        return city.getRepresentativeName();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        return null;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        if (results != null && results.count > 0)
        {
            adapter.notifyDataSetChanged();
        }
        else
        {
            adapter.notifyDataSetInvalidated();
        }
    }
}
