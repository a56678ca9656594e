/*
 * Long-click handler for the first tab: it does nothing and returns false, so the long click is
 * not consumed.
 */
package com.zalnelor.adapter;

import android.view.View;

class NoopLongClickListener implements View.OnLongClickListener {
	final TabPagerAdapter adapter;

	NoopLongClickListener(TabPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
