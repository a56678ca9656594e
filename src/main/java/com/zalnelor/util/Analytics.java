package com.zalnelor.util;

import com.crashlytics.android.answers.SignUpEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.ContentViewEvent;

// Utility class for logging analytics events
public class Analytics {

    /**
     * Every method sends one event through the instance returned by Answers.getInstance(). Key strings such as
     * "TabCount", "ScreenName" and "City" are fixed here, so renaming one changes what gets
     * logged.
     */
    public static void logTabCount(int count) {
        com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Tab count").putCustomAttribute("TabCount", count));
    }

    public static void logScreenView(String screenName) {
        com.crashlytics.android.answers.Answers.getInstance().logContentView(new ContentViewEvent().putContentName(screenName));
    }

    public static void logScreenEvent(String eventName, String screenName) {
        com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent(eventName).putCustomAttribute("ScreenName", screenName));
    }

    public static void logCityScreenEvent(String eventName, String city, String screenName) {
        com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent(eventName).putCustomAttribute("City", city).putCustomAttribute("ScreenName", screenName));
    }

    public static void logSignUp(String method) {
        com.crashlytics.android.answers.Answers.getInstance().logSignUp(new SignUpEvent().putMethod(method).putSuccess(true));
    }

    public static void logLogin(String method) {
        com.crashlytics.android.answers.Answers.getInstance().logLogin(new LoginEvent().putSuccess(true).putMethod(method));
    }

    /**
     * Same call shape as logLogin, but passes false and stores the message under "Error".
     */
    public static void logLoginError(String error) {
        com.crashlytics.android.answers.Answers.getInstance().logLogin(new LoginEvent().putSuccess(false).putCustomAttribute("Error", error));
    }

}
