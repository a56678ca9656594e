package com.zalnelor.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.a.e;
import android.view.View;

/**
 * Passes each drawer callback to the base class first and then calls d() on the activity.
 */
class DrawerToggle extends e {

    final MainActivity2 activity;

    DrawerToggle(MainActivity2 mainActivity, Activity host, DrawerLayout layout, int openDrawerContentDescRes, int closeDrawerContentDescRes ) {
        super( host, layout, openDrawerContentDescRes, closeDrawerContentDescRes );
        activity = mainActivity;
    }

    /**
     * Super runs before activity.d(), for both overridden callbacks.
     */
    @Override
    public void a( View drawerView ) {
        super.a(drawerView);
        activity.d();
    }

    @Override
    public void b( View drawerView ) {
        super.b(drawerView);
        activity.d();
    }

}
