/*
 * Checks whether any network is connected. checkConnectionOrToast builds on that check and also
 * tells the user with a short toast when there is no connection.
 */
package com.zalnelor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.zalnelor.R;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr != null) {
            NetworkInfo[] connectivity = conMgr.getAllNetworkInfo();
            if (connectivity != null) {
                // One connected interface is enough to return true. A null manager or a null array
                // falls through to false.
                for (NetworkInfo info : connectivity) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean checkConnectionOrToast(Context context) {
        if (!isNetworkConnected(context)) {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
