/*
 * Supplies City rows to the auto-complete dropdown, showing each city's representative name in a
 * recycled chips_adapter row. Filtering goes through a single CityChipsFilter bound to this
 * adapter. The list is held as given and is replaced only through setCities, which notifies the
 * adapter's observers.
 */
package com.zalnelor.view.chipsEditText;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.models.database.City;

import java.util.List;

public class CityChipsAdapter extends BaseAdapter implements Filterable
{
    private final Context context;
    /**
     * Built once, so getFilter() always returns the same instance.
     */
    private final Filter filter = new CityChipsFilter(this);
    private List<City> cities;
    private LayoutInflater inflater;

    public CityChipsAdapter(Context context, List<City> cities)
    {
        this.context = context;
        this.cities = cities;
    }

    public City getCity(int position)
    {
        return cities.get(position);
    }

    public void setCities(List<City> cities)
    {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return cities.size();
    }

    @Override
    public Filter getFilter()
    {
        return filter;
    }

    @Override
    public Object getItem(int position)
    {
        return getCity(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so ids do not stay tied to a city once setCities swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChipViewHolder viewHolder;
        if (convertView == null)
        {
            // The inflater is created lazily when the first row is inflated and is reused
            // afterwards.
            if (inflater == null)
            {
                inflater = LayoutInflater.from(context);
            }

            convertView = inflater.inflate(R.layout.chips_adapter, null);

            viewHolder = new ChipViewHolder(this);
            viewHolder.chipText = (TextView) convertView.findViewById(R.id.chip_value);

            convertView.setTag(viewHolder);
        }
        else
        {
            // A recycled row already carries the holder that was set as its tag when it was first
            // inflated.
            viewHolder = (ChipViewHolder) convertView.getTag();
        }

        // Position must lie within 0 to getCount() - 1 of the current list.
        City city = cities.get(position);
        viewHolder.chipText.setText(city.getRepresentativeName());
        return convertView;
    }


}
