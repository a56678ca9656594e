/*
 * Click listener that switches the owning DrawerActivity to tab 4 through selectTab on every
 * click.
 */
package com.zalnelor.activities;

import android.view.View;

class RateAppTabListener implements View.OnClickListener {

    final DrawerActivity activity;

    RateAppTabListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.selectTab(4);
    }

}
