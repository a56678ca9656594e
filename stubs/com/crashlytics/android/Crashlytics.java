// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics kit: reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Collects and sends no crash reports, unlike the real Crashlytics kit.
 */
public class Crashlytics extends Kit {

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
