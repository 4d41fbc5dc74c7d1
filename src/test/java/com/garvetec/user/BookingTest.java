package com.garvetec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.activities.placepicker.NewPlacePickerActivity;
import com.garvetec.user.delivery.CheckOutActivity;
import com.garvetec.user.delivery.DropLoacationActivity;
import com.garvetec.user.utils.SessionManager;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

/** Delivery booking: service, trip form, places, checkout, coupon, favourite driver and confirmation. */
public class BookingTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SessionManager session = new SessionManager(app);

    @Before
    public void signedInInCairo() {
        loggedInSession();
        session.setLanguage("en");
        TripData.DestroyInstance();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0444);
        fix.setLongitude(31.2357);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private String token() { return session.getAccessToken().replace("Bearer ", ""); }

    /** The first view under root that shows the text, laying lists out first. */
    private static View find(View root, String text) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1000, 30000);
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks the view showing the text (or its clickable row) in the latest dialog. */
    private static void tapInDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Runs the activity that a started for result and hands its result back. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void handBack(Activity from, Activity to, int requestCode) {
        waitFor(to::isFinishing);
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    private ActivityController<NewMainScreenActivity> home;

    /** Opens the home, goes to the service list and picks a service; returns on the trip form. */
    private NewMainScreenActivity tripForm(String service) {
        home = Robolectric.buildActivity(NewMainScreenActivity.class).setup();
        NewMainScreenActivity a = home.get();
        waitFor(() -> a.findViewById(R.id.new_trip) != null);
        a.findViewById(R.id.new_trip).performClick();
        waitFor(() -> a.findViewById(R.id.all_driver_c) != null);
        a.findViewById(R.id.all_driver_c).performClick();
        waitFor(() -> a.findViewById(R.id.shipments_List_rv) != null && find(a.findViewById(R.id.shipments_List_rv), service) != null);
        tap(find(a.findViewById(R.id.shipments_List_rv), service));
        tapInDialog(a.getString(R.string.confirm));
        waitFor(() -> a.findViewById(R.id.enter_destination_text) != null && TripData.getInstance().getPickupLocationText() != null);
        return a;
    }

    @Test
    public void instantBookingFromServiceToConfirmation() {
        post("user/favourite/location", token(), "latitude", "30.0626", "longitude", "31.2197", "location", "Zamalek, Cairo", "category", "2");
        NewMainScreenActivity a = tripForm("Light shipment");
        // drop: the picker screen, then a favourite place in the place list
        a.findViewById(R.id.enter_destination_text).performClick();
        DropLoacationActivity drop = open(a, DropLoacationActivity.class);
        drop.findViewById(R.id.drop_location).performClick();
        NewPlacePickerActivity places = open(drop, NewPlacePickerActivity.class);
        waitFor(() -> find(places.findViewById(R.id.placeholder), "Zamalek, Cairo") != null);
        tap(find(places.findViewById(R.id.placeholder), "Zamalek, Cairo"));
        handBack(drop, places, 111);
        assertEquals("Zamalek, Cairo", ((TextView) drop.findViewById(R.id.drop_location)).getText().toString());
        ((EditText) drop.findViewById(R.id.edt_drop)).setText("Floor 3");
        drop.findViewById(R.id.select_loaction).performClick();
        assertEquals("Floor 3", shadowOf(drop).getResultIntent().getStringExtra("extra_location"));
        handBack(a, drop, 112);
        home.pause().resume();
        assertEquals("Zamalek, Cairo", ((TextView) a.findViewById(R.id.enter_destination_text)).getText().toString());
        // vehicle, receiver, helper, checkout
        assertTrue(a.findViewById(R.id.continue_pickupDrop).isEnabled());
        a.findViewById(R.id.continue_pickupDrop).performClick();
        waitFor(() -> find(a.findViewById(R.id.rv_cars), "Pickup truck") != null);
        tap(find(a.findViewById(R.id.rv_cars), "Pickup truck"));
        a.findViewById(R.id.contenue_car).performClick();
        waitFor(() -> a.findViewById(R.id.inc_more_data).getVisibility() == View.VISIBLE);
        receiver(a, "Sara", "1012345678");
        a.findViewById(R.id.iv_increase).performClick();
        a.findViewById(R.id.nextbtn).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        CheckOutActivity co = open(a, CheckOutActivity.class);
        TextView payment = co.findViewById(R.id.tvPaymentName);
        waitFor(() -> "CASH".equals(payment.getText().toString()));
        assertEquals("Pickup truck", ((TextView) co.findViewById(R.id.tvCarModel)).getText().toString());
        assertEquals("Zamalek, Cairo", ((TextView) co.findViewById(R.id.tv_drop_point)).getText().toString());
        co.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> co.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE);
        Map<String, Object> b = latestBooking();
        assertTrue(((TextView) co.findViewById(R.id.loading_ride_type_text)).getText().toString().endsWith("#" + b.get("id")));
        assertEquals("1", b.get("booking_type"));
        assertEquals(1, b.get("additional_movers"));
        assertTrue(b.toString(), b.get("receiver_details").toString().contains("+201012345678"));
    }

    private void receiver(Activity a, String name, String phone) {
        a.findViewById(R.id.title_reciver).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextInputLayout) d.findViewById(R.id.et_receiver_name)).getEditText().setText(name);
        ((TextInputLayout) d.findViewById(R.id.et_receiver_contact)).getEditText().setText(phone);
        d.findViewById(R.id.ok).performClick();
    }

    private Map<String, Object> latestBooking() {
        Map<String, Object> last = null;
        synchronized (Store.bookings) { for (Map<String, Object> b : Store.bookings.values()) last = b; }
        assertNotNull(last);
        return last;
    }
}
