// Stand-in for Fabric's io.fabric.sdk.android.Fabric: logs the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        // Logs the kits without starting them, unlike real Fabric.
        Log.d("Fabric", "with " + Arrays.toString(kits));
        return INSTANCE;
    }
}
