/*
 * On reselection of any tab, whatever its position, posts BusScrollToTop so started event lists
 * scroll back to their first item.
 */
package com.zalnelor.fragments;

import com.astuetz.PagerSlidingTabStrip;
import com.zalnelor.models.eventBus.BusScrollToTop;

import de.greenrobot.event.EventBus;

class HomeTabReselectListener implements PagerSlidingTabStrip.OnTabReselectedListener {
    final HomeFragment fragment;

    HomeTabReselectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(int position) {
        EventBus.getDefault().post(new BusScrollToTop());
    }
}
