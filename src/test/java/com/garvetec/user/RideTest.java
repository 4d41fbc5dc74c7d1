/*
 * Robolectric tests cover a live ride: tracking, cancelling, a new destination, a new payment
 * method, tipping, chat, SOS and push routing. bookAndAccept signs in, books through checkout and
 * confirm, checks the status once and takes any pushes queued so far. track opens TrackingActivity
 * for the current booking and waits until the driver line appears. The tests then press buttons,
 * follow launched intents with next and check the booking map in Store.bookings through RideApi
 * helpers. push feeds JSON into the messaging service, and closeScreens destroys every controller
 * listed in open after each test.
 */
package com.garvetec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvetec.user.activities.ChatActivity;
import com.garvetec.user.activities.FareActivity;
import com.garvetec.user.activities.NotificationActivity;
import com.garvetec.user.activities.SplashActivity;
import com.garvetec.user.activities.TermsAndConditionActivity;
import com.garvetec.user.activities.TrackingActivity;
import com.garvetec.user.activities.WalletActivity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.paymentOptions.PaymentOptions;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ChooseOneAdapter;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ItemChooseOne;
import com.garvetec.user.activities.placepicker.NewPlacePickerActivity;
import com.garvetec.user.firebase.MyFirebaseMessagingService;
import com.garvetec.user.utils.SessionManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.RideApi;
import backend.Store;

/** Live ride: tracking, cancel, destination, payment, tip, pushes and the status routing. */
public class RideTest extends AppTest {
    /**
     * booking is the current booking; statusRouting reassigns it so that track opens a second
     * booking.
     */
    String token, userId, booking;
    /**
     * The controller of the most recently opened tracking screen, kept so a test can pause and
     * resume it.
     */
    ActivityController<TrackingActivity> tracking;
    /**
     * Controllers to tear down after the test; screens built without being added here are not
     * closed.
     */
    final java.util.List<ActivityController<?>> open = new java.util.ArrayList<>();

    @org.junit.After
    public void closeScreens() {
        // Follows the lifecycle order pause, stop, destroy for each listed screen.
        for (ActivityController<?> c : open) c.pause().stop().destroy();
    }

    @Before
    public void bookAndAccept() {
        userId = loggedInSession().get("id").getAsString();
        token = new SessionManager(RuntimeEnvironment.getApplication()).getAccessToken().substring(7);
        booking = book(token);
        // A single status check runs before any screen opens.
        post("checkBookingStatus", token, "booking_id", booking);
        // Called only for its effect; the returned pushes are dropped.
        RideApi.takePushes(userId);
    }

