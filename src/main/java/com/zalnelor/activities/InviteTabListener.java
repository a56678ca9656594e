/*
 * Click listener that switches the owning DrawerActivity to tab 3 through selectTab on every
 * click.
 */
package com.zalnelor.activities;

import android.view.View;

class InviteTabListener implements View.OnClickListener {

    final DrawerActivity activity;

    InviteTabListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.selectTab(3);
    }

}
