/*
 * Drives the home screens under Robolectric against backend state held in Store. Each test signs
 * in, sets English, clears the TripData singleton, grants fine location and plants a last known
 * GPS fix. It then builds an activity and checks its views, the next activity it starts, or the
 * Store records. Helpers find list rows by their visible text after forcing a layout, read the
 * class of the next launch, and seed bookings owned by the signed-in user. Tests that swap the
 * driver table in Store.misc remove that key in finally, so the swap does not reach later tests.
 */
package com.garvetec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.activities.ModuleSelectionScreen;
import com.garvetec.user.activities.SplashActivity;
import com.garvetec.user.activities.TrackingActivity;
import com.garvetec.user.activities.TripHistoryActivity;
import com.garvetec.user.activities.newDesignPack.More_activity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.newDesignPack.newMainScreenViewModel;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.delivery.CheckOutActivity;
import com.garvetec.user.utils.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Json;
import backend.Store;

/** Home: module selection, delivery home with drawer and bottom bar, More, language, logout, waiting view, saved trip. */
public class HomeTest extends AppTest {
    /**
     * The session manager and the permission and launch shadows below all use this Robolectric
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preference store the app reads, so language and config set here reach the
     * screens, and isLoggedIn can be polled after logout.
     */
    private final SessionManager session = new SessionManager(app);
    /**
     * Set in setup by loggedInSession; its id owns the seeded bookings and its last_name feeds the
     * greeting checks.
     */
    private JsonObject user;

    @Before
    public void signedInAtAPlace() throws Exception {
        user = loggedInSession();
        session.setLanguage("en");
        // TripData outlives a single test, so it is destroyed here; otherwise a pickup text left
        // by an earlier test could satisfy the wait on the pickup location.
        TripData.DestroyInstance();
        // Granted before any activity is built, so screens read the planted fix instead of asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The screens are expected to show this fix with five decimals, as "30.04440, 31.23570".
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0444);
        fix.setLongitude(31.2357);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * The stored token carries a "Bearer " prefix and post() gets the bare value; for example
     * "Bearer abc" becomes "abc".
     */
    private String token() { return session.getAccessToken().replace("Bearer ", ""); }