    /** Books a delivery through the booking endpoints (checkout, then confirm) and returns its id. */
    static String book(String token) {
        // The keys, including "pick_up_locaion", are sent exactly as written; the checkout id from
        // the reply is then confirmed.
        JsonObject c = post("user/delivery/checkout", token, "pickup_latitude", "30.0444", "pickup_longitude", "31.2357", "pick_up_locaion", "Tahrir Square",
                "vehicle_type", "1", "drop_location", "[{\"drop_latitude\":\"30.0626\",\"drop_longitude\":\"31.2197\",\"drop_location\":\"Zamalek\"}]");
        return post("user/confirm/delivery", token, "checkout", c.getAsJsonObject("data").get("id").getAsString())
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** Polls the ride to its end, as the tracking screen would. */
    static void finish(String token, String booking) {
        // The loop does not read the status, so it relies on ten tracking polls being enough for
        // the ride to end.
        post("checkBookingStatus", token, "booking_id", booking);
        for (int i = 0; i < 10; i++) post("user/booking/tracking", token, "booking_id", booking);
    }

    /**
     * The live booking map, not a copy; writes to it change what the screens later load.
     */
    static Map<String, Object> record(String booking) { return Store.bookings.get(booking); }

    static View find(View v, String text) {
        // Returns the first shown TextView found depth first that contains the text; isShown skips
        // hidden copies of the same text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the view showing the text (or its nearest clickable parent). */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Throws if no dialog has been shown yet, which is why the waits test getLatestDialog for null
     * first.
     */
    static View dialog() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

    /**
     * Takes from the application's queue of launched intents without waiting, and returns null
     * once the queue is empty.
     */
    static Intent next() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    private TrackingActivity track() {
        // Built with the current booking's id, and stored both in open and in tracking.
        ActivityController<TrackingActivity> c = Robolectric.buildActivity(TrackingActivity.class, new Intent().putExtra("BOOKING_ID", booking)).setup();
        open.add(tracking = c);
        TrackingActivity a = c.get();
        waitFor(() -> find(a.getWindow().getDecorView(), "Driver is on the way") != null);
        return a;
    }

    private void push(String data) {
        // Each call builds a service and passes it a message whose only key, "data", holds the
        // JSON string.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Map.of("data", data)));
    }

    @Test
    public void trackingShowsTheRideAndMovesTheDriver() throws Exception {
        TrackingActivity a = track();
        View root = a.getWindow().getDecorView();
        // The drop name must be shown, and the vehicle number must not be blank.
        assertTrue(find(root, "Zamalek") != null && !((TextView) a.findViewById(R.id.veicle_nuber_text)).getText().toString().isEmpty());
        // The private MOVABLE_MARKER field is read by reflection; the wait catches the errors of
        // the marker not being set yet.
        java.lang.reflect.Field f = TrackingActivity.class.getDeclaredField("MOVABLE_MARKER");
        f.setAccessible(true);
        waitFor(() -> { try { return f.get(a) != null; } catch (Exception e) { return false; } });
        LatLng start = ((Marker) f.get(a)).getPosition();
        // The marker's first position is saved, and the test waits until a later position differs
        // from it.
        waitFor(() -> { try { return !((Marker) f.get(a)).getPosition().equals(start); } catch (Exception e) { return false; } });
        assertNotEquals(start, ((Marker) f.get(a)).getPosition());
    }

    @Test
    public void cancelWithAReason() {
        TrackingActivity a = track();
        a.findViewById(R.id.cancel_ride).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), "Changed my plans") != null);
        // The reason is tapped first and then confirmed with yes.
        tap(dialog(), "Changed my plans");
        tap(dialog(), RuntimeEnvironment.getApplication().getString(R.string.yes));
        // The status the test expects after a cancel is 1006, and the tracking screen must also
        // finish; the main screen is the next launch.
        waitFor(() -> RideApi.status(record(booking)) == 1006 && a.isFinishing());
        assertEquals(NewMainScreenActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void changeTheDestination() {
        TrackingActivity a = track();
        a.findViewById(R.id.destination_btn).performClick();
        Intent picker = next();
        assertEquals(NewPlacePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The place picker is opened with "user_bearing" "0".
        assertEquals("0", picker.getStringExtra("user_bearing"));
        // Latitude and longitude come back as strings; the record's drop name and the screen's
        // label must both change.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ADDRESS_NAME", "Maadi").putExtra("LATITUDE", "29.96").putExtra("LONGITUDE", "31.25"));
        waitFor(() -> "Maadi".equals(record(booking).get("drop_location")));
        waitFor(() -> "Maadi".equals(((TextView) a.findViewById(R.id.location_name)).getText().toString()));
    }

    @Test
    public void changeThePaymentMethod() {
        TrackingActivity a = track();
        a.findViewById(R.id.payment_method_name).performClick();
        Intent i = next();
        // "chnage_payment" "2" marks a change during a ride, while ProfileTest uses "1" for a
        // checkout.
        assertEquals("2", i.getStringExtra("chnage_payment"));
        Activity p = Robolectric.buildActivity(PaymentOptions.class, i).setup().get();
        waitFor(() -> find(p.getWindow().getDecorView(), "PAYPAL") != null);
        tap(p.getWindow().getDecorView(), "PAYPAL");
        // Tapping the method saves it on the booking and closes the options screen.
        waitFor(() -> "PAYPAL".equals(record(booking).get("payment_method")) && p.isFinishing());
    }

    @Test
    public void tipTheDriverWithinTheLimits() {
        // The session's total cost is set to the booking amount, and the shared TripData instance
        // is discarded before the screens are built.
        new SessionManager(RuntimeEnvironment.getApplication()).setCurrentTotalCost("" + RideApi.amount(record(booking)));
        com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData.DestroyInstance();
        TrackingActivity a = track();
        a.findViewById(R.id.btn_tip).performClick();
        Intent i = next();
        ActivityController<TipActivity> c = Robolectric.buildActivity(TipActivity.class, i).setup();
        TipActivity t = c.get();
        waitFor(() -> !((TextView) t.findViewById(R.id.tv_amnt_three)).getText().toString().isEmpty());
        // The third preset must equal RideApi's maximum tip for the booking.
        long max = RideApi.maxTip(record(booking));
        assertEquals("" + max, ((TextView) t.findViewById(R.id.tv_amnt_three)).getText().toString());
        // The first preset is 5% of the amount rounded up; an amount of 100 gives 5.
        assertEquals("" + (long) Math.ceil(RideApi.amount(record(booking)) * 0.05), ((TextView) t.findViewById(R.id.tv_amnt_one)).getText().toString());
        ((TextView) t.findViewById(R.id.et_amount)).setText("" + (max + 1));
        t.findViewById(R.id.rl_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("" + max));
        ((TextView) t.findViewById(R.id.et_amount)).setText("5.5");
        t.findViewById(R.id.rl_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("5.5") && !t.isFinishing());
        t.findViewById(R.id.tv_amnt_one).performClick();
        // Tapping a preset copies its text into the amount field.
        assertEquals(((TextView) t.findViewById(R.id.tv_amnt_one)).getText().toString(), ((TextView) t.findViewById(R.id.et_amount)).getText().toString());
        // The third preset's container is tapped, so the submitted tip equals the maximum.
        t.findViewById(R.id.ll_amnt_three).performClick();
        t.findViewById(R.id.rl_submit).performClick();
        waitFor(t::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // Casting to Object boxes max as a Long, so the check compares it with the stored value as
        // objects.
        assertEquals((Object) max, record(booking).get("tip_amount"));
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(t).getResultIntent());
        // Once the tip result is handed back, the tracking screen hides its tip button.
        assertEquals(View.GONE, a.findViewById(R.id.btn_tip).getVisibility());
    }

    @Test
    public void tipPresetsOfARoundFareAreItsWholeShares() {
        new SessionManager(RuntimeEnvironment.getApplication()).setCurrentTotalCost("100");
        com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData.DestroyInstance();
        // Opened directly with only BOOKING_ID, without a tracking screen in front.
        ActivityController<TipActivity> c = Robolectric.buildActivity(TipActivity.class, new Intent().putExtra("BOOKING_ID", booking)).setup();
        open.add(c);
        TextView five = c.get().findViewById(R.id.tv_amnt_one), seven = c.get().findViewById(R.id.tv_amnt_two), ten = c.get().findViewById(R.id.tv_amnt_three);
        // The presets fill in asynchronously, so the wait is on the middle one.
        waitFor(() -> !seven.getText().toString().isEmpty());
        // A fare of 100 gives the presets 5, 7 and 10.
        assertEquals("5 7 10", five.getText() + " " + seven.getText() + " " + ten.getText());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rideDetailsWithoutTheVehicleModelStillCloseTheLoader() throws Exception {
        // The driver entry is looked up in Store.misc "ride.drivers" by the booking's driver_id as
        // a string.
        Map<String, Object> driver = ((Map<String, Map<String, Object>>) Store.misc.get("ride.drivers")).get("" + record(booking).get("driver_id"));
        // The entry is shared with later tests, so the removed model is put back in finally.
        Object model = driver.remove("vehicle_model");
        try {
            TrackingActivity a = track();
            java.lang.reflect.Field f = TrackingActivity.class.getDeclaredField("progressDialog");
            f.setAccessible(true);
            // The private progressDialog must still close even though the driver data has no
            // vehicle model.
            waitFor(() -> { try { return !((android.app.Dialog) f.get(a)).isShowing(); } catch (Exception e) { return false; } });
        } finally {
            driver.put("vehicle_model", model);
        }
    }

    @Test
    public void aRefusedCallPermissionIsNotAskedAgainAndAGrantedOneCalls() {
        TrackingActivity a = track();
        a.findViewById(R.id.call_btn).performClick();
        // Confirming the call dialog asks for the call permission with request code 657.
        tap(dialog(), RuntimeEnvironment.getApplication().getString(R.string.yes));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(657, asked.requestCode);
        a.onRequestPermissionsResult(657, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // After a denial the last request is still the same object, so no new request was made.
        assertTrue(asked == shadowOf(a).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(657, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent call = next();
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) call = next();
        assertTrue(call != null && call.getData().toString().startsWith("tel:"));
    }

    @Test
    public void aChoiceRowShowsTheIconOfItsOwnItem() {
        Context c = RuntimeEnvironment.getApplication();
        ChooseOneAdapter adapter = new ChooseOneAdapter(java.util.Arrays.asList(
                new ItemChooseOne(0, null, "Other", null), new ItemChooseOne(R.drawable.ico_eg, null, "Egypt", null)), c);
        ChooseOneAdapter.mViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(c), 0);
        // The same holder is bound to both items in turn, so the icon must follow the item bound
        // last: hidden for 0, shown for the drawable.
        adapter.bindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.icon).getVisibility());
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.icon).getVisibility());
    }

