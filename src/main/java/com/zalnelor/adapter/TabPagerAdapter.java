/*
 * Supplies the pages and tab views for a pager with a custom tab strip. The page count is the
 * number of stored tabs plus one. The last position is always the add-tab page, with a
 * CreateTabFragment and an icon tab. Every other position gets an EventListFragment, which is told
 * its position, and a text tab with a long-click listener. The selection callbacks switch the tab
 * title between bold and regular fonts.
 */
package com.zalnelor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.zalnelor.R;
import com.zalnelor.fragments.CreateTabFragment;
import com.zalnelor.fragments.EventListFragment;

public class TabPagerAdapter
		extends FragmentPagerAdapter
		implements PagerSlidingTabStrip.CustomTabProvider {
	/**
	 * Package-visible so TabLongClickListener can cast it to MainActivity.
	 */
	final Context context;
	private Typeface regularFont;
	private Typeface boldFont;

	public TabPagerAdapter(FragmentManager fm, Context c) {
		super(fm);
		context = c;
		loadTypefaces();
	}

	private void attachLongClick(View view, int position) {
		// Position 0 is the "all" tab, which has no tab dialog.
		if (position == 0)
			view.setOnLongClickListener(new NoopLongClickListener(this));
		else
			view.setOnLongClickListener(new TabLongClickListener(this, position));
	}

    private void loadTypefaces() {
        regularFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        boldFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
    }

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// the last page is the "add tab" page
		if (position == getCount() - 1)
			fragment = new CreateTabFragment();
		else
			fragment = new EventListFragment();

		Bundle args = new Bundle();
		// Each fragment receives its position, since the class alone does not tell the tabs apart.
		args.putInt("position", position);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View getCustomTabView(ViewGroup container, int position) {
		View view = null;
		// Example: with 3 stored tabs, positions 0 to 2 get text tabs and position 3 gets the add
		// icon.
		if (position == getCount() - 1) {
			ImageView addTabImage = new ImageView(context);
			view = addTabImage;
			addTabImage.setImageResource(R.drawable.ic_addtab);
		}
		else {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.tab_title, container, false);
			attachLongClick(view, position);
		}
		return view;
	}

	@Override
	public void tabSelected(View view) {
		// The add-tab view is a bare ImageView with no title view, so the lookup gives null and is
		// skipped.
		TextView textView = (TextView) view.findViewById(R.id.psts_tab_title);
		if(textView != null)
            textView.setTypeface(boldFont);
	}

	@Override
	public int getCount() {
		// The extra page is the add-tab page that getItem and getCustomTabView put last.
		return TabStore.countTabs(context) + 1;
	}

	@Override
	public void tabUnselected(View view) {
		TextView textView = (TextView) view.findViewById(R.id.psts_tab_title);
        if(textView != null)
            textView.setTypeface(regularFont);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Position 0 shows the "all" string; every other position takes its name from TabStore.
		if(position == 0)
			return context.getString(R.string.all);

		return TabStore.getTabName(position, context);
	}
}
