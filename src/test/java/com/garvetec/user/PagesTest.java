/*
 * Checks assorted secondary screens against backend content in Store, starting and driving each
 * one with ProfileTest's shared helpers. Views are handled by id with click and type, and errors,
 * texts and launched intents are read back. Results of child screens are delivered with
 * receiveResult, because no real activity returns them. The family test follows one record from
 * the add form through picking and deleting it in the list, comparing the screen with the per-user
 * map in Store.misc.
 */
package com.garvetec.user;

import static com.garvetec.user.ProfileTest.click;
import static com.garvetec.user.ProfileTest.error;
import static com.garvetec.user.ProfileTest.row;
import static com.garvetec.user.ProfileTest.start;
import static com.garvetec.user.ProfileTest.started;
import static com.garvetec.user.ProfileTest.text;
import static com.garvetec.user.ProfileTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.garvetec.user.activities.AboutActivity;
import com.garvetec.user.activities.CheckOutActivity;
import com.garvetec.user.activities.CustomerSupportActivity;
import com.garvetec.user.activities.NotificationActivity;
import com.garvetec.user.activities.PriceCardActivity;
import com.garvetec.user.activities.ReferAndEarnActivity;
import com.garvetec.user.activities.TermsAndConditionActivity;
import com.garvetec.user.activities.paymentOptions.PaymentOptions;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** About, privacy and terms pages, price card, family members, notifications, support, refer and earn, taxi checkout. */
public class PagesTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private JsonObject user;

    @Before
    public void signIn() { user = loggedInSession(); }

    /**
     * The signed-in user's backend record, looked up by id in Store.users.
     */
    private Map<String, Object> record() { return Store.users.get(user.get("id").getAsString()); }

    private static Intent intent(Class<?> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras are taken as key, value pairs; a trailing key without a value is dropped, because
        // the loop needs k + 1 in range.
        for (int k = 0; k + 1 < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return i;
    }

    @Test
    public void eachPageShowsItsText() {
        // "from" decides the content: "1" gives the about text and "2" the privacy text under the
        // privacy title.
        AboutActivity about = start(AboutActivity.class, intent(AboutActivity.class, "from", "1"));
        waitFor(() -> text(about, R.id.abouustextv).startsWith("Garvetec books deliveries"));
        AboutActivity privacy = start(AboutActivity.class, intent(AboutActivity.class, "from", "2"));
        assertEquals(app.getString(R.string.Privacy_policy), text(privacy, R.id.about_us_text));
        waitFor(() -> text(privacy, R.id.abouustextv).startsWith("We keep your name"));
        TermsAndConditionActivity terms = start(TermsAndConditionActivity.class, intent(TermsAndConditionActivity.class, "from", "1"));
        waitFor(() -> text(terms, R.id.terms_text).contains("users in Egypt"));
        // When opened without the accept extra, the terms screen keeps its accept button hidden.
        assertEquals(View.GONE, terms.findViewById(R.id.accept_terms).getVisibility());
        // A coutry_id of 12 is expected to load the Cameroon terms instead of the default ones.
        Intent signUp = intent(TermsAndConditionActivity.class, "from", "1").putExtra("coutry_id", 12);
        TermsAndConditionActivity cameroon = start(TermsAndConditionActivity.class, signUp);
        waitFor(() -> text(cameroon, R.id.terms_text).contains("users in Cameroon"));
    }

    @Test
    public void updatedTermsAreAcceptedFromThePush() {
        // With termscondition=accept, tapping accept must close the screen and make the backend
        // record terms_accepted_at.
        TermsAndConditionActivity a = start(TermsAndConditionActivity.class, intent(TermsAndConditionActivity.class, "termscondition", "accept", "from", "1"));
        waitFor(() -> text(a, R.id.terms_title).equals("Terms and conditions"));
        click(a, R.id.accept_terms);
        waitFor(a::isFinishing);
        assertNotNull(record().get("terms_accepted_at"));
    }

    @Test
    public void priceCardShowsTheFaresOfEachService() {
        // With an empty area id the screen is expected to show the area name "Cairo" from the
        // backend.
        PriceCardActivity a = start(PriceCardActivity.class, intent(PriceCardActivity.class, "SELECTED_AREA_ID", ""));
        waitFor(() -> text(a, R.id.area_text).equals("Cairo"));
        ViewPager pager = a.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // Two fare pages are expected, and the first lists the motorbike base fare.
        assertEquals(2, pager.getAdapter().getCount());
        String first = ProfileTest.allText(pager.getChildAt(0));
        assertTrue(first, first.contains("Motorbike") && first.contains("Base fare") && first.contains("EGP 20.00"));
        // Choosing another service reloads the pager with that service's vehicles and drops the
        // earlier ones.
        row(a.findViewById(R.id.placeholder), "Medium shipment").findViewById(R.id.service_name).performClick();
        waitFor(() -> ProfileTest.allText(pager).contains("Pickup truck") && !ProfileTest.allText(pager).contains("Motorbike"));
    }

    @Test
    public void priceCardPagesComeBackAfterARotation() {
        ActivityController<PriceCardActivity> c = Robolectric.buildActivity(PriceCardActivity.class, intent(PriceCardActivity.class, "SELECTED_AREA_ID", "")).setup();
        waitFor(() -> ProfileTest.allText(c.get().findViewById(R.id.pager)).contains("Motorbike"));
        // recreate rebuilds the activity as a rotation would, so the pager has to be filled again.
        c.recreate();
        waitFor(() -> ProfileTest.allText(c.get().findViewById(R.id.pager)).contains("Motorbike"));
    }

    @Test
    public void familyMembersAreAddedPickedAndDeleted() {
        ChildListActivity list = start(ChildListActivity.class, null);
        click(list, R.id.add_child);
        // started returns the intent the list launched for AddChildDetail; the test then starts
        // that screen itself with it.
        Intent add = started(list, AddChildDetail.class);
        AddChildDetail a = start(AddChildDetail.class, add);
        // An empty name, a two-digit phone and age 0 are each refused in turn before a valid save.
        click(a, R.id.save_child);
        assertEquals(app.getString(R.string.please_enter_name), error(a, R.id.child_name));
        type(a, R.id.child_name, "Sara");
        type(a, R.id.child_phone, "12");
        click(a, R.id.save_child);
        assertEquals(app.getString(R.string.valid_phone), error(a, R.id.child_phone));
        type(a, R.id.child_phone, "+201001112233");
        type(a, R.id.child_age, "0");
        click(a, R.id.save_child);
        assertEquals(app.getString(R.string.invalid_age), error(a, R.id.child_age));
        type(a, R.id.child_age, "9");
        click(a, R.id.save_child);
        waitFor(a::isFinishing);
        // The add screen's result code is handed back to the list, which then shows the new
        // member.
        shadowOf(list).receiveResult(add, shadowOf(a).getResultCode(), null);
        ViewGroup rows = list.findViewById(R.id.placeholder);
        row(rows, "Sara").findViewById(R.id.ll_item).performClick();
        // Picking a row returns result code 113 with the member's id; that id must be the key of
        // the record in Store.
        assertEquals(113, shadowOf(list).getResultCode());
        String id = shadowOf(list).getResultIntent().getStringExtra("child_id");
        assertEquals("Sara", family().get(id).get("name"));
        row(rows, "Sara").findViewById(R.id.ll_delete).performClick();
        // Deleting must remove both the row and the record before the empty-state view shows.
        waitFor(() -> rows.getChildCount() == 0 && family().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_member).getVisibility());
    }

    /**
     * Family members are stored per user under a key that ends with the user id.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> family() { return (Map<String, Map<String, Object>>) Store.misc.get("pages.family." + user.get("id").getAsString()); }

    @Test
    public void supportMessageReachesTheServerAndItsNotificationIsListed() {
        CustomerSupportActivity a = start(CustomerSupportActivity.class, null);
        type(a, R.id.support_subject, "Late driver");
        type(a, R.id.support_query, "Too late");
        click(a, R.id.send_support);
        // A query that is too short is refused with a field error before anything is sent.
        assertEquals(app.getString(R.string.support_message_too_short), error(a, R.id.support_query));
        type(a, R.id.support_query, "The driver came an hour late.");
        click(a, R.id.send_support);
        // The reply has to carry a request number and a mail address.
        waitFor(() -> text(a, R.id.support_reply).matches("Your request #\\d+ has been received\\. We will reply to .*@mail\\.example\\."));
        NotificationActivity n = start(NotificationActivity.class, null);
        ViewGroup list = n.findViewById(R.id.notification_list);
        // The support request shows up as a notification next to the seeded promo notification.
        row(list, "We received your request \"Late driver\".");
        row(list, "Promo code SAVE10");
        assertEquals(View.GONE, n.findViewById(R.id.no_notification).getVisibility());
    }

    @Test
    public void referralCodeIsShownAndShared() {
        ReferAndEarnActivity a = start(ReferAndEarnActivity.class, null);
        String code = user.get("ReferralCode").getAsString();
        waitFor(() -> text(a, R.id.referral_code).equals(code));
        click(a, R.id.share_code);
        // The share goes through a chooser; the real ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent chooser = ProfileTest.next(a);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(code));
    }

    @Test
    public void taxiCheckoutControlsOpenTheirScreens() {
        // The checkout id "7" must be passed on to the family list and to payment options.
        CheckOutActivity a = start(CheckOutActivity.class, intent(CheckOutActivity.class, "CHECKOUT_ID", "7"));
        click(a, R.id.rl_add_child);
        Intent child = started(a, ChildListActivity.class);
        assertEquals("7", child.getStringExtra("checkout"));
        // Result code 113 is the code the family list returns when a member is picked.
        shadowOf(a).receiveResult(child, 113, new Intent().putExtra("child_id", "5"));
        assertEquals(app.getString(R.string.family_member_selected, "5"), text(a, R.id.child_txt));
        click(a, R.id.payment_layout);
        assertEquals("7", started(a, PaymentOptions.class).getStringExtra("CHECKOUT_ID"));
        click(a, R.id.rl_fav_driver);
        Intent fav = started(a, CheckOutFavDriver.class);
        // The favourite-driver screen's result replaces the row text with the chosen name.
        shadowOf(a).receiveResult(fav, Activity.RESULT_OK, new Intent().putExtra("driver_name", "Karim"));
        assertEquals("Karim", text(a, R.id.rl_fav_driver));
    }
}
