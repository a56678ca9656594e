/*
 * Fetches this device's push token from Instance ID and sends it to the server as an "android"
 * device. IntentService runs onHandleIntent on its own worker thread, so the blocking token call
 * never touches the main thread.
 */
package com.zalnelor.services.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.zalnelor.rest.callbacks.TabsUsersDevicesApi;

import java.io.IOException;

/**
 * Gets this device's push token and registers it with the server, off the main thread.
 */
public class RegistrationIntentService extends IntentService {

    /**
     * The project number of the push sender: a placeholder, like the Facebook app id.
     */
    private static final String SENDER_ID = "000000000000";

    public RegistrationIntentService() {
        // The name is the label IntentService gives its worker thread.
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // getToken blocks on the network until a token comes back or an IOException is thrown.
            // The null third argument passes no extra options.
            String token = InstanceID.getInstance(this).getToken(SENDER_ID,
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            // Reached only when a token was obtained, so a failed fetch sends nothing to the
            // server.
            TabsUsersDevicesApi.setDevice(token, "android");
        } catch (IOException e) {
            // Without a token nothing is registered; the next login tries again.
            e.printStackTrace();
        }
    }
}