    /** The row of a list that shows the text, after laying the whole list out. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView creates child views only after measure and layout. The very tall exact
        // height lets it bind as many rows as fit, so rows below a phone-sized screen can be found
        // too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 30000);
        // Returns the first row whose subtree holds a TextView with exactly that text, and fails
        // the test if no row does.
        for (int i = 0; i < list.getChildCount(); i++) if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    private static boolean has(View v, String text) {
        // contentEquals compares characters with the CharSequence, so styled text matches as well
        // as plain text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        // Searches nested layouts depth first.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static String started(Activity a) {
        // getNextStartedActivity consumes the intent, so two calls read two different launches;
        // null means nothing was started since the last read.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private String booking(String status) {
        // Store.nextId gives each call a fresh key, and the record is written straight into the
        // backend map, as if the user had already requested a ride.
        String id = "" + Store.nextId("booking");
        Store.bookings.put(id, new LinkedHashMap<>(Json.map("id", id, "user_id", user.get("id").getAsString(), "segment_type", "2",
                "booking_status", status, "pickup_latitude", 30.0444, "pickup_longitude", 31.2357, "drop_latitude", 30.06, "drop_longitude", 31.25)));
        return id;
    }

    @Test
    public void moduleSelectionShowsASegmentCardEachAndOpensTheDeliveryHome() {
        // Takes the backend's default configuration and adds a TAXI segment, then stores it as the
        // app config so the screen has that card as well.
        JsonObject config = post("user/configuration", null, "device", "1");
        config.getAsJsonObject("data").getAsJsonArray("segments").add(JsonParser.parseString("{\"id\":1,\"slag\":\"TAXI\",\"name\":\"Taxi\"}"));
        session.setAppConfig(config.toString());
        ModuleSelectionScreen a = Robolectric.buildActivity(ModuleSelectionScreen.class).setup().get();
        TextView location = a.findViewById(R.id.tvLocation);
        // The location line is filled asynchronously from the planted fix, so the test polls until
        // the formatted coordinates appear.
        waitFor(() -> location.getText().toString().equals("30.04440, 31.23570"));
        assertEquals("Test " + user.get("last_name").getAsString(), ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView modules = a.findViewById(R.id.modulePlaceholder);
        // Only checks that the added segment got a card; row throws if it is absent.
        row(modules, "Taxi");
        row(modules, "Delivery").performClick();
        assertEquals(NewMainScreenActivity.class.getName(), started(a));
    }

    @Test
    public void deliveryHomeShowsTheMenuAndADrawerSlugOpensItsScreen() {
        NewMainScreenActivity a = Robolectric.buildActivity(NewMainScreenActivity.class).setup().get();
        // new_trip exists only once the home content has been inflated, which can happen after
        // setup returns.
        waitFor(() -> a.findViewById(R.id.new_trip) != null);
        assertEquals("Test " + user.get("last_name").getAsString(), ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        // The pickup text is written into the TripData singleton from the location fix.
        waitFor(() -> TripData.getInstance().getPickupLocationText() != null);
        assertEquals("30.04440, 31.23570", TripData.getInstance().getPickupLocationText());
        row(a.findViewById(R.id.nav_placeholder), "Trip history").performClick();
        assertEquals(TripHistoryActivity.class.getName(), started(a));
        ((BottomNavigationView) a.findViewById(R.id.bottomNav_view)).setSelectedItemId(R.id.more);
        // Picking the More tab on the bottom bar is expected to launch More_activity.
        assertEquals(More_activity.class.getName(), started(a));
    }

    @Test
    public void drawerEntryWithoutATextColourStillShowsAndOpensItsScreen() {
        JsonObject config = post("user/configuration", null, "device", "1");
        // Removes text_colour from the first drawer entry, so the screen has to build that row
        // with no colour given.
        config.getAsJsonObject("data").getAsJsonArray("navigation_drawer").get(0).getAsJsonObject().remove("text_colour");
        session.setAppConfig(config.toString());
        NewMainScreenActivity a = Robolectric.buildActivity(NewMainScreenActivity.class).setup().get();
        row(a.findViewById(R.id.nav_placeholder), "Trip history").performClick();
        assertEquals(TripHistoryActivity.class.getName(), started(a));
    }

    @Test
    public void languageChoiceIsStoredAndRestartsTheApp() {
        NewMainScreenActivity a = Robolectric.buildActivity(NewMainScreenActivity.class).setup().get();
        row(a.findViewById(R.id.nav_placeholder), "Language").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the language list is expected to store "ar" and relaunch the app from
        // SplashActivity.
        dialog.getListView().performItemClick(null, 1, 0);
        assertEquals("ar", session.getLanguage());
        assertEquals(SplashActivity.class.getName(), started(a));
    }

    @Test
    public void logoutFromMoreEndsTheSessionOnBothSides() {
        // Captured before logout so it can be replayed against the backend afterwards.
        String token = token();
        More_activity a = Robolectric.buildActivity(More_activity.class, new Intent(app, More_activity.class).putExtra("home", "home")).setup().get();
        row(a.findViewById(R.id.placeholder_group_5), "Logout").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout finishes asynchronously, so the test waits for the session flag to clear.
        waitFor(() -> !session.isLoggedIn());
        // The splash launch is read from the application's shadow rather than from the activity's.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Replaying the old token shows the backend no longer accepts it: user details answer with
        // result "0".
        assertEquals("0", post("user/UserDetail", token).get("result").getAsString());
    }

    @Test
    public void waitingViewEndsInTrackingWhenADriverTakesTheRequest() {
        // Seeded before the home opens, so the home finds the open booking on start; the default
        // drivers are expected to take it.
        String id = booking("1001");
        NewMainScreenActivity a = Robolectric.buildActivity(NewMainScreenActivity.class).setup().get();
        // peek leaves the intent in place for the get on the next line.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent tracking = shadowOf(a).getNextStartedActivity();
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals(id, tracking.getStringExtra("BOOKING_ID"));
        // Once tracking opens, the waiting view must be hidden.
        assertEquals(View.GONE, a.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void waitingViewEndsInTheCancelMessageWhenNoDriverIsThere() {
        String id = booking("1001");
        // An empty driver table leaves nobody to take the booking.
        Store.misc.put("ride.drivers", new LinkedHashMap<String, Map<String, Object>>());
        try {
            NewMainScreenActivity a = Robolectric.buildActivity(NewMainScreenActivity.class).setup().get();
            View waiting = a.findViewById(R.id.loading_layout);
            waitFor(() -> waiting.getVisibility() == View.VISIBLE);
            // The waiting text ends with the booking id.
            assertTrue(((TextView) a.findViewById(R.id.loading_ride_type_text)).getText().toString().endsWith(id));
            a.findViewById(R.id.cancel).performClick();
            waitFor(() -> waiting.getVisibility() == View.GONE);
            assertEquals("No driver accepted your request. Please try again", ShadowToast.getTextOfLatestToast());
            // After cancel the backend record must be in status "1016", the no-driver toast is
            // shown, and tracking is not opened.
            assertEquals("1016", Store.bookings.get(id).get("booking_status"));
            assertFalse(TrackingActivity.class.getName().equals(started(a)));
        } finally {
            Store.misc.remove("ride.drivers");
        }
    }

    @Test
    public void aStoppedWaitingViewSendsNothingAndTheRideGoesOnWhenItReturns() {
        String id = booking("1001");
        Store.misc.put("ride.drivers", new LinkedHashMap<String, Map<String, Object>>());
        try {
            // The controller is kept, so the same activity can be paused, stopped and later
            // brought back.
            org.robolectric.android.controller.ActivityController<NewMainScreenActivity> c = Robolectric.buildActivity(NewMainScreenActivity.class).setup();
            View waiting = c.get().findViewById(R.id.loading_layout);
            waitFor(() -> waiting.getVisibility() == View.VISIBLE);
            // The home goes to the background while its waiting view is up.
            c.pause().stop();
            Store.bookings.get(id).put("booking_status", "1002"); // a driver takes it while another screen is in front
            // Runs the main looper 61 seconds ahead, so any main-thread timer of up to a minute
            // fires now. The assertion below shows that AutoCancel was never set while the screen
            // was stopped.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
            // A real second of wall time passes first, so background work can finish before the
            // view model is checked.
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end);
            // ViewModelProvider on the same activity returns the instance the screen uses.
            assertEquals(null, new ViewModelProvider(c.get()).get(newMainScreenViewModel.class).AutoCancel.getValue());
            // On return the screen should see the changed status, open tracking and hide the
            // waiting view.
            c.restart().resume();
            waitFor(() -> TrackingActivity.class.getName().equals(started(c.get())));
            assertEquals(View.GONE, waiting.getVisibility());
        } finally {
            Store.misc.remove("ride.drivers");
        }
    }

    @Test
    public void savedTripBannerResumesTheCheckout() {
        // Creates a checkout through the backend and keeps its id; the home should offer it as a
        // saved trip.
        String checkout = post("user/delivery/checkout", token(), "pickup_latitude", "30.0444", "pickup_longitude", "31.2357",
                "pick_up_locaion", "Tahrir", "vehicle_type", "1", "booking_type", "1",
                "drop_location", "[{\"stop\":\"0\",\"drop_latitude\":\"30.06\",\"drop_longitude\":\"31.25\",\"drop_location\":\"Zamalek\",\"status\":\"1\"}]",
                "package_array", "[{\"category_id\":\"1\",\"name\":\"Boxes\",\"quantity\":\"2\"}]").getAsJsonObject("data").get("id").getAsString();
        NewMainScreenActivity a = Robolectric.buildActivity(NewMainScreenActivity.class).setup().get();
        View banner = a.findViewById(R.id.saved_trips_dialog);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // The banner text ends with the checkout id.
        assertTrue(((TextView) a.findViewById(R.id.saved_trips_text)).getText().toString().endsWith(checkout));
        banner.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(checkout, next.getStringExtra("booking_id"));
        // The intent also has to carry the id and the name "Light shipment" for this checkout.
        assertEquals("Light shipment", next.getStringExtra("name"));
    }
}