    @Test
    public void sosAndChatFromTracking() {
        TrackingActivity a = track();
        a.findViewById(R.id.chat_btn).performClick();
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, next()).setup();
        open.add(c);
        ((TextView) c.get().findViewById(R.id.message_input)).setText("I am at the gate");
        c.get().findViewById(R.id.send).performClick();
        // Sending clears the input; the message must then appear in the list and in the booking's
        // "chat".
        waitFor(() -> ((TextView) c.get().findViewById(R.id.message_input)).getText().length() == 0);
        assertTrue(find(c.get().findViewById(R.id.messages), "I am at the gate") != null);
        assertTrue(String.valueOf(record(booking).get("chat")).contains("I am at the gate"));
        while (RideApi.status(record(booking)) < 1004) post("user/booking/tracking", token, "booking_id", booking);
        tracking.pause().resume();
        waitFor(() -> a.findViewById(R.id.sos_btn).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.sos_btn).performClick();
        Activity sos = Robolectric.buildActivity(com.garvetec.user.activities.SosActivity.class, next()).setup().get();
        tap(sos.getWindow().getDecorView(), "Police");
        // The "Police" entry must dial exactly "tel:122".
        assertEquals("tel:122", next().getData().toString());
    }

    @Test
    public void statusRouting() {
        TrackingActivity a = track();
        // The ride is polled to its end, and the pushes it queued are delivered to the service.
        finish(token, booking);
        for (String p : RideApi.takePushes(userId)) push(p);
        waitFor(a::isFinishing);
        Intent fare = next();
        while (fare != null && !fare.getComponent().getClassName().equals(FareActivity.class.getName())) fare = next();
        assertEquals(booking, fare.getStringExtra("BOOKING_ID"));

        String other = book(token);
        post("checkBookingStatus", token, "booking_id", other);
        // track reads booking, so the field is switched before the second screen opens.
        booking = other;
        TrackingActivity b = track();
        // The record is set to 1007 before the push, so the record and the push agree on the
        // status the screen checks.
        record(other).put("booking_status", "1007");
        push("{\"type\":1,\"title\":\"x\",\"data\":{\"booking_id\":" + other + ",\"booking_status\":1007}}");
        // The push must raise the driver-cancel dialog, and OK must close the tracking screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), "Cancelled by the driver") != null);
        tap(dialog(), RuntimeEnvironment.getApplication().getString(R.string.ok));
        waitFor(b::isFinishing);
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // Each case pairs a push JSON with the screen its notification must open; types 3, 4 and
        // 24 nest their payload in a second "data".
        Object[][] cases = {
                {"{\"type\":1,\"title\":\"t\",\"data\":{\"booking_id\":" + booking + ",\"booking_status\":1002}}", TrackingActivity.class},
                {"{\"type\":1,\"title\":\"t\",\"data\":{\"booking_id\":" + booking + ",\"booking_status\":1005}}", FareActivity.class},
                {"{\"type\":1,\"title\":\"t\",\"data\":{\"booking_id\":" + booking + ",\"booking_status\":1012}}", NewMainScreenActivity.class},
                {"{\"type\":2,\"title\":\"t\",\"data\":{\"message\":\"Hello\"}}", NotificationActivity.class},
                {"{\"type\":3,\"title\":\"t\",\"data\":{\"data\":{\"title\":\"Offer\",\"message\":\"10% off\"}}}", WalletActivity.class},
                {"{\"type\":4,\"title\":\"t\",\"data\":{\"data\":{\"booking_id\":" + booking + ",\"booking_status\":1005}}}", FareActivity.class},
                {"{\"type\":5,\"title\":\"t\",\"data\":{\"username\":\"Ahmed\",\"booking_id\":" + booking + ",\"message\":\"Hi\"}}", ChatActivity.class},
                {"{\"type\":6,\"title\":\"t\"}", SplashActivity.class},
                {"{\"type\":7,\"title\":\"t\"}", TermsAndConditionActivity.class},
                {"{\"type\":24,\"title\":\"t\",\"data\":{\"data\":{\"booking_id\":" + booking + ",\"booking_status\":1005}}}", FareActivity.class},
                {"{\"type\":99,\"title\":\"Welcome\"}", NewMainScreenActivity.class}};
        // Both open-screen flags are cleared before the loop, so values left by earlier tests
        // cannot change how the pushes are routed.
        com.garvetec.user.utils.Constants.IS_TRACING_ACTIVITY_OPEN = com.garvetec.user.utils.Constants.IS_FARE_ACTIVITY_OPEN = false;
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Object[] c : cases) {
            // Clearing first means notification 0 is the one this push posted.
            nm.cancelAll();
            push((String) c[0]);
            Notification n = shadowOf(nm).getNotification(0);
            // The case's JSON is the failure message, so a failure names the push that went to the
            // wrong screen.
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
