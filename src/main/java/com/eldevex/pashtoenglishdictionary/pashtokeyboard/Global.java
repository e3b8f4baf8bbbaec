/*
 * Sets up OneSignal push notifications when the app process starts, and turns off in-app messages
 * and location sharing.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.app.Application;

import com.onesignal.OneSignal;

public class Global extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        OneSignal.pauseInAppMessages(true);
        OneSignal.setLocationShared(false);
    }
}
