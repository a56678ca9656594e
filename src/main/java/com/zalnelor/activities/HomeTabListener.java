/*
 * Click listener that switches the owning DrawerActivity to tab 0 through selectTab on every
 * click.
 */
package com.zalnelor.activities;

import android.view.View;

class HomeTabListener implements View.OnClickListener {

    final DrawerActivity activity;

    HomeTabListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.selectTab(0);
    }

}
