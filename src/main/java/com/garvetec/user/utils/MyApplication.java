/*
 * Sets up crash reporting and OneSignal push messaging at start-up and keeps the Application as a
 * static Context. getSessionManager lazily builds one shared SessionManager from that Context.
 * attachBaseContext installs MultiDex before onCreate runs.
 */
package com.garvetec.user.utils;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.garvetec.user.socketManager.AtsConnectionManager;
import com.garvetec.user.socketManager.AtsEventManager;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {

    private static SessionManager sessionManager;

    /**
     * The Application instance itself, set in onCreate; getSessionManager needs it, so it must not
     * be called before onCreate.
     */
    private static Context context;


    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        context = this;
        // OneSignal Initialization logs
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.promptForPushNotifications();

    }

    /**
     * Fetches the socket connection singleton and, when it exists, opens a connection with a
     * listener whose callbacks do nothing; any exception here is caught and dropped.
     */
    private void initSocketConnection() {

        try {

            AtsConnectionManager atsConnectionManager = AtsConnectionManager.getConnectionInstance();


            if (atsConnectionManager != null) {

                atsConnectionManager.makeConnection(context, new AtsConnectionManager.AtsConnectionListener() {
                    @Override
                    public void onConnect(AtsEventManager atsEventManager) {

                    }

                    @Override
                    public void onDisconnect() {

                    }
                });

            }

        } catch (Exception e) {

        }

    }

    public static SessionManager getSessionManager() {

        // The first call builds the instance from the static context, and the recursive call then
        // takes the else branch and returns it, so later callers share one object.
        if (sessionManager == null) {

            sessionManager = new SessionManager(context);

            return getSessionManager();
        } else {

            return sessionManager;
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Installing MultiDex as the base context attaches lets classes from secondary dex files
        // load during onCreate.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
}
