/*
 * Runs the delivery-booking screens end to end under Robolectric, then checks both what the
 * screens show and the booking records they leave in backend.Store. The setup step gives each test
 * a signed-in English session, an empty TripData singleton and a GPS fix in central Cairo. A small
 * set of helpers drives the screens: find and tap work on view trees, open starts the activity the
 * last screen launched, and handBack returns a finished screen's result to its caller. tripForm
 * walks from the home screen to the trip form. checkoutScreen builds a checkout from real server
 * replies. latestBooking reads the booking that the confirm button stored. Started-activity
 * intents come off a queue, so each open and handBack call has to follow the order in which the
 * screens were launched.
 */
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

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.Fragments.CarFragmentWithCategories;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.CarsAdapter;
import com.garvetec.user.activities.placepicker.NewPlacePickerActivity;
import com.garvetec.user.models.delivery.response.ModelResponseCarrier;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.utils.SingletonGson;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.garvetec.user.activities.addStops.AddStopsActivity;
import com.garvetec.user.activities.demo.DemoActivity;
import com.garvetec.user.delivery.CheckOutActivity;
import com.garvetec.user.delivery.MainScreenActivity;
import com.garvetec.user.delivery.DropLoacationActivity;
import com.garvetec.user.delivery.GoodsActivity;
import com.garvetec.user.utils.SessionManager;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import backend.Store;

/** Delivery booking: service, trip form, places, checkout, coupon, favourite driver and confirmation. */
public class BookingTest extends AppTest {
    /**
     * The application of the current test; the session, the shadows and the intents built here all
     * hang off it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Session store that the setup step fills; token() reads it and
     * laterBookingStartsNoSoonerThanTheConfiguredLeadTime writes a config into it.
     */
    private final SessionManager session = new SessionManager(app);

