/*
 * Hosts the tab pager, a ViewPager filled by TabPagerAdapter through the child fragment manager,
 * with a PagerSlidingTabStrip above it. While started it listens on EventBus for BusRefreshTabs,
 * which redraws the tabs, and BusRefreshTabsAndRestart, which redraws them and then restarts
 * MainActivity.
 */
package com.zalnelor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.zalnelor.R;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.adapter.TabPagerAdapter;
import com.zalnelor.models.eventBus.BusRefreshTabs;
import com.zalnelor.models.eventBus.BusRefreshTabsAndRestart;

import de.greenrobot.event.EventBus;

public class HomeFragment extends Fragment {
    private PagerSlidingTabStrip tabStrip;
    private TabPagerAdapter pagerAdapter;
    private ViewPager pager;

    /**
     * Refresh tabs in tab strip
     */
    private void refreshTabs() {
        // The adapter is notified before the strip, since the strip rebuilds its tabs from the
        // pager's adapter.
        pagerAdapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
    }

    private void bindViews(View rootView) {
        pager = (ViewPager) rootView.findViewById(R.id.home_pager);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getActivity());
        // The adapter is set before setViewPager because the strip reads its tabs from the pager's
        // adapter.
        pager.setAdapter(pagerAdapter);

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.home_tabs);
        tabStrip.setTextColorResource(R.color.light_black);
        tabStrip.setViewPager(pager);
        // Reselecting a tab posts BusScrollToTop, which each started EventListFragment handles by
        // scrolling to its first item.
        tabStrip.setOnTabReselectedListener(new HomeTabReselectListener(this));
    }

    /**
     * Restart main activity
     */
    private void restartMain() {
        // A new MainActivity is started before the current one finishes.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Refresh tabs
     */
    public void onEvent(BusRefreshTabs tabs) {
        refreshTabs();
    }

    /**
     * Refresh tabs and restart main activity
     */
    public void onEvent(BusRefreshTabsAndRestart tabs) {
        refreshTabs();
        restartMain();
    }

    @Override
    public void onResume() {
        // The host must be MainActivity; the toolbar title is set again each time this fragment
        // resumes.
        super.onResume();
        ((MainActivity)getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.events));
    }
}
