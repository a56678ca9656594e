package com.zalnelor.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * Passes each drawer callback to the base class first and then calls supportInvalidateOptionsMenu() on the activity.
 */
class DrawerToggle extends ActionBarDrawerToggle {

    final DrawerActivity activity;

    DrawerToggle(DrawerActivity mainActivity, Activity host, DrawerLayout layout, int openDrawerContentDescRes, int closeDrawerContentDescRes ) {
        super( host, layout, openDrawerContentDescRes, closeDrawerContentDescRes );
        activity = mainActivity;
    }

    /**
     * Super runs before activity.supportInvalidateOptionsMenu(), for both overridden callbacks.
     */
    @Override
    public void onDrawerOpened( View drawerView ) {
        super.onDrawerOpened(drawerView);
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed( View drawerView ) {
        super.onDrawerClosed(drawerView);
        activity.supportInvalidateOptionsMenu();
    }

}
