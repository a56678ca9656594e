/*
 * Long-click handler for every tab except the first and the add-tab page: it asks MainActivity,
 * which the adapter's context must be, to show the dialog for this tab's position.
 */
package com.zalnelor.adapter;

import android.view.View;

import com.zalnelor.activities.MainActivity;

class TabLongClickListener implements View.OnLongClickListener {
	final TabPagerAdapter adapter;
	final int position;

	TabLongClickListener(TabPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		((MainActivity) adapter.context).showTabDialog(position);
		// Returning false leaves the long click unconsumed after the dialog is shown.
		return false;
	}
}
