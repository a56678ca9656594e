package com.zalnelor.util;

import com.a.a.a.al;
import com.a.a.a.o;
import com.a.a.a.t;
import com.a.a.a.z;

// Utility class for logging analytics events
public class Analytics {

    /**
     * Every method sends one event through the instance returned by c(). Key strings such as
     * "TabCount", "ScreenName" and "City" are fixed here, so renaming one changes what gets
     * logged.
     */
    public static void logTabCount(int count) {
        com.a.a.a.a_2.c().a(new o("Tab count").a("TabCount", count));
    }

    public static void logScreenView(String screenName) {
        com.a.a.a.a_2.c().a(new z().a(screenName));
    }

    public static void logScreenEvent(String eventName, String screenName) {
        com.a.a.a.a_2.c().a(new o(eventName).a("ScreenName", screenName));
    }

    public static void logCityScreenEvent(String eventName, String city, String screenName) {
        com.a.a.a.a_2.c().a(new o(eventName).a("City", city).a("ScreenName", screenName));
    }

    public static void logAction(String action) {
        com.a.a.a.a_2.c().a(new al().a(action).a(true));
    }

    public static void logSuccess(String action) {
        com.a.a.a.a_2.c().a(new t().a(true).a(action));
    }

    /**
     * Same call shape as logSuccess, but passes false and stores the message under "Error".
     */
    public static void logError(String error) {
        com.a.a.a.a_2.c().a(new t().a(false).a("Error", error));
    }

}