    @Before
    public void signedInInCairo() throws Exception {
        // View models of an earlier test's application must not be handed to this one (one app per process on a device).
        AndroidViewModelFactory.class.getMethod("access$setSInstance$cp", AndroidViewModelFactory.class).invoke(null, (Object) null);
        // Runs first, because every step below and each token() call needs a signed-in session.
        loggedInSession();
        session.setLanguage("en");
        // TripData is a process-wide singleton that the trip form, the checkout and these tests
        // share, so a new test must start with an empty one.
        TripData.DestroyInstance();
        // Granted before any screen is built, so the screens can read the location without asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0444);
        fix.setLongitude(31.2357);
        // A current timestamp keeps the fix from looking stale to code that checks the fix's age.
        fix.setTime(System.currentTimeMillis());
        // Planted as the last known GPS fix. Its coordinates, 30.0444/31.2357, are the same pickup
        // point that checkoutScreen and several intents use.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * The access token with the text "Bearer " removed wherever it appears, which is the form
     * passed to post throughout. A null token fails here with a NullPointerException.
     */
    private String token() { return session.getAccessToken().replace("Bearer ", ""); }

    /** The first view under root that shows the text, laying lists out first. */
    private static View find(View root, String text) {
        // A RecyclerView binds no rows until it is laid out. Measuring it exactly at 1000 by 30000
        // pixels lets it attach rows for a long list, so the recursion below can see their text.
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1000, 30000);
        }
        // Matches on the trimmed text only, so " Zamalek, Cairo " counts as "Zamalek, Cairo" but
        // "Zamalek" does not.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) return root;
        // Searches depth-first in child order. The first match wins, so a text that appears twice
        // resolves to the earlier row.
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        // Null means no TextView under root shows the text. Callers use this both to wait for a
        // row to appear and to assert that a row has gone.
        return null;
    }

    /** Clicks the view showing the text (or its clickable row) in the latest dialog. */
    private static void tapInDialog(String text) {
        // Waits until a dialog exists and also shows the text, because a dialog can be on screen
        // before its list has filled in.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        // Searches again rather than reusing the view from the wait, then taps whatever row holds
        // that text.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Runs the activity that from started. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the intent off the queue, so the next open call sees the following start. With
        // nothing started, next is null and this throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Reuses the same intent so the new screen gets its extras. setup runs create, start and
        // resume in order.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands the result of the finished activity to the one that started it for a result. */
    private static void handBack(Activity from, Activity to, int requestCode) {
        // The result only counts once the screen has called finish, so the result code and intent
        // are read only after that.
        waitFor(to::isFinishing);
        // Delivers the result through the request that from started for a result; receiveResult
        // matches that request intent to its request code.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /**
     * Kept as a field so a test can pause and resume the home screen and rerun its resume path
     * after a result comes back.
     */
    private ActivityController<NewMainScreenActivity> home;

    /** Opens the home, goes to the service list and picks a service; returns on the trip form once its favourite places are in. */
    private NewMainScreenActivity tripForm(String service) {
        // Builds a fresh home screen each time. Any favourite place that a test posts before this
        // call is therefore loaded when the screen starts.
        home = Robolectric.buildActivity(NewMainScreenActivity.class).setup();
        NewMainScreenActivity a = home.get();
        waitFor(() -> a.findViewById(R.id.new_trip) != null);
        a.findViewById(R.id.new_trip).performClick();
        waitFor(() -> a.findViewById(R.id.all_driver_c) != null);
        a.findViewById(R.id.all_driver_c).performClick();
        // The service list fills in asynchronously, so the test waits until the row with the
        // service name is laid out in it.
        waitFor(() -> a.findViewById(R.id.shipments_List_rv) != null && find(a.findViewById(R.id.shipments_List_rv), service) != null);
        tap(find(a.findViewById(R.id.shipments_List_rv), service));
        // Picking a service asks for confirmation in a dialog. The trip form opens only after
        // Confirm.
        tapInDialog(a.getString(R.string.confirm));
        // Waits for the pickup text and for the favourites, because tests tap favourite places
        // right after this returns.
        waitFor(() -> a.findViewById(R.id.enter_destination_text) != null && TripData.getInstance().getPickupLocationText() != null
                && TripData.getInstance().getModelFavourite() != null);
        return a;
    }

    /**
     * An instant booking made through every tab of the trip form. It checks the checkout screen
     * and the stored booking fields that come from each tab.
     */
    @Test
    public void instantBookingFromServiceToConfirmation() {
        // Posted before the home screen is built, so "Zamalek, Cairo" appears in the place list
        // that the drop picker opens.
        post("user/favourite/location", token(), "latitude", "30.0626", "longitude", "31.2197", "location", "Zamalek, Cairo", "category", "2");
        NewMainScreenActivity a = tripForm("Light shipment");
        // drop: the picker screen, then a favourite place in the place list
        a.findViewById(R.id.enter_destination_text).performClick();
        DropLoacationActivity drop = open(a, DropLoacationActivity.class);
        drop.findViewById(R.id.drop_location).performClick();
        NewPlacePickerActivity places = open(drop, NewPlacePickerActivity.class);
        waitFor(() -> find(places.findViewById(R.id.placeholder), "Zamalek, Cairo") != null);
        tap(find(places.findViewById(R.id.placeholder), "Zamalek, Cairo"));
        // 111 is the place picker's request. It puts the picked place into the drop screen's
        // address field, as the next assertion shows.
        handBack(drop, places, 111);
        assertEquals("Zamalek, Cairo", ((TextView) drop.findViewById(R.id.drop_location)).getText().toString());
        ((EditText) drop.findViewById(R.id.edt_drop)).setText("Floor 3");
        // Confirming returns the drop and the extra address text as the drop screen's result,
        // which is checked before handing it back.
        drop.findViewById(R.id.select_loaction).performClick();
        assertEquals("Floor 3", shadowOf(drop).getResultIntent().getStringExtra("extra_location"));
        handBack(a, drop, 112);
        // The result arrives while the home screen is paused. The resume path must then hide the
        // loader and show the drop, as the next two assertions require.
        home.pause().resume();
        waitFor(() -> true);
        assertEquals(View.GONE, a.findViewById(R.id.loading_dialog).getVisibility());
        assertEquals("Zamalek, Cairo", ((TextView) a.findViewById(R.id.enter_destination_text)).getText().toString());
        // vehicle, receiver, helper, checkout
        assertTrue(a.findViewById(R.id.continue_pickupDrop).isEnabled());
        a.findViewById(R.id.continue_pickupDrop).performClick();
        waitFor(() -> find(a.findViewById(R.id.rv_cars), "Pickup truck") != null);
        tap(find(a.findViewById(R.id.rv_cars), "Pickup truck"));
        a.findViewById(R.id.contenue_car).performClick();
        // After a vehicle is chosen, the form moves on to the tab with package, receiver and
        // helper details.
        waitFor(() -> a.findViewById(R.id.inc_more_data).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.title_package).performClick();
        GoodsActivity goods = open(a, GoodsActivity.class);
        ((TextInputLayout) goods.findViewById(R.id.et_parcels)).getEditText().setText("2");
        ((TextInputLayout) goods.findViewById(R.id.et_weight)).getEditText().setText("15");
        goods.findViewById(R.id.btnOK).performClick();
        // The goods result is checked on the form after a pause and resume: the package summary
        // must contain the weight 15.
        handBack(a, goods, 103);
        home.pause().resume();
        assertTrue(((TextView) a.findViewById(R.id.package_data)).getText().toString().contains("15"));
        receiver(a, "Sara", "1012345678");
        // One tap on increase asks for one helper, so the booking's additional_movers is 1.
        a.findViewById(R.id.iv_increase).performClick();
        a.findViewById(R.id.nextbtn).performClick();
        // The next tap starts the checkout only after a server reply, so the test waits for the
        // start before opening it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        CheckOutActivity co = open(a, CheckOutActivity.class);
        TextView payment = co.findViewById(R.id.tvPaymentName);
        // CASH appears once the payment methods have loaded, which is when the checkout screen is
        // ready to confirm.
        waitFor(() -> "CASH".equals(payment.getText().toString()));
        assertEquals("Pickup truck", ((TextView) co.findViewById(R.id.tvCarModel)).getText().toString());
        assertEquals("Zamalek, Cairo", ((TextView) co.findViewById(R.id.tv_drop_point)).getText().toString());
        co.findViewById(R.id.btnConfirm).performClick();
        // The loading layout shows once the confirm request has stored a booking. From that point
        // on, latestBooking returns this booking.
        waitFor(() -> co.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE);
        Map<String, Object> b = latestBooking();
        // The waiting text ends with "#" and the stored booking id, which ties the screen to the
        // record.
        assertTrue(((TextView) co.findViewById(R.id.loading_ride_type_text)).getText().toString().endsWith("#" + b.get("id")));
        assertEquals("1", b.get("booking_type"));
        assertEquals(1, b.get("additional_movers"));
        assertEquals("2", b.get("product_details"));
        assertEquals("15", b.get("total_weight"));
        // The receiver was entered as 1012345678 and is stored as +201012345678;
        // receiverPhoneNeedsTenDigitsWithoutTheLeadingZero checks the same rule.
        assertTrue(b.toString(), b.get("receiver_details").toString().contains("+201012345678"));
    }

    /**
     * A booking for later made through the date and time pickers. The stored booking must carry
     * type 2 and the chosen day.
     */
    @Test
    public void laterBookingThroughTheDateAndTimePickers() {
        // Category 1 here, where the instant test used 2; the favourite list that the home screen
        // loads must still offer the place for this service.
        post("user/favourite/location", token(), "latitude", "29.9602", "longitude", "31.2569", "location", "Maadi, Cairo", "category", "1");
        NewMainScreenActivity a = tripForm("Furniture");
        // drop from the favourite places
        a.findViewById(R.id.drop_fav_image).performClick();
        tapInDialog("Maadi, Cairo");
        assertEquals("Maadi, Cairo", ((TextView) a.findViewById(R.id.enter_destination_text)).getText().toString());
        a.findViewById(R.id.continue_pickupDrop).performClick();
        // the only truck for furniture has no free driver: the form offers a later booking
        tapInDialog(a.getString(R.string.ok));
        // The OK tap on the no-driver dialog must also switch the form to a later booking, which
        // the checked radio button confirms.
        waitFor(() -> find(a.findViewById(R.id.rv_cars), "Box truck") != null);
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.later_booking_check)).isChecked());
        tap(find(a.findViewById(R.id.rv_cars), "Box truck"));
        a.findViewById(R.id.contenue_car).performClick();
        // Choosing a vehicle for a later booking opens this dialog, where the date and time are
        // set before continuing.
        Dialog when = ShadowDialog.getLatestDialog();
        when.findViewById(R.id.title_date).performClick();
        // Tomorrow, so any time of day counts as a future time.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        pickDate(a, day, "Date Picker Dialog");
        // OK keeps the time preselected in the picker; continue is enabled only once both a date
        // and a time are set.
        timePicker(a).getDialog().findViewById(R.id.ok).performClick();
        assertTrue(when.findViewById(R.id.contennuuu).isEnabled());
        when.findViewById(R.id.contennuuu).performClick();
        waitFor(() -> a.findViewById(R.id.inc_more_data).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.nextbtn).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        CheckOutActivity co = open(a, CheckOutActivity.class);
        waitFor(() -> "CASH".equals(((TextView) co.findViewById(R.id.tvPaymentName)).getText().toString()));
        assertEquals(a.getString(R.string.later_booking), ((TextView) co.findViewById(R.id.tvRequestType)).getText().toString());
        co.findViewById(R.id.btnConfirm).performClick();
        // A later booking shows a dialog with the date view instead of the loading layout, so the
        // test waits for that dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.date) != null);
        Map<String, Object> b = latestBooking();
        assertEquals("2", b.get("booking_type"));
        // The day is formatted as yyyy-MM-dd with Locale.US, so the digits match the server's
        // field whatever the device locale is.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()), b.get("later_date"));
        assertEquals("Maadi, Cairo", b.get("drop_location"));
    }

    /**
     * The older delivery home, reached through the demo account, must book a trip with a pickup, a
     * drop, two stops, goods and a carrier.
     */
    @Test
    public void olderDeliveryHomeBooksWithTwoStops() throws Exception {
        // the demo account opens the older delivery home
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        ((EditText) demo.findViewById(R.id.demo_name)).setText("Tester");
        ((EditText) demo.findViewById(R.id.demo_email)).setText("tester@demo.com");
        ((EditText) demo.findViewById(R.id.demo_phone)).setText("1098765432");
        demo.findViewById(R.id.demo_button).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(demo).peekNextStartedActivity() != null);
        // Built from the demo's started intent, and kept as a controller so it can be paused and
        // resumed later.
        ActivityController<MainScreenActivity> mc = Robolectric.buildActivity(MainScreenActivity.class, shadowOf(demo).getNextStartedActivity()).setup();
        MainScreenActivity m = mc.get();
        // An empty pickup address means the home has not filled in its starting point yet.
        waitFor(() -> !"".equals(((TextView) m.findViewById(R.id.pick_address_txt)).getText().toString()));
        // pickup, drop, then the receiver
        m.findViewById(R.id.ll_pickup_delivery).performClick();
        // Pickup and drop both use DropLoacationActivity; the pickup is set through
        // location_address, and the drop further down through drop_location.
        DropLoacationActivity pickup = open(m, DropLoacationActivity.class);
        pickup.findViewById(R.id.location_address).performClick();
        ((TextView) pickup.findViewById(R.id.location_address)).setText(search(pickup, "Tahrir"));
        pickup.findViewById(R.id.select_loaction).performClick();
        // Request code 112 is the drop screen's result on both homes; it is handed back the same
        // way here as on the newer home.
        handBack(m, pickup, 112);
        m.findViewById(R.id.tv_drop_point).performClick();
        DropLoacationActivity drop = open(m, DropLoacationActivity.class);
        drop.findViewById(R.id.drop_location).performClick();
        ((TextView) drop.findViewById(R.id.drop_location)).setText(search(drop, "Zamalek"));
        drop.findViewById(R.id.select_loaction).performClick();
        handBack(m, drop, 112);
        // Setting the drop opens this dialog for the receiver's details before the form continues.
        Dialog details = ShadowDialog.getLatestDialog();
        ((EditText) details.findViewById(R.id.et_receiver_name)).setText("Sara");
        ((EditText) details.findViewById(R.id.et_receiver_contact)).setText("1012345678");
        details.findViewById(R.id.ok).performClick();
        // two stops
        m.findViewById(R.id.llStops).performClick();
        AddStopsActivity stops = open(m, AddStopsActivity.class);
        // Each stop is added by opening a picker for a result and searching there; the loop waits
        // for that start before search opens it.
        for (String place : new String[]{"Dokki", "Maadi"}) {
            stops.findViewById(R.id.drop_fav_image).performClick();
            waitFor(() -> shadowOf(stops).peekNextStartedActivityForResult() != null);
            search(stops, place);
        }
        stops.findViewById(R.id.btnDone).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        handBack(m, stops, 199);
        // With two stops added, the label reads "2 " followed by the stops string.
        assertEquals("2 " + m.getString(R.string.stops), ((TextView) m.findViewById(R.id.tvStops)).getText().toString());
        // goods, carrier, checkout
        m.findViewById(R.id.tv_package_delivery).performClick();
        // The goods screen starts only after a reply, so the test waits for the start before
        // opening it.
        waitFor(() -> shadowOf(m).peekNextStartedActivityForResult() != null);
        GoodsActivity goods = open(m, GoodsActivity.class);
        ((TextInputLayout) goods.findViewById(R.id.et_parcels)).getEditText().setText("2");
        ((TextInputLayout) goods.findViewById(R.id.et_weight)).getEditText().setText("15");
        goods.findViewById(R.id.btnOK).performClick();
        handBack(m, goods, 103);
        // The carrier list is filled after the goods come back. Motorbike has to be tapped there
        // before checkout.
        waitFor(() -> find(m.findViewById(R.id.ph_carrier), "Motorbike") != null);
        tap(find(m.findViewById(R.id.ph_carrier), "Motorbike"));
        // a later delivery whose time is not picked stays instant; the empty active-ride check of a resume keeps the carrier
        m.findViewById(R.id.ll_latter_delivery).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        pickDate(m, day, "Date Picker Dialog");
        // Cancel instead of OK leaves no time picked, which is the case that the comment above
        // describes.
        timePicker(m).getDialog().findViewById(R.id.cancel).performClick();
        mc.pause().resume();
        letNoReplyOutliveTheTest();
        waitFor(() -> true);
        m.findViewById(R.id.tv_checkout_delivery).performClick();
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        CheckOutActivity co = open(m, CheckOutActivity.class);
        waitFor(() -> "CASH".equals(((TextView) co.findViewById(R.id.tvPaymentName)).getText().toString()));
        co.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> co.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE);
        Map<String, Object> b = latestBooking();
        // The last stop added was Maadi, and the booking's drop text must contain it.
        assertTrue(b.toString(), b.get("drop_location").toString().contains("Maadi"));
        // Type 1 is instant, because the later-delivery time was cancelled.
        assertEquals("1", b.get("booking_type"));
    }

    /**
     * The goods screen is opened straight from an intent with position "0" and category "1" and no
     * package list, and it must still return the parcel count.
     */
    @Test
    public void goodsScreenWithoutAPackageListStillTakesTheParcels() {
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class, new Intent(app, GoodsActivity.class)
                .putExtra("position", "0").putExtra("category_id", "1")).setup().get();
        ((TextInputLayout) goods.findViewById(R.id.et_parcels)).getEditText().setText("2");
        goods.findViewById(R.id.btnOK).performClick();
        // The parcel count comes back as a string extra under "parcel", exactly as typed.
        assertEquals("2", shadowOf(goods).getResultIntent().getStringExtra("parcel"));
    }

    /**
     * The stops screen is opened directly with pickup and drop extras and no earlier stops; it
     * must show the drop and not fail.
     */
    @Test
    public void stopsScreenOpensWithoutEarlierStops() {
        // Every coordinate goes in as a string extra, and total_destionation is "3".
        AddStopsActivity stops = Robolectric.buildActivity(AddStopsActivity.class, new Intent(app, AddStopsActivity.class)
                .putExtra("PICK_LATITUDE", "30.0444").putExtra("PICK_LONGITUDE", "31.2357").putExtra("PICK_LOCATION", "Tahrir")
                .putExtra("DROP_LATITUDE", "30.0626").putExtra("DROP_LONGITUDE", "31.2197").putExtra("DROP_LOCATION", "Zamalek")
                .putExtra("total_destionation", "3")).setup().get();
        assertEquals("Zamalek", ((TextView) stops.findViewById(R.id.drop_address_txt)).getText().toString());
    }

    /**
     * The home screen is walked like tripForm, but the goods of every category are emptied before
     * a service is picked.
     */
    @Test
    public void aServiceWithoutGoodsOpensTheTripForm() {
        home = Robolectric.buildActivity(NewMainScreenActivity.class).setup();
        NewMainScreenActivity a = home.get();
        waitFor(() -> a.findViewById(R.id.new_trip) != null);
        a.findViewById(R.id.new_trip).performClick();
        waitFor(() -> a.findViewById(R.id.all_driver_c) != null);
        a.findViewById(R.id.all_driver_c).performClick();
        waitFor(() -> a.findViewById(R.id.shipments_List_rv) != null && find(a.findViewById(R.id.shipments_List_rv), "Furniture") != null);
        // Emptying goods in place changes the package list that the service list already loaded,
        // so the tap below picks a service with no goods.
        TripData.getInstance().getModelResponsePackageList().getData().getCategories().forEach(c -> c.getGoods().clear());
        tap(find(a.findViewById(R.id.shipments_List_rv), "Furniture"));
        tapInDialog(a.getString(R.string.confirm));
        waitFor(() -> a.findViewById(R.id.enter_destination_text) != null);
        // The form still opens, and TripData records Furniture as the selected service.
        assertEquals("Furniture", TripData.getInstance().getSelectedService().getName());
    }

    /**
     * After updateList, filtering with an empty query must return every item in the new list.
     */
    @Test
    public void carFilterSearchesTheRefreshedList() {
        CarsAdapter cars = new CarsAdapter(new java.util.ArrayList<>(), app);
        // Two blank carrier beans replace the empty starting list.
        cars.updateList(java.util.Arrays.asList(new ModelResponseCarrier.DataBean(), new ModelResponseCarrier.DataBean()), true);
        // A Filter publishes its results later, off the calling thread, which is why the count is
        // waited on rather than asserted straight away.
        cars.getFilter().filter("");
        waitFor(() -> cars.getItemCount() == 2);
    }

    /**
     * A bearing of 180, given as a string extra, must not stop the place search from opening.
     */
    @Test
    public void placeSearchOpensForASouthwardBearing() {
        NewPlacePickerActivity places = Robolectric.buildActivity(NewPlacePickerActivity.class, new Intent(app, NewPlacePickerActivity.class)
                .putExtra("LATITUDE", "30.0444").putExtra("LONGITUDE", "31.2357").putExtra("user_bearing", "180")).setup().get();
        places.findViewById(R.id.edittext).performClick();
        // Tapping the search field starts the Places autocomplete screen.
        assertEquals(AutocompleteActivity.class.getName(), shadowOf(places).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Tapping Next on a later booking with no time chosen must leave no dialog showing.
     */
    @Test
    public void nextOnALaterBookingWithoutATimeClosesTheLoader() {
        post("user/favourite/location", token(), "latitude", "29.9602", "longitude", "31.2569", "location", "Maadi, Cairo", "category", "1");
        NewMainScreenActivity a = tripForm("Light shipment");
        a.findViewById(R.id.drop_fav_image).performClick();
        tapInDialog("Maadi, Cairo");
        a.findViewById(R.id.continue_pickupDrop).performClick();
        waitFor(() -> find(a.findViewById(R.id.rv_cars), "Motorbike") != null);
        tap(find(a.findViewById(R.id.rv_cars), "Motorbike"));
        a.findViewById(R.id.contenue_car).performClick();
        waitFor(() -> a.findViewById(R.id.inc_more_data).getVisibility() == View.VISIBLE);
        // back to the vehicles, later booking with a vehicle, then straight to the last tab with no time chosen
        a.findViewById(R.id.vehicle_tab).performClick();
        waitFor(() -> a.findViewById(R.id.inc_main_choose_car).getVisibility() == View.VISIBLE);
        // A later booking is switched on only after returning to the vehicle tab, so no date or
        // time picker has run yet.
        a.findViewById(R.id.later_booking_check).performClick();
        tap(find(a.findViewById(R.id.rv_cars), "Motorbike"));
        // Goes straight to the details tab, skipping the continue button that would ask for a
        // date.
        a.findViewById(R.id.more_tab).performClick();
        waitFor(() -> a.findViewById(R.id.inc_more_data).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.nextbtn).performClick();
        waitFor(() -> true);
        // getLatestDialog is the loader that Next showed; it must be hidden again. If no dialog
        // was ever shown this call throws.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** Searches the place picker that from started for the text and hands the place back; returns its name. */
    private static String search(Activity from, String text) {
        // from must just have started the place picker, since open consumes that start.
        NewPlacePickerActivity places = open(from, NewPlacePickerActivity.class);
        places.findViewById(R.id.edittext).performClick();
        AutocompleteActivity search = open(places, AutocompleteActivity.class);
        // On this autocomplete screen, the content's first child is a form: the query field at
        // index 0 and the button that submits it at index 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(text);
        form.getChildAt(1).performClick();
        // 332 is the autocomplete request of the picker, and 111 is the picker's request of from;
        // the results go back in that order, innermost first.
        handBack(places, search, 332);
        handBack(from, places, 111);
        // Returns the typed text, which the callers compare with what the screen then shows.
        return text;
    }

    private static void pickDate(Activity a, Calendar day, String tag) {
        // The pickers live in the platform fragment manager under a tag. The reschedule dialog in
        // the checkout registers its date picker as "Time Picker Dialog", so the tag is passed in.
        waitFor(() -> a.getFragmentManager().findFragmentByTag(tag) instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) a.getFragmentManager().findFragmentByTag(tag);
        // Calendar.MONTH is zero-based and is passed on as is, the numbering that this picker
        // uses.
        date.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // OK confirms the day. On the screens here that opens the time picker, which timePicker
        // waits for.
        date.getDialog().findViewById(R.id.ok).performClick();
    }

    /** The time picker that a date pick opened. */
    private static TimePickerDialog timePicker(Activity a) {
        // Waits, because the time picker is added after the date pick has been handled.
        waitFor(() -> a.getFragmentManager().findFragmentByTag("Time Picker Dialog") instanceof TimePickerDialog);
        return (TimePickerDialog) a.getFragmentManager().findFragmentByTag("Time Picker Dialog");
    }

    /**
     * A searched place is saved as a favourite, listed with a delete button in the place list, and
     * deleted on the server.
     */
    @Test
    public void favouritePlacesAreAddedPickedAndDeleted() {
        // The drop screen reads the pickup from TripData, so it is set before building the screen.
        TripData.getInstance().setPickupLatLng(new LatLng(30.0444, 31.2357));
        DropLoacationActivity drop = Robolectric.buildActivity(DropLoacationActivity.class,
                new Intent(app, DropLoacationActivity.class).putExtra("from", "dropoff").putExtra("user_bearing", "0")).setup().get();
        drop.findViewById(R.id.drop_location).performClick();
        NewPlacePickerActivity places = open(drop, NewPlacePickerActivity.class);
        places.findViewById(R.id.edittext).performClick();
        AutocompleteActivity search = open(places, AutocompleteActivity.class);
        ViewGroup form = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Heliopolis");
        form.getChildAt(1).performClick();
        handBack(places, search, 332);
        handBack(drop, places, 111);
        assertEquals("Heliopolis", ((TextView) drop.findViewById(R.id.drop_location)).getText().toString());
        // The heart saves the shown place; its request finishes asynchronously, so the server list
        // is polled until it holds the place.
        drop.findViewById(R.id.drop_fav_image).performClick();
        waitFor(() -> post("user/viewfavourite", token()).toString().contains("Heliopolis"));
        // the place list shows it; a tap picks it, the bin deletes it
        NewPlacePickerActivity list = Robolectric.buildActivity(NewPlacePickerActivity.class, new Intent(app, NewPlacePickerActivity.class)
                .putExtra("LATITUDE", "30.0444").putExtra("LONGITUDE", "31.2357").putExtra("user_bearing", "0")).setup().get();
        waitFor(() -> find(list.findViewById(R.id.placeholder), "Heliopolis") != null);
        // Two levels up from the label is the row that holds the delete button.
        View row = (View) find(list.findViewById(R.id.placeholder), "Heliopolis").getParent().getParent();
        row.findViewById(R.id.delete_favorite_location).performClick();
        waitFor(() -> find(list.findViewById(R.id.placeholder), "Heliopolis") == null);
        // After the delete, the user's favourite list on the server is empty.
        assertTrue(post("user/viewfavourite", token()).getAsJsonArray("data").isEmpty());
    }

    /** A checkout made for the user (as the trip form makes it) on its screen, with the carrier in TripData. */
    private CheckOutActivity checkoutScreen(String vehicle) {
        // Passes no change to the reply, then waits until CASH shows and the checkout is ready.
        CheckOutActivity co = checkoutScreen(vehicle, c -> { });
        waitFor(() -> "CASH".equals(((TextView) co.findViewById(R.id.tvPaymentName)).getText().toString()));
        return co;
    }

    /** The same with the server's checkout reply changed first. */
    private CheckOutActivity checkoutScreen(String vehicle, Consumer<JsonObject> reply) {
        // One drop point in Zamalek, as the JSON that the checkout and vehicleType requests take.
        String drops = "[{\"stop\":\"0\",\"drop_latitude\":30.0626,\"drop_longitude\":31.2197,\"drop_location\":\"Zamalek\",\"status\":\"1\"}]";
        // Name and value alternate. The array has 14 strings, so the loop below builds 7 entries,
        // and the screen gets them as its checkout map.
        String[] fields = {"pickup_latitude", "30.0444", "pickup_longitude", "31.2357", "pick_up_locaion", "Tahrir", "vehicle_type", vehicle,
                "booking_type", "1", "drop_location", drops, "package_array", "[{\"category_id\":\"1\",\"id\":\"11\",\"name\":\"Boxes\",\"type\":\"Packed\"}]"};
        HashMap<String, String> request = new HashMap<>();
        for (int k = 0; k < fields.length; k += 2) request.put(fields[k], fields[k + 1]);
        // The checkout reply from the server; reply edits this object before the screen is built
        // from it.
        JsonObject c = post("user/delivery/checkout", token(), fields);
        reply.accept(c);
        JsonObject cars = post("user/delivery/vehicleType", token(), "latitude", "30.0444", "longitude", "31.2357", "drop_location", drops,
                "packages", "[{\"category_id\":\"1\"}]");
        // Vehicle "2" selects index 1 of the vehicleType list. The value must be a number of at
        // least 1 and no larger than the list's length.
        TripData.getInstance().setSelectedCarrerBean(SingletonGson.getInstance().fromJson(cars.getAsJsonArray("data").get(Integer.parseInt(vehicle) - 1), ModelResponseCarrier.DataBean.class));
        // Empty image, parcel and weight extras stand for a booking with no photos or goods data.
        // The request map is Serializable, so it can travel as an extra.
        Intent i = new Intent(app, CheckOutActivity.class).putExtra("CHECK_OUT_RESPONSE", SingletonGson.getInstance().fromJson(c, ModelResponseCheckOut.class))
                .putExtra("image1", "").putExtra("image2", "").putExtra("parcel", "").putExtra("total_weight", "").putExtra("booking_type", "1").putExtra("checkoutHashMap", request);
        return Robolectric.buildActivity(CheckOutActivity.class, i).setup().get();
    }

    /**
     * A decimal helper charge must be added to the fare exactly once in the fare details.
     */
    @Test
    public void fareDetailsAddADecimalHelperChargeOnceToTheFare() {
        // The second vehicle, with the helper charge in the reply set to "12.5".
        CheckOutActivity co = checkoutScreen("2", c -> c.getAsJsonObject("data").addProperty("additional_mover_charge", "12.5"));
        String fare = ((TextView) co.findViewById(R.id.tv_est)).getText().toString().trim();
        co.findViewById(R.id.iv_increase).performClick();
        co.findViewById(R.id.details_image).performClick();
        EditText total = ShadowDialog.getLatestDialog().findViewById(R.id.et_mover_total_cost);
        // The fare text is a currency and an amount separated by a space. For "EGP 100.00",
        // BigDecimal gives 100.00 + 12.5 = 112.50, so the total must read "EGP 112.50".
        assertEquals(fare.split(" ")[0] + " " + new BigDecimal(fare.split(" ")[1]).add(new BigDecimal("12.5")), total.getText().toString());
    }

    /**
     * Confirm needs a payment method. If the server offers a card first and no card is saved, the
     * booking must still go out as cash.
     */
    @Test
    public void paymentMethodMustBeChosenAndCannotBeOneThatIsNotOffered() throws Exception {
        // An empty method name in the reply must stop the confirm with a toast.
        CheckOutActivity none = checkoutScreen("2", c -> c.getAsJsonObject("data").getAsJsonObject("selectedPaymentMethod").addProperty("name", ""));
        none.findViewById(R.id.btnConfirm).performClick();
        assertEquals(none.getString(R.string.select_payment_method), ShadowToast.getTextOfLatestToast());
        // the server offers a card first that cannot be taken without a saved card
        Method file = Class.forName("backend.ConfigApi").getDeclaredMethod("file");
        // ConfigApi.file is private, so it is opened through reflection to reorder the payment
        // options that it returns.
        file.setAccessible(true);
        JsonObject config = (JsonObject) file.invoke(null);
        JsonArray given = config.getAsJsonArray("paymentOption"), cardFirst = new JsonArray();
        // Options 1, 0 and 2 swap the first two entries. The config must offer at least three.
        for (int k : new int[]{1, 0, 2}) cardFirst.add(given.get(k));
        config.add("paymentOption", cardFirst);
        try {
            CheckOutActivity co = checkoutScreen("2");
            // The card is shown first, as the server now offers it.
            waitFor(() -> "CARD".equals(((TextView) co.findViewById(R.id.instant_booking_check)).getText().toString()));
            co.findViewById(R.id.btnConfirm).performClick();
            waitFor(() -> co.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE);
            assertEquals("CASH", latestBooking().get("payment_method"));
        } finally {
            // Restores the original order even when an assertion fails, so later tests get the
            // usual options.
            config.add("paymentOption", given);
        }
    }

    /**
     * An invalid code shows an error. SAVE10 takes 10 percent off, rounded to the cent, and the
     * booking stores the discounted amount.
     */
    @Test
    public void couponLowersTheFareOfTheBooking() {
        CheckOutActivity co = checkoutScreen("2");
        // The second part of "EGP <amount>" is the fare before any discount.
        double fare = Double.parseDouble(((TextView) co.findViewById(R.id.tv_est)).getText().toString().split(" ")[1]);
        TextInputLayout promo = co.findViewById(R.id.et_promocode);
        promo.getEditText().setText("NOPE");
        co.findViewById(R.id.applay_promo_btn).performClick();
        waitFor(() -> co.getString(R.string.invalid_code).equals("" + promo.getError()));
        promo.getEditText().setText("SAVE10");
        co.findViewById(R.id.applay_promo_btn).performClick();
        TextView discounted = co.findViewById(R.id.tv_discount);
        waitFor(() -> discounted.getVisibility() == View.VISIBLE);
        // For a fare of 80.25, 10 percent is 802.5, rounded to 803, giving 8.03; the discounted
        // fare is therefore 72.22.
        double expected = fare - Math.round(fare * 10) / 100.0;
        assertEquals(String.format(Locale.ENGLISH, "EGP %.2f", expected), discounted.getText().toString());
        // The total is the discounted fare rounded to a whole pound: 72.22 shows as "EGP 72.00".
        assertEquals(String.format(Locale.ENGLISH, "EGP %.2f", (double) Math.round(expected)), ((TextView) co.findViewById(R.id.tv_est_total)).getText().toString());
        co.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> co.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE);
        // The stored amount is the unrounded discounted fare, compared within 0.001.
        assertEquals(expected, (Double) latestBooking().get("amount"), 0.001);
    }

    /**
     * A driver that the user marked as a favourite can be chosen at checkout, and the booking must
     * name that driver.
     */
    @Test
    public void favouriteDriverIsAskedForTheBooking() {
        // an earlier delivery whose driver the user keeps as a favourite
        String checkout = post("user/delivery/checkout", token(), "pickup_latitude", "30.0444", "pickup_longitude", "31.2357", "vehicle_type", "1", "booking_type", "1",
                "drop_location", "[{\"drop_latitude\":30.05,\"drop_longitude\":31.24}]").getAsJsonObject("data").get("id").getAsString();
        // Confirming the earlier checkout creates a booking; its id is the key to the booking in
        // Store.bookings.
        String earlier = post("user/confirm/delivery", token(), "checkout", checkout).getAsJsonObject("data").get("id").getAsString();
        // Checked once, so that by the next line the booking has a driver_id to read.
        post("checkBookingStatus", token(), "booking_id", earlier);
        String driver = (String) Store.bookings.get(earlier).get("driver_id");
        post("user/addfavourite/driver", token(), "booking_id", earlier, "driver_id", driver);
        // The favourite list holds only this driver, so its first entry gives the name that the
        // screen must show.
        String name = post("user/favourite/drivers", token()).getAsJsonArray("data").get(0).getAsJsonObject().get("fullName").getAsString();

        CheckOutActivity co = checkoutScreen("2");
        co.findViewById(R.id.driver_data).performClick();
        // The driver dialog offers the favourite drivers; that choice starts CheckOutFavDriver.
        ShadowDialog.getLatestDialog().findViewById(R.id.fav_drivers_c).performClick();
        CheckOutFavDriver favourites = open(co, CheckOutFavDriver.class);
        waitFor(() -> find(favourites.findViewById(R.id.placeholder), name) != null);
        ((View) find(favourites.findViewById(R.id.placeholder), name).getParent()).findViewById(R.id.ll_book).performClick();
        // 112 returns the picked driver to the checkout, whose driver line then starts with the
        // name.
        handBack(co, favourites, 112);
        assertTrue(((TextView) co.findViewById(R.id.driver_data)).getText().toString().startsWith(name));
        co.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> co.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE);
        // The booking's fav_driver_id is the same driver as the earlier booking.
        assertEquals(driver, latestBooking().get("fav_driver_id"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void favouriteDriverNobodyHasRatedIsListedWithNameAndPhone() {
        // The same trip is sent twice, once to make the earlier booking and once for the checkout
        // that the list screen is opened for.
        String[] trip = {"pickup_latitude", "30.0444", "pickup_longitude", "31.2357", "vehicle_type", "1", "booking_type", "1", "drop_location", "[{\"drop_latitude\":30.05,\"drop_longitude\":31.24}]"};
        String earlier = post("user/confirm/delivery", token(), "checkout", post("user/delivery/checkout", token(), trip).getAsJsonObject("data").get("id").getAsString())
                .getAsJsonObject("data").get("id").getAsString();
        post("checkBookingStatus", token(), "booking_id", earlier);
        String driver = (String) Store.bookings.get(earlier).get("driver_id");
        post("user/addfavourite/driver", token(), "booking_id", earlier, "driver_id", driver);
        // The driver's record in the store; without its rating it looks like a driver nobody has
        // rated.
        Map<String, Object> d = ((Map<String, Map<String, Object>>) Store.misc.get("ride.drivers")).get(driver);
        // Kept so the finally block can put it back for later tests.
        Object rating = d.remove("rating");
        try {
            String checkout = post("user/delivery/checkout", token(), trip).getAsJsonObject("data").get("id").getAsString();
            CheckOutFavDriver favourites = Robolectric.buildActivity(CheckOutFavDriver.class, new Intent(app, CheckOutFavDriver.class).putExtra("checkout", checkout)).setup().get();
            // A row with the driver's phone and one with the full name must both be listed.
            waitFor(() -> find(favourites.findViewById(R.id.placeholder), "" + d.get("phoneNumber")) != null);
            assertNotNull(find(favourites.findViewById(R.id.placeholder), "" + d.get("fullName")));
        } finally {
            d.put("rating", rating);
        }
    }

    /**
     * A car fragment that the system re-creates without its constructor arguments must still build
     * its view, with the placeholder hidden.
     */
    @Test
    public void carRowFragmentComesBackWithoutItsCategory() {
        ActivityController<androidx.fragment.app.FragmentActivity> c = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        // Null category arguments, under the tag "cars"; commitNow adds it at once, so recreate
        // finds it.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CarFragmentWithCategories(null, null), "cars").commitNow();
        // Recreate destroys and rebuilds the activity. The fragment manager re-creates the
        // fragment with no constructor arguments.
        c.recreate();
        androidx.fragment.app.Fragment cars = c.get().getSupportFragmentManager().findFragmentByTag("cars");
        // Marking the fragment visible runs the code that decides whether the placeholder shows.
        cars.setUserVisibleHint(true);
        assertEquals(View.GONE, cars.getView().findViewById(R.id.placeholder).getVisibility());
    }

    /**
     * A receiver phone must have ten digits without a leading zero, and it is stored with +20 in
     * front.
     */
    @Test
    public void receiverPhoneNeedsTenDigitsWithoutTheLeadingZero() {
        NewMainScreenActivity a = tripForm("Light shipment");
        // Eight digits, so the dialog stays open and shows the more_than_9 error on the phone
        // field.
        receiver(a, "Ali", "12345678");
        TextInputLayout phone = ShadowDialog.getLatestDialog().findViewById(R.id.et_receiver_contact);
        assertEquals(a.getString(R.string.more_than_9), "" + phone.getError());
        // Ten characters, but the leading zero means the phone is still not stored.
        phone.getEditText().setText("0101234567");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(null, TripData.getInstance().getReciverPhone());
        phone.getEditText().setText("1012345678");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // 1012345678 is stored as +201012345678.
        assertEquals("+201012345678", TripData.getInstance().getReciverPhone());
        // The receiver line shows the name, a space, a line break and the stored phone.
        assertEquals("Ali \n+201012345678", ((TextView) a.findViewById(R.id.reciver_data)).getText().toString().trim());
    }

    /**
     * With a long configured lead time, no time an hour from now can be picked today, while the
     * same time tomorrow can.
     */
    @Test
    public void laterBookingStartsNoSoonerThanTheConfiguredLeadTime() {
        JsonObject config = post("user/configuration", null, "device", "1");
        // Raises the lead in the configuration for later bookings to 7200 before the session
        // stores it.
        config.getAsJsonObject("data").getAsJsonObject("ride_later").addProperty("ride_later_hours", "7200");
        session.setAppConfig(config.toString());
        // The home screen reads the session config, so the config is stored before the form is
        // built.
        post("user/favourite/location", token(), "latitude", "29.9602", "longitude", "31.2569", "location", "Maadi, Cairo", "category", "1");
        NewMainScreenActivity a = tripForm("Light shipment");
        a.findViewById(R.id.drop_fav_image).performClick();
        tapInDialog("Maadi, Cairo");
        a.findViewById(R.id.continue_pickupDrop).performClick();
        waitFor(() -> find(a.findViewById(R.id.rv_cars), "Motorbike") != null);
        a.findViewById(R.id.later_booking_check).performClick();
        tap(find(a.findViewById(R.id.rv_cars), "Motorbike"));
        a.findViewById(R.id.contenue_car).performClick();
        Calendar now = Calendar.getInstance(), tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // An hour ahead, wrapped at midnight: at 23:40 this becomes 00:40.
        Timepoint inAnHour = new Timepoint(
                (now.get(Calendar.HOUR_OF_DAY) + 1) % 24, now.get(Calendar.MINUTE), 0);
        Dialog when = ShadowDialog.getLatestDialog();
        when.findViewById(R.id.title_date).performClick();
        pickDate(a, now, "Date Picker Dialog");
        TimePickerDialog today = timePicker(a);
        // Checked only before hour 22, so the point an hour ahead stays later today and does not
        // wrap.
        if (now.get(Calendar.HOUR_OF_DAY) < 22) assertTrue(today.isOutOfRange(inAnHour));
        // Dismissed so that picking tomorrow opens a new picker.
        today.dismiss();
        when.findViewById(R.id.title_date).performClick();
        pickDate(a, tomorrow, "Date Picker Dialog");
        // Waits until a new picker replaces today's, so the range is read from tomorrow's picker.
        waitFor(() -> timePicker(a) != today);
        assertTrue(!timePicker(a).isOutOfRange(inAnHour));
    }

    /**
     * With no free driver, confirming offers to reschedule at 15 percent off; the new date and the
     * lower fare are shown, and the booking is stored as later.
     */
    @Test
    public void withoutAFreeDriverTheBookingIsRescheduledAtADiscount() {
        // Vehicle "3" is the type with no free driver, which makes confirm offer the reschedule.
        CheckOutActivity co = checkoutScreen("3");
        double fare = Double.parseDouble(((TextView) co.findViewById(R.id.tv_est)).getText().toString().split(" ")[1]);
        co.findViewById(R.id.btnConfirm).performClick();
        // The option's text is built from strings around " 15% ".
        tapInDialog(co.getString(R.string.schedule_and_get) + " 15% " + co.getString(R.string.off));
        ShadowDialog.getLatestDialog().findViewById(R.id.title_date).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        // The checkout registers its date picker under "Time Picker Dialog"; this is the date, two
        // days ahead.
        pickDate(co, day, "Time Picker Dialog");
        timePicker(co).getDialog().findViewById(R.id.ok).performClick();
        // Several dialogs are open, so the one with the continue button is looked up among those
        // shown.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.contennuuu) != null).findFirst().get().findViewById(R.id.contennuuu).performClick();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        waitFor(() -> ((TextView) co.findViewById(R.id.tvDate)).getText().toString().startsWith(date));
        // 85 percent, rounded to the cent: a fare of 80.25 gives 6821.25, then 6821, then "EGP
        // 68.21".
        assertEquals(String.format(Locale.ENGLISH, "EGP %.2f", Math.round(fare * 85) / 100.0), ((TextView) co.findViewById(R.id.tv_est)).getText().toString().trim());
        co.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.date) != null);
        assertEquals("2", latestBooking().get("booking_type"));
    }

    /**
     * Fills in and submits the receiver dialog, but leaves the dialog as the latest so a test can
     * read its errors.
     */
    private void receiver(Activity a, String name, String phone) {
        a.findViewById(R.id.title_reciver).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextInputLayout) d.findViewById(R.id.et_receiver_name)).getEditText().setText(name);
        ((TextInputLayout) d.findViewById(R.id.et_receiver_contact)).getEditText().setText(phone);
        d.findViewById(R.id.ok).performClick();
    }

    /**
     * The booking is the last value in the map's iteration order. The test fails if the store
     * holds no bookings.
     */
    private Map<String, Object> latestBooking() {
        Map<String, Object> last = null;
        // Iterates under the map's lock, so other code that holds the same lock cannot write to
        // the map while this loop runs.
        synchronized (Store.bookings) { for (Map<String, Object> b : Store.bookings.values()) last = b; }
        assertNotNull(last);
        return last;
    }
}
