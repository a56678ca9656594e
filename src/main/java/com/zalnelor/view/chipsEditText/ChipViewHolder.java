/*
 * Caches the chip TextView of a row inflated by CityChipsAdapter; it is stored as that row view's
 * tag.
 */
package com.zalnelor.view.chipsEditText;

import android.widget.TextView;

class ChipViewHolder
{
    final CityChipsAdapter adapter;
    TextView chipText;

    ChipViewHolder(final CityChipsAdapter adapter)
    {
        this.adapter = adapter;
    }
}
