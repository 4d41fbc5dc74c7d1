/*
 * Drives the splash activity under Robolectric and checks where startup leads. startUp grants fine
 * location, enables GPS, builds the splash and keeps feeding a GPS fix until a condition holds; by
 * default that condition is an activity being started, and startUp then returns that activity's
 * intent. Tests first set up state (a logged-in session, an older installed version, no network, a
 * changed configuration segment) and then read the started screen or the latest dialog. The chosen
 * language is kept in SessionManager, so later runs in the same test see it.
 */
package com.garvetec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.activities.LoginActivity;
import com.garvetec.user.activities.ModuleSelectionScreen;
import com.garvetec.user.activities.NormalSignUpActivity;
import com.garvetec.user.activities.SplashActivity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.newDesignPack.onBoarding.OnBoarding;
import com.garvetec.user.utils.SessionManager;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartupTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};

    /** Runs the splash with GPS on and a fix in Cairo until it starts the next screen; returns that intent. */
    private Intent startUp() {
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it and removes it.
        SplashActivity splash = startUp(s -> shadowOf(s).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Runs the splash with GPS on and a fix in Cairo until the condition holds. */
    private SplashActivity startUp(Predicate<SplashActivity> until) {
        shadowOf(app).grantPermissions(FINE);
        SplashActivity splash = splash();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0444);
        fix.setLongitude(31.2357);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix is simulated again on every poll, so a listener that the splash registers
        // partway through the wait still receives one.
        waitFor(() -> {
            shadowOf(lm).simulateLocation(fix);
            return until.test(splash);
        });
        return splash;
    }

    private SplashActivity splash() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup() carries the activity through create, start and resume, so startup work is
        // already under way when this returns.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void freshInstallReachesOnBoarding() {
        Intent next = startUp();
        // With no session prepared, startup ends on OnBoarding, and English and the
        // configuration's segments are already stored in the session.
        assertEquals(OnBoarding.class.getName(), next.getComponent().getClassName());
        SessionManager sm = new SessionManager(app);
        assertEquals("en", sm.getLanguage());
        assertEquals("DELIVERY", sm.getAppConfig().getData().getSegments().get(0).getSlag());
        OnBoarding onBoarding = Robolectric.buildActivity(OnBoarding.class, next).setup().get();
        assertEquals("English", ((TextView) onBoarding.findViewById(R.id.lang_text)).getText().toString());
    }

    @Test
    public void onBoardingOpensSignUpLoginAndSwitchesLanguage() {
        OnBoarding onBoarding = Robolectric.buildActivity(OnBoarding.class, startUp()).setup().get();
        onBoarding.findViewById(R.id.create_new_account).performClick();
        assertEquals(NormalSignUpActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
        // Each getNextStartedActivity call removes the intent it returns, so this check sees only
        // the start caused by the login click.
        onBoarding.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());

        onBoarding.findViewById(R.id.lang_ll).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_);
        // Measuring and laying out the list makes it create its row views; before that, getChildAt
        // returns null. Row 1 is the Arabic entry.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("العربية", ((TextView) list.getChildAt(1).findViewById(R.id.main_title)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("ar", new SessionManager(app).getLanguage());
        // Choosing a language saves it and restarts from the splash, and the next startUp then
        // renders OnBoarding in Arabic.
        assertEquals(SplashActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
        OnBoarding arabic = Robolectric.buildActivity(OnBoarding.class, startUp()).setup().get();
        assertEquals("لدي حساب بالفعل. تسجيل الدخول", ((TextView) arabic.findViewById(R.id.login)).getText().toString());
    }

    @Test
    public void loggedInSessionReachesMainScreen() {
        loggedInSession();
        assertEquals(NewMainScreenActivity.class.getName(), startUp().getComponent().getClassName());
    }

    @Test
    public void singleTaxiSegmentOpensTheModuleSelection() throws Exception {
        loggedInSession();
        Method file = Class.forName("backend.ConfigApi").getDeclaredMethod("file");
        file.setAccessible(true);
        JsonObject segment = ((JsonObject) file.invoke(null)).getAsJsonArray("segments").get(0).getAsJsonObject();
        // The configuration object returned by ConfigApi.file() is changed in place to a TAXI
        // first segment; the finally block puts DELIVERY back, so tests that run after this one
        // see the usual configuration.
        segment.addProperty("slag", "TAXI");
        try {
            assertEquals(ModuleSelectionScreen.class.getName(), startUp().getComponent().getClassName());
        } finally {
            segment.addProperty("slag", "DELIVERY");
        }
    }

    @Test
    public void olderInstalledVersionIsOfferedTheUpdate() {
        // The installed version name is lowered to 1.20.0; the dialog offers 1.29.41, so startup
        // treats the installed version as older.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.20.0";
        // The predicate waits for a dialog instead of a started activity, because here the outcome
        // is a dialog.
        startUp(s -> ShadowDialog.getLatestDialog() != null);
        assertEquals("A new version 1.29.41 is available on the store.", dialogMessage());
    }

    @Test
    public void missingNetworkShowsDialog() {
        // A null active network makes getActiveNetworkInfo return null, and the splash then shows
        // the out-of-internet message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(FINE);
        // splash() is used instead of startUp because no location fix is needed: the dialog
        // appears without one.
        Activity splash = splash();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(app.getString(R.string.it_seems_you_are_out_of_internet_connection), dialogMessage());
    }
}
