// Stand-in for play-services-gcm's com.google.android.gms.gcm.GoogleCloudMessaging (not served).
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
