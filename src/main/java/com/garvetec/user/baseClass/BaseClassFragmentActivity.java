/*
 * A base activity that applies the language saved in the session. It replaces the resources'
 * locale with one built from the stored language code. It then sets right-to-left layout for "ar"
 * and left-to-right for any other code. Subclasses call super.onCreate before setContentView, so
 * their views inflate with this locale.
 */
package com.garvetec.user.baseClass;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garvetec.user.utils.SessionManager;

import java.util.Locale;

public class BaseClassFragmentActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SessionManager sessionManager = new SessionManager(this);

        //Set Locale
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        Configuration configuration = resources.getConfiguration();

        String defLanguage = sessionManager.getLanguage();
        configuration.locale = new Locale(defLanguage);

        resources.updateConfiguration(configuration, dm);
        // Called directly so the activity reacts at once to the locale it has just set.
        onConfigurationChanged(configuration);
        if(defLanguage.equalsIgnoreCase("ar")){
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

}
