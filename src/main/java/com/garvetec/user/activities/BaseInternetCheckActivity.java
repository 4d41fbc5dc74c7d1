/*
 * Applies the session's saved language to the resources in onCreate and sets the layout direction
 * from it. It listens for connectivity broadcasts only between onResume and onPause. Each
 * broadcast becomes an InternetEvent on the default EventBus carrying whether the network is
 * connected, so subscribed screens can react without their own receiver.
 */
package com.garvetec.user.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garvetec.user.events.InternetEvent;
import com.garvetec.user.utils.AppUtils;
import com.garvetec.user.utils.SessionManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Base of the screens that don't extend BaseClassFragmentActivity (splash, sign-up): applies the
 * session language the same way, and posts an InternetEvent whenever connectivity changes while
 * the screen is in front.
 */
public class BaseInternetCheckActivity extends AppCompatActivity {

    protected Context mContext;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The connection state is recomputed on each broadcast rather than read from the
            // intent.
            EventBus.getDefault().post(new InternetEvent(AppUtils.isNetworkConnected(context)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        String language = new SessionManager(this).getLanguage();
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(language);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        onConfigurationChanged(configuration);
        // Only the code "ar", in any letter case, switches to right to left; any other language
        // code is laid out left to right.
        getWindow().getDecorView().setLayoutDirection(language.equalsIgnoreCase("ar") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and removing in onPause keeps the pair balanced, so no events
        // are posted while the screen is in the background. RECEIVER_NOT_EXPORTED stops other apps
        // from sending to it.
        ContextCompat.registerReceiver(this, connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }
}
