/*
 * A base activity that applies the session's saved language to the app resources on every create.
 * It also reports connectivity to subclasses through getConnectivityStatus.
 */
package com.garvetec.user.activities;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import com.garvetec.user.utils.SessionManager;

import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasConnectivity returns true here, so subclasses receive true unless they override it.
        boolean isConnected = hasConnectivity();
        getConnectivityStatus(isConnected);
        SessionManager sessionManager = new SessionManager(this);
        Resources res = getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        Configuration configuration = res.getConfiguration();
        // Sets the locale before subclasses inflate their layouts, so string lookups use the
        // chosen language.
        configuration.locale = new Locale(sessionManager.getLanguage());
        res.updateConfiguration(configuration, displayMetrics);
        onConfigurationChanged(configuration);
    }


    protected abstract void getConnectivityStatus(boolean isConnected);

    public boolean hasConnectivity() {
        return true;
    }
}
