/*
 * Broadcast receiver that turns each connectivity broadcast into a single EventBus post, either on
 * or off.
 */
package com.zalnelor.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnelor.models.eventBus.BusInternetConnectionOff;
import com.zalnelor.models.eventBus.BusInternetConnectionOn;
import com.zalnelor.util.NetworkUtils;

import de.greenrobot.event.EventBus;

/**
 * Tells the open event lists when the device goes offline or comes back online.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is checked at receipt rather than read from the intent, so every broadcast
        // posts one event even if nothing changed.
        if (NetworkUtils.isNetworkConnected(context)) {
            EventBus.getDefault().post(new BusInternetConnectionOn());
        } else {
            EventBus.getDefault().post(new BusInternetConnectionOff());
        }
    }
}
