/*
 * Robolectric tests of the trip screens against the backend Store. Before each test a session is
 * logged in and a ride is booked, and its id is kept in booking. screen() opens an activity with
 * that id as BOOKING_ID and waits until the given text shows; every controller goes into open so
 * the After method can tear it down. Tests set up state by finishing the ride, posting to the
 * backend or writing Store.bookings directly, then check the views and the records kept in
 * Store.bookings and Store.misc.
 */
package com.garvetec.user;

import static com.garvetec.user.RideTest.book;
import static com.garvetec.user.RideTest.dialog;
import static com.garvetec.user.RideTest.find;
import static com.garvetec.user.RideTest.finish;
import static com.garvetec.user.RideTest.next;
import static com.garvetec.user.RideTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.Fragments.ActiveFragment;
import com.garvetec.user.activities.FareActivity;
import com.garvetec.user.activities.FavouriteDriverActivity;
import com.garvetec.user.activities.SpecificTripDetailsActivity;
import com.garvetec.user.activities.TripHistoryActivity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.utils.SessionManager;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Trips: history, booking details, invoice, rating, the fare screen with receipt share and add-favourite, favourite drivers. */
@org.robolectric.annotation.Config(qualifiers = "h2400dp")
public class TripsTest extends AppTest {
    /**
     * token is the session's access token with its first seven characters dropped, the form that
     * RideTest.book, finish and post take here; booking is the id the booked ride got.
     */
    String token, userId, booking;
    /**
     * Controllers still running in a test: screen() and the history test add theirs, and the
     * rotation test reads its FareActivity controller as the first entry.
     */
    final List<ActivityController<?>> open = new java.util.ArrayList<>();

