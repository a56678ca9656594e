/*
 * Reports whether Google Play services are usable on the device and shows a short toast only when
 * the failure is one the user can resolve.
 */
package com.zalnelor.util;

import android.content.Context;
import android.widget.Toast;

import com.zalnelor.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class PlayServicesUtils {

    public static boolean checkPlayServices(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Toast.makeText(context, R.string.play_services_required, Toast.LENGTH_SHORT).show();
            }
            // Errors the user can't resolve also return false, but without a toast.
            return false;
        }
        return true;
    }
}
