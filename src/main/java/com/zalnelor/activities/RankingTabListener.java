/*
 * Click listener that switches the owning DrawerActivity to tab 2 through selectTab on every
 * click.
 */
package com.zalnelor.activities;

import android.view.View;

class RankingTabListener implements View.OnClickListener {

    final DrawerActivity activity;

    RankingTabListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.selectTab(2);
    }

}
