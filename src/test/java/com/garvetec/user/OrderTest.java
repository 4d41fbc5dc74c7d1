/*
 * Tests ContainerOrderDelivery in both its order-form mode and its driver-report mode against the
 * Store backend. addOrder fills the form, picks a driver by phone in the EditSpinner, saves, and
 * returns the result dialog's header after dismissing it. Tests then inspect the newest shipment
 * in Store.misc. reportOfFirstDriver reopens the activity with extra t=1 and taps the first of the
 * three drivers, and the figures are read back by view id. Order numbers include System.nanoTime,
 * so each call uses a fresh number.
 */
package com.garvetec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.activities.orderDelivery.ContainerOrderDelivery;
import com.garvetec.user.utils.SessionManager;
import com.google.android.material.textfield.TextInputLayout;
import com.reginald.editspinner.EditSpinner;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Order delivery: adding orders for a driver (by order number, by AWB, refused with each error code) and a driver's report. */
public class OrderTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Extra keys of the system permission-request intent; refuseThePermission answers with them,
     * as the system would.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * Phone numbers of two seeded drivers: the first resolves to driver id "1", and the second
     * belongs to driver "3", whose shift the tests close.
     */
    private static final String AHMED = "+201001234567", KARIM = "+201112223334";
    /**
     * Replaced by every open call; the helpers read their views from whichever instance is
     * current.
     */
    private ContainerOrderDelivery activity;

    @Before
    public void signedIn() throws Exception {
        loggedInSession();
        // English is set so the R.string texts the test builds match what the screen shows.
        new SessionManager(app).setLanguage("en");
    }

    private ContainerOrderDelivery open(Intent intent) {
        activity = Robolectric.buildActivity(ContainerOrderDelivery.class, intent).setup().get();
        return activity;
    }

    private void type(int field, String text) {
        ((TextInputLayout) activity.findViewById(field)).getEditText().setText(text);
    }

    /** Fills the form and saves; returns the text of the dialog's header once it shows. */
    private String addOrder(boolean awb, String number, String driverPhone) {
        // The mode is chosen first, because it decides whether Order_number is taken as an order
        // number or as an AWB.
        activity.findViewById(awb ? R.id.check_awb : R.id.check_order_num).performClick();
        type(R.id.Order_number, number);
        type(R.id.reciver_name, "Salma Nabil");
        type(R.id.reciver_phonw, "01005556667");
        type(R.id.reciver_address, "12 Nile St, Giza");
        type(R.id.cod, "100");
        type(R.id.awb_charges, "15");
        ((EditSpinner) activity.findViewById(R.id.edit_spinner)).setText(driverPhone);
        activity.findViewById(R.id.save).performClick();
        // The dialog is found by its ref_number view rather than as the latest dialog, because
        // other dialogs may also be on screen.
        waitFor(() -> dialog() != null);
        Dialog d = dialog();
        String header = ((TextView) d.findViewById(R.id.header)).getText().toString();
        // Dismissing it matters: dialog() returns only showing dialogs, so the next addOrder waits
        // for its own dialog.
        d.findViewById(R.id.ok).performClick();
        return header;
    }

    private static Dialog dialog() {
        // Returns the first showing dialog that has a ref_number view, or null if none does.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.ref_number) != null) return d;
        return null;
    }

    private void formReady() {
        open(new Intent(app, ContainerOrderDelivery.class));
        // The driver list loads asynchronously; three seeded drivers are expected once the adapter
        // is set.
        waitFor(() -> ((EditSpinner) activity.findViewById(R.id.edit_spinner)).getAdapter() != null);
        assertEquals(3, ((EditSpinner) activity.findViewById(R.id.edit_spinner)).getAdapter().getCount());
    }

    @Test
    public void addsAnOrderByNumberForADriver() {
        formReady();
        // The header is the "added" string followed by the driver's name.
        assertEquals(app.getString(R.string.added) + " Ahmed Hassan", addOrder(false, "ORD-" + System.nanoTime(), AHMED));
        Map<String, Object> s = lastShipment();
        assertEquals("1", s.get("driver_id"));
        // total_collection is cod plus awb_charges: 100 + 15 = 115.0.
        assertEquals(115.0, s.get("total_collection"));
        // In order-number mode the backend assigns its own AWB, which begins with "AWB".
        assertTrue(((String) s.get("awb_no")).startsWith("AWB"));
        // A successful save clears the number field for the next order.
        assertEquals("", ((TextInputLayout) activity.findViewById(R.id.Order_number)).getEditText().getText().toString());
    }

    @Test
    public void addsAnOrderByAwbAndRefusesTheSameAwbAgain() {
        formReady();
        // The prefix plus nanoTime gives a fresh AWB, so the first save cannot clash with earlier
        // runs.
        String awb = "77" + System.nanoTime();
        assertEquals(app.getString(R.string.added) + " Ahmed Hassan", addOrder(true, awb, AHMED));
        assertEquals(awb, lastShipment().get("awb_no"));
        String refused = addOrder(true, awb, AHMED);
        // The refusal wraps the repeated AWB between two strings.
        assertEquals(app.getString(R.string.awb_nuber_duplicate) + awb + app.getString(R.string.not_avilable), refused);
    }

    @Test
    public void refusesADriverWithoutAnOpenShiftOrAnUnknownNumber() {
        formReady();
        // An unknown number is refused with a message that ends with that number.
        assertEquals(app.getString(R.string.no_driver_with_this_number) + "+209999999999", addOrder(false, "ORD-X" + System.nanoTime(), "+209999999999"));
        // Driver "3" is given a closed shift and reopened in finally, so the shared driver table
        // is left as it was.
        shift("3", false);
        try {
            assertEquals(app.getString(R.string.no_open_shift_for_driver), addOrder(false, "ORD-Y" + System.nanoTime(), KARIM));
        } finally {
            shift("3", true);
        }
    }

    @Test
    public void driverReportCountsAndSumsTheShipmentsOfTheRange() {
        formReady();
        // Two orders of 115 each; changing the latest to status "3" splits them into one of each
        // kind in the report.
        addOrder(false, "ORD-A" + System.nanoTime(), AHMED);
        addOrder(false, "ORD-B" + System.nanoTime(), AHMED);
        lastShipment().put("status", "3");
        reportOfFirstDriver();
        waitFor(() -> activity.findViewById(R.id.orders_number) != null && "2".equals(text(R.id.orders_number)));
        assertEquals("Ahmed Hassan", text(R.id.driver_name));
        assertEquals("1", text(R.id.delivered_number));
        // Delivered cash is the single delivered order, 115.0; Order_cash is both orders, 2 × 115
        // = 230.0.
        assertEquals("115.0", text(R.id.delivered_cash));
        assertEquals("1", text(R.id.not_delivered_number));
        assertEquals("230.0", text(R.id.Order_cash));
        // Yesterday has no orders here, and its range is a single day, so from and to match.
        activity.findViewById(R.id.yesterday).performClick();
        waitFor(() -> "0".equals(text(R.id.orders_number)));
        assertEquals(text(R.id.from_date), text(R.id.to_date));
        // Moving the newest shipment back one day leaves only one order for today.
        lastShipment().put("created_date", LocalDate.now().minusDays(1).toString());
        activity.findViewById(R.id.today).performClick();
        waitFor(() -> "1".equals(text(R.id.orders_number)));
    }

    @Test
    public void driverReportCountsAShipmentWithoutATotalAsNoCash() {
        formReady();
        addOrder(false, "ORD-N" + System.nanoTime(), AHMED);
        lastShipment().put("status", "3");
        // Without total_collection the delivered order must still be counted, with 0.0 cash.
        lastShipment().remove("total_collection");
        reportOfFirstDriver();
        waitFor(() -> activity.findViewById(R.id.orders_number) != null && "1".equals(text(R.id.orders_number)));
        assertEquals("1", text(R.id.delivered_number));
        assertEquals("0.0", text(R.id.delivered_cash));
    }

    @Test
    public void aRefusedCameraOrPhonePermissionIsNotAskedForAgainAtOnce() {
        formReady();
        activity.findViewById(R.id.check_awb).performClick();
        // The scanner in AWB mode asks for a permission, which is refused here.
        activity.findViewById(R.id.open_scanner).performClick();
        refuseThePermission();
        reportOfFirstDriver();
        waitFor(() -> activity.findViewById(R.id.driver_number) != null);
        // Tapping a driver's number in the report asks for a permission again; that one is refused
        // too.
        activity.findViewById(R.id.driver_number).performClick();
        refuseThePermission();
    }

    /** Answers the permission request as the system does, with a refusal; no new request may follow. */
    private void refuseThePermission() {
        // Robolectric records the system permission dialog as an activity started for a result.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(NAMES, asked.getStringArrayExtra(NAMES)).putExtra(RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        waitFor(() -> true);
        // null means the refusal was not followed by a second request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** Opens the drivers' report and taps the first driver. */
    private void reportOfFirstDriver() {
        // Extra t=1 opens the report mode instead of the form.
        open(new Intent(app, ContainerOrderDelivery.class).putExtra("t", "1"));
        RecyclerView drivers = activity.findViewById(R.id.drivers_rv);
        waitFor(() -> drivers.getAdapter() != null && drivers.getAdapter().getItemCount() == 3);
        // Measure and layout are needed before the RecyclerView has child rows to tap.
        drivers.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        drivers.layout(0, 0, 1000, 3000);
        drivers.getChildAt(0).performClick();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastShipment() {
        // The test treats the last entry of the shared list as the shipment it just saved.
        List<Map<String, Object>> all = (List<Map<String, Object>>) Store.misc.get("order.shipments");
        return all.get(all.size() - 1);
    }

    /**
     * Sets shift_open for a driver in the Store driver table; callers restore the old value in
     * finally.
     */
    @SuppressWarnings("unchecked")
    private static void shift(String driver, boolean open) {
        ((Map<String, Map<String, Object>>) Store.misc.get("ride.drivers")).get(driver).put("shift_open", open);
    }

    private String text(int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }
}