    @Before
    public void book() {
        userId = loggedInSession().get("id").getAsString();
        token = new SessionManager(RuntimeEnvironment.getApplication()).getAccessToken().substring(7);
        booking = RideTest.book(token);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : open) c.pause().stop().destroy();
    }

    private <T extends Activity> View screen(Class<T> type, String text) {
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent().putExtra("BOOKING_ID", booking)).setup();
        open.add(c);
        View root = c.get().getWindow().getDecorView();
        // Screens fill in after their data arrives, so the caller gets the root only once the
        // given text appears under it.
        waitFor(() -> find(root, text) != null);
        return root;
    }

    @Test
    public void historyListsABookedRide() {
        View root = screen(TripHistoryActivity.class, "#" + booking);
        assertNotNull(find(root, "Looking for a driver"));
        tap(root, "#" + booking);
        Intent details = next();
        // Tapping the row starts the trip details and passes on the same booking id.
        assertEquals(SpecificTripDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(booking, details.getStringExtra("BOOKING_ID"));
    }

    @Test
    public void bookingDetails() {
        // The details screen opens after a checkBookingStatus call and then shows "Driver is on
        // the way", where the history of a just-booked ride showed "Looking for a driver".
        post("checkBookingStatus", token, "booking_id", booking);
        View root = screen(SpecificTripDetailsActivity.class, "Tahrir Square");
        assertNotNull(find(root, "Zamalek"));
        assertNotNull(find(root, "Driver is on the way"));
        // While the ride runs only tracking is offered; the invoice and rating tests call finish
        // first so that those buttons appear.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tracking_btn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.mail_invoice_btn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rating_driver_btn).getVisibility());
    }

    @Test
    public void historyShowsRowsAfterAnEmptyLoadAndKeepsItsSegment() {
        // With segment_type 1 the history loads empty, which shows that it lists a segment other
        // than 1.
        Store.bookings.get(booking).put("segment_type", "1");
        ActivityController<TripHistoryActivity> c = Robolectric.buildActivity(TripHistoryActivity.class).setup();
        open.add(c);
        View root = c.get().getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.tvNoRecordFound).isShown());
        Store.bookings.get(booking).put("segment_type", "2");
        // Creating an ActiveFragment for module 1 must not switch the history to that module:
        // after the booking moves to segment 2, the reload that pause and resume bring about must
        // still list the booking.
        ActiveFragment.newInstance("1"); // another screen lists the rides of module 1
        c.pause().resume();
        waitFor(() -> find(root, "#" + booking) != null);
    }

    @Test
    public void mailTheInvoice() {
        // finish completes the ride, so the details show "Ride completed" and offer the invoice
        // button.
        finish(token, booking);
        View root = screen(SpecificTripDetailsActivity.class, "Ride completed");
        root.findViewById(R.id.mail_invoice_btn).performClick();
        View d = dialog();
        editText(d).setText("me@mail.example");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> find(root, "Invoice sent to me@mail.example") != null);
        assertTrue(String.valueOf(Store.misc.get("trips.outbox")).contains("me@mail.example"));
    }

    @Test
    public void rateTheDriver() {
        finish(token, booking);
        View root = screen(SpecificTripDetailsActivity.class, "Rate driver");
        tap(root, "Rate driver");
        View d = dialog();
        ((RatingBar) d.findViewById(R.id.ratingBar)).setRating(4);
        d.findViewById(R.id.submit).performClick();
        waitFor(() -> find(root, "Rated 4") != null);
        assertEquals(4.0, Store.bookings.get(booking).get("driver_rating"));
    }

    @Test
    public void fareScreenSharesTheReceiptAndAddsTheDriverAsFavourite() throws Exception {
        finish(token, booking);
        String driver = "" + Store.bookings.get(booking).get("driver_id");
        View root = screen(FareActivity.class, "Ride fare");
        root.findViewById(R.id.fav_image).performClick();
        // The heart adds the driver to this user's favourites in Store.misc; the wait ends once
        // the driver's id is a key there.
        waitFor(() -> favourites().containsKey(driver));
        // Share draws the receipt card into the media store and shares the uri that the insert hands back
        root.findViewById(R.id.share).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(saved.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        Bitmap receipt = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(saved));
        View card = root.findViewById(R.id.all_view);
        assertEquals(card.getWidth(), receipt.getWidth());
        assertEquals(card.getHeight(), receipt.getHeight());
        assertNotNull(find(card, "Tahrir Square"));
        root.findViewById(R.id.fare_button).performClick();
        Intent home = next();
        assertEquals(NewMainScreenActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void fareRowsShowOnceAfterTheListRebindsAndThePaymentSheetClosesOnRotation() {
        finish(token, booking);
        // Marking the ride unpaid makes the fare button open the payment sheet instead of
        // returning to the main screen, as it does in the share test.
        Store.bookings.get(booking).put("paid", false);
        View root = screen(FareActivity.class, "Booked fare");
        RecyclerView list = root.findViewById(R.id.placeholder);
        // The number of receipt rows counted before the rebind must be the same afterwards.
        int receipt = ((ViewGroup) root.findViewById(R.id.receipt_layout)).getChildCount();
        list.getAdapter().notifyDataSetChanged();
        // An exact 1000 by 30000 measure and layout make the list bind its rows again after
        // notifyDataSetChanged, so any rows that a bind appends a second time would show up in the
        // counts below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 30000);
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.linearlayout)).getChildCount());
        assertEquals(receipt, ((ViewGroup) root.findViewById(R.id.receipt_layout)).getChildCount());
        root.findViewById(R.id.fare_button).performClick();
        // screen() was called once in this test, so the first controller is the FareActivity.
        ActivityController<?> c = open.get(0);
        waitFor(() -> ((FareActivity) c.get()).getSupportFragmentManager().findFragmentByTag("payment") != null);
        c.recreate();
        // After recreate, the sheet tagged payment must not come back with the new activity.
        waitFor(() -> ((FareActivity) c.get()).getSupportFragmentManager().findFragmentByTag("payment") == null);
        // recreate replaces the activity, so its decor view has to be fetched again.
        View again = c.get().getWindow().getDecorView();
        waitFor(() -> find(again, "Booked fare") != null);
        again.findViewById(R.id.fare_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), "CASH") != null);
    }

    @Test
    public void favouriteDriversListAndRemove() {
        finish(token, booking);
        String driver = "" + Store.bookings.get(booking).get("driver_id");
        // The favourite is added straight through the backend, so the list opens with the driver,
        // shown by a +20 phone number.
        post("user/addfavourite/driver", token, "booking_id", booking, "driver_id", driver);
        View root = screen(FavouriteDriverActivity.class, "+20");
        // Pressing ll_book removes the driver: the row vanishes and the user's favourites map ends
        // up empty.
        root.findViewById(R.id.ll_book).performClick();
        waitFor(() -> find(root, "+20") == null);
        assertTrue(favourites().isEmpty());
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> favourites() {
        // Favourites are kept per user under this key; a missing entry means none and is returned
        // as an empty immutable map.
        Object f = Store.misc.get("trips.favouriteDrivers." + userId);
        return f == null ? Map.of() : (Map<String, Object>) f;
    }
}
