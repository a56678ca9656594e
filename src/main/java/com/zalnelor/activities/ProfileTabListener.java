/*
 * Click listener that switches the owning DrawerActivity to tab 1 through selectTab on every
 * click.
 */
package com.zalnelor.activities;

import android.view.View;

class ProfileTabListener implements View.OnClickListener {

    final DrawerActivity activity;

    ProfileTabListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.selectTab(1);
    }

}
