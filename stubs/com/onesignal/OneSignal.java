// Stand-in for OneSignal's v4 API (com.onesignal; push needs OneSignal's servers, not reachable here): no-ops.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private OneSignal() {}

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {}

    public static void initWithContext(Context context) {}

    public static void setAppId(String appId) {}

    public static void promptForPushNotifications() {}
}
