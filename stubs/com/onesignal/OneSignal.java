package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK, which no registry here serves: it keeps the settings the app
 * gives it and sends nothing.
 */
public final class OneSignal {
    static Context appContext;
    static String appId;
    static boolean unsubscribeWhenNotificationsAreDisabled;
    static boolean inAppMessagesPaused;
    static boolean locationShared = true;

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) {
        unsubscribeWhenNotificationsAreDisabled = set;
    }

    public static void pauseInAppMessages(boolean pause) {
        inAppMessagesPaused = pause;
    }

    public static void setLocationShared(boolean shared) {
        locationShared = shared;
    }
}
