/*
 * Robolectric tests drive the profile, password, wallet top-up, payment-option, saved-card and
 * coupon screens against the backend's in-memory Store. Each test starts signed in through signIn,
 * builds a screen with start and works it with the type and click helpers. It then checks toasts,
 * field errors, started intents or the signed-in user's map in Store.users. When a screen hands
 * off to another one, the test takes the queued intent with next or started and answers it with
 * receiveResult, so the order of clicks and results in each test matters. Asynchronous replies are
 * awaited with waitFor, inherited from AppTest.
 */
package com.garvetec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.activities.AddMoneyToWalletActivity;
import com.garvetec.user.activities.CardListActivity;
import com.garvetec.user.activities.ChangePasswordActivity;
import com.garvetec.user.activities.CheckOutActivity;
import com.garvetec.user.activities.CouponActivity;
import com.garvetec.user.activities.EditProfileActivity;
import com.garvetec.user.activities.OTPVerifierActivity;
import com.garvetec.user.activities.WalletActivity;
import com.garvetec.user.activities.enterCardDetails.EnterCardDetailsActivity;
import com.garvetec.user.activities.payment.PaymentWebViewActivity;
import com.garvetec.user.activities.paymentOptions.PaymentOptions;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.utils.SessionManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Profile, password, wallet and top-up, payment options, cards and coupons. */
public class ProfileTest extends AppTest {
    /**
     * Shared by every SessionManager built here, by resource lookups and by the shared-preferences
     * read in setConfig.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The signed-in user's JSON; only its "id" is used, to find the user's map for record.
     */
    private JsonObject user;
    /**
     * The stored access token minus its first seven characters, in the form the post helper takes.
     */
    private String token;

    @Before
    public void signIn() {
        // Runs before each test, so every test starts from a fresh signed-in session.
        user = loggedInSession();
        token = new SessionManager(app).getAccessToken().substring(7);
    }

    /**
     * Returns the live map in Store.users, not a copy, so a put before a screen starts changes
     * what that screen loads.
     */
    private Map<String, Object> record() { return Store.users.get(user.get("id").getAsString()); }

    /**
     * setup runs the activity through its full launch lifecycle; callers pass null when the screen
     * needs no extras.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    /**
     * Waits until an intent is queued, then takes it; getNextStartedActivity removes it from the
     * queue, so two calls return two different launches.
     */
    static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Fails unless the next launched screen is of the expected class, and returns its intent so
     * the test can start that screen or answer it.
     */
    static Intent started(Activity a, Class<?> expected) {
        Intent i = next(a);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Takes either a TextInputLayout id, writing into its inner EditText, or a bare EditText id;
     * any other view type fails the cast.
     */
    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        (v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (EditText) v).setText(text);
    }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    /**
     * String.valueOf turns a missing error into "null", so an assertEquals against a message
     * string still fails clearly.
     */
    static String error(Activity a, int id) { return String.valueOf(((EditText) a.findViewById(id)).getError()); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** The shown row of a list whose texts contain the given text. */
    static View row(ViewGroup list, String containing) {
        waitFor(() -> find(list, containing) != null);
        return find(list, containing);
    }

    private static View find(ViewGroup list, String containing) {
        // Returns the first matching child, or null if none matches, which keeps row's waitFor
        // polling.
        for (int i = 0; i < list.getChildCount(); i++) if (allText(list.getChildAt(i)).contains(containing)) return list.getChildAt(i);
        return null;
    }

    /**
     * Joins texts depth first, each followed by one space, so a row holding "A" and "B" gives "A B
     * "; views that are neither text nor group add nothing.
     */
    static String allText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(allText(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // An absent or hidden dialog yields "", so a contains check simply fails and the waiting
        // test keeps polling.
        return d == null || !d.isShowing() ? "" : allText(d.getWindow().getDecorView());
    }

    /** A checkout of the signed-in user, made through the booking API. */
    String checkout() {
        // Posts one pickup point, a vehicle type, a booking type and a JSON array with one drop
        // point, then returns data.id; a reply without "data" throws here.
        return post("user/delivery/checkout", token, "pickup_latitude", "30.05", "pickup_longitude", "31.23", "vehicle_type", "1", "booking_type", "1",
                "drop_location", "[{\"drop_latitude\":30.07,\"drop_longitude\":31.25,\"drop_location\":\"Zamalek\"}]")
                .getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Changes one boolean under data.<section> of the app config saved in preferences and stores
     * it back through SessionManager; it must run before the screen that reads the flag starts.
     */
    private void setConfig(String section, String key, boolean value) {
        SessionManager sm = new SessionManager(app);
        // JsonParser turns the "" default into JsonNull, so without a saved config getAsJsonObject
        // throws.
        JsonObject c = JsonParser.parseString(app.getSharedPreferences("LoginPrefrences", 0).getString(SessionManager.KEY_APP_CONFIG, "")).getAsJsonObject();
        c.getAsJsonObject("data").getAsJsonObject(section).addProperty(key, value);
        sm.setAppConfig(c.toString());
    }

    @Test
    public void editProfileSavesDetailsPhoneAndPhoto() throws Exception {
        EditProfileActivity a = start(EditProfileActivity.class, null);
        // A single space counts as empty, so the first save is refused with a toast.
        type(a, R.id.first_name_txt, " ");
        click(a, R.id.save);
        waitFor(() -> "Enter your first name".equals(toast()));
        type(a, R.id.first_name_txt, "Lina");
        type(a, R.id.last_name_txt, "Haddad");
        ((RadioButton) a.findViewById(R.id.radio2)).setChecked(true);
        click(a, R.id.edit_phone_btn);
        Intent otp = started(a, OTPVerifierActivity.class);
        // The phone button must open the verifier in PHONE mode.
        assertEquals("PHONE", otp.getStringExtra("VERIFIER_MODE"));
        // The verified number arrives in "phone_number"; the record check below expects it stored
        // without its "+20" prefix.
        shadowOf(a).receiveResult(otp, Activity.RESULT_OK, new Intent().putExtra("phone_number", "+201009998877"));
        // The test content provider from AccountsTest is pointed at the JPEG from photo and
        // registered under the "media" authority, so the content URI below resolves to that file.
        AccountsTest.Media.path = photo().getPath();
        Robolectric.setupContentProvider(AccountsTest.Media.class, "media");
        click(a, R.id.iv_profile_pic_upload);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        click(a, R.id.save);
        // Waits for both the server record and the session's cached name, because saving updates
        // both.
        waitFor(() -> "Lina".equals(record().get("first_name")) && "Lina".equals(new SessionManager(app).getUserDetails().get("user_first_name")));
        assertEquals("Haddad", record().get("last_name"));
        assertEquals("2", record().get("user_gender"));
        assertEquals("1009998877", record().get("UserPhone"));
        // The picked photo is uploaded as a base64 JPEG data URI.
        assertTrue(String.valueOf(record().get("UserProfileImage")).startsWith("data:image/jpeg;base64,"));
    }

    @Test
    public void saveStaysWhileAnotherChangeIsUnsaved() {
        // Set before start, so the screen loads this name from the record.
        record().put("first_name", "Rana");
        EditProfileActivity a = start(EditProfileActivity.class, null);
        waitFor(() -> text(a, R.id.first_name_txt).equals("Rana"));
        type(a, R.id.last_name_txt, "Haddad");
        // Changing the first name and then restoring its loaded value must not hide save, because
        // the last name still differs from the record.
        type(a, R.id.first_name_txt, "Lina");
        type(a, R.id.first_name_txt, "Rana");
        assertEquals(View.VISIBLE, a.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void deniedCameraIsNotAskedForAgain() {
        EditProfileActivity a = start(EditProfileActivity.class, null);
        click(a, R.id.iv_profile_pic_upload);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choosing the camera item triggers a permission request; the test answers it with a
        // denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The same request object is still the last one, which proves no second request was made
        // after the denial.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
    }

    private File photo() throws Exception {
        // Overwrites the same cache file each call with a 40 by 30 bitmap compressed as JPEG at
        // quality 90.
        File f = new File(app.getCacheDir(), "profile.jpg");
        try (OutputStream o = new FileOutputStream(f)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o); }
        return f;
    }

    @Test
    public void emailChangesThroughTheVerifierAndMustBeFree() {
        // Turns on the e-mail OTP flag in the saved config so the e-mail field opens the verifier.
        setConfig("register", "user_email_otp", true);
        EditProfileActivity a = start(EditProfileActivity.class, null);
        click(a, R.id.edt_layout);
        Intent otp = started(a, OTPVerifierActivity.class);
        assertEquals("EMAIL", otp.getStringExtra("VERIFIER_MODE"));
        String other = loggedInSessionEmail();
        // The verifier returns the e-mail in the "phone_number" extra as well; this address
        // belongs to another account, so saving must fail.
        shadowOf(a).receiveResult(otp, Activity.RESULT_OK, new Intent().putExtra("phone_number", other));
        click(a, R.id.save);
        waitFor(() -> "This e-mail is already registered".equals(toast()));
        // The same verifier intent is answered again, this time with an address built from the
        // first six token characters, so it is new for each session.
        shadowOf(a).receiveResult(otp, Activity.RESULT_OK, new Intent().putExtra("phone_number", "new" + token.substring(0, 6) + "@mail.example"));
        click(a, R.id.save);
        waitFor(() -> ("new" + token.substring(0, 6) + "@mail.example").equals(record().get("email")));
    }

    /** The e-mail of another user (signed up through the API; this test's session is kept). */
    private String loggedInSessionEmail() {
        // nanoTime keeps the address unique across calls.
        String email = "other" + System.nanoTime() + "@mail.example";
        // The phone number is "+2011" plus 10000000 + nanoTime % 89999999, always eight digits; a
        // remainder of 5 gives "+201110000005". The null token keeps this test's own session
        // untouched.
        post("user/signup", null, "first_name", "Other", "password", "secret1", "phone", "+2011" + (10000000 + System.nanoTime() % 89999999), "email", email, "country_id", "1");
        return email;
    }

    @Test
    public void changePasswordChecksTheFormAndTheOldPassword() {
        EditProfileActivity profile = start(EditProfileActivity.class, null);
        click(profile, R.id.change_password_lout);
        ChangePasswordActivity a = start(ChangePasswordActivity.class, started(profile, ChangePasswordActivity.class));
        // With every field empty, the old-password error is expected first.
        click(a, R.id.btn_change_password);
        assertEquals(app.getString(R.string.enter_password), error(a, R.id.edt_old_password));
        type(a, R.id.edt_old_password, "wrong1");
        // "abc" is too short; each later step fixes one field so that the next check is reached.
        type(a, R.id.edt_new_password, "abc");
        click(a, R.id.btn_change_password);
        assertEquals(app.getString(R.string.password_too_short), error(a, R.id.edt_new_password));
        type(a, R.id.edt_new_password, "newpass1");
        type(a, R.id.edt_confirm_password, "newpass2");
        click(a, R.id.btn_change_password);
        assertEquals(app.getString(R.string.password_not_match), error(a, R.id.edt_confirm_password));
        type(a, R.id.edt_confirm_password, "newpass1");
        click(a, R.id.btn_change_password);
        // Only after the form passes does the server reject the wrong old password, shown as a
        // toast.
        waitFor(() -> "The old password is wrong".equals(toast()));
        // The password of the signed-in test user; with it the screen finishes and the record
        // holds the new password.
        type(a, R.id.edt_old_password, "secret1");
        click(a, R.id.btn_change_password);
        waitFor(a::isFinishing);
        assertEquals("newpass1", record().get("password"));
    }

    @Test
    public void walletShowsTheBalanceOfTheUserRecord() {
        record().put("wallet_balance", "40.00");
        WalletActivity a = start(WalletActivity.class, null);
        // The shown balance carries a prefix, so only the " 40.00" suffix is compared.
        waitFor(() -> text(a, R.id.wallet_balance).endsWith(" 40.00"));
    }

    @Test
    public void topUpGoesToTheGatewayAndEndsUnpaid() throws Exception {
        record().put("wallet_balance", "40.00");
        WalletActivity wallet = start(WalletActivity.class, null);
        click(wallet, R.id.add_money);
        Intent addIntent = started(wallet, AddMoneyToWalletActivity.class);
        AddMoneyToWalletActivity add = start(AddMoneyToWalletActivity.class, addIntent);
        // The add-money screen loads the payment options into the session; clicking before they
        // arrive would not reach the options dialog.
        waitFor(() -> new SessionManager(app).getPaymentOptions() != null);
        click(add, R.id.txt_add_money);
        // An empty amount is refused with an error on the layout.
        assertEquals("Enter Amount First", String.valueOf(((TextInputLayout) add.findViewById(R.id.ed_enter_money)).getError()));
        click(add, R.id.am_first_txt);
        click(add, R.id.am_first_txt);
        // Two clicks on the first preset leave "200.0" in the amount field.
        assertEquals("200.0", ((TextInputLayout) add.findViewById(R.id.ed_enter_money)).getEditText().getText().toString());
        click(add, R.id.txt_add_money);
        // The options dialog's recycler; its CARD row starts the payment page and finishes the
        // add-money screen.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_);
        row(options, "CARD").performClick();
        PaymentWebViewActivity page = start(PaymentWebViewActivity.class, started(add, PaymentWebViewActivity.class));
        assertTrue(add.isFinishing());
        // The web view would load the gateway page and follow its redirect: done here by hand.
        String html;
        // The gateway page is fetched directly from the "URL" extra, because the web view does not
        // load it here.
        try (InputStream in = new URL(page.getIntent().getStringExtra("URL")).openStream()) { html = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        Matcher m = Pattern.compile("location.replace\\('([^']+)'\\)").matcher(html);
        assertTrue(html, m.find());
        // The page's location.replace target must be the "FAILED" URL that the app handed over in
        // the intent.
        assertEquals(page.getIntent().getStringExtra("FAILED"), m.group(1));
        WebView web = page.findViewById(R.id.webview);
        // The redirect is delivered to the page's WebViewClient, which shows the failure dialog
        // and sets the result.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(m.group(1)));
        waitFor(() -> dialogText().contains(app.getString(R.string.payment_failed)));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        // The canceled result is passed back as the answer to the add-money intent; the wallet
        // must then show its status view and keep the old balance.
        shadowOf(wallet).receiveResult(addIntent, shadowOf(page).getResultCode(), null);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.wallet_status).getVisibility());
        assertEquals("40.00", record().get("wallet_balance"));
        // A direct call to that wallet endpoint answers with result "0".
        assertEquals("0", post("user/wallet/addMonedpy", token, "amount", "200").get("result").getAsString());
    }

    /**
     * Stands in for a main-frame GET redirect to url with no headers, which is all the client
     * override reads.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void paymentOptionIsPickedForTheCheckoutAfterACardIsAdded() {
        String id = checkout();
        // "chnage_payment" "1" together with CHECKOUT_ID opens the options for that checkout; the
        // controller is kept so the screen can be paused and resumed later.
        Intent i = new Intent(app, PaymentOptions.class).putExtra("chnage_payment", "1").putExtra("CHECKOUT_ID", id).putExtra("NAVIGATION", "1");
        org.robolectric.android.controller.ActivityController<PaymentOptions> c = Robolectric.buildActivity(PaymentOptions.class, i).setup();
        PaymentOptions a = c.get();
        ViewGroup list = a.findViewById(R.id.place_holder);
        // With no saved card the card option is shown as "Add a card first"; tapping it only gives
        // the not-available toast.
        row(list, "Add a card first").performClick();
        waitFor(() -> app.getString(R.string.payment_option_not_available).equals(toast()));
        click(a, R.id.cardAddpayment);
        EnterCardDetailsActivity card = start(EnterCardDetailsActivity.class, started(a, EnterCardDetailsActivity.class));
        // The number is typed with spaces, as a user would enter it.
        saveCard(card, "4242 4242 4242 4242", "12/39", "123");
        waitFor(() -> app.getString(R.string.card_saved).equals(toast()));
        // Pausing and resuming reloads the list, which then shows the new card row.
        c.pause().resume();
        row(list, "VISA **** 4242").performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The screen returns the updated checkout as a serializable extra; the selected method
        // must be CARD.
        ModelResponseCheckOut r = (ModelResponseCheckOut) shadowOf(a).getResultIntent().getSerializableExtra("CHECK_OUT_RESPONSE");
        assertEquals("CARD", r.getData().getSelectedPaymentMethod().getName());
    }

    /**
     * Used on both the card-entry screen and the card list, since both use the same field and
     * button ids.
     */
    private static void saveCard(Activity a, String number, String expiry, String cvv) {
        type(a, R.id.edt_card_number, number);
        type(a, R.id.edt_expiry, expiry);
        type(a, R.id.edt_cvv, cvv);
        click(a, R.id.ll_submit_add_card);
    }

    @Test
    public void cardsAreCheckedSavedAndListed() {
        CardListActivity a = start(CardListActivity.class, null);
        // An empty list shows the no-saved-cards heading.
        waitFor(() -> text(a, R.id.tv_card).equals(app.getString(R.string.no_saved_cards)));
        // Differs from a valid number only in its last digit, so it must fail the number check.
        saveCard(a, "4242424242424241", "12/39", "123");
        assertEquals(app.getString(R.string.invalid_card_number), error(a, R.id.edt_card_number));
        // Month 13 is refused; "01/20" below also fails the expiry check.
        saveCard(a, "5555555555554444", "13/39", "123");
        assertEquals(app.getString(R.string.invalid_expiry), error(a, R.id.edt_expiry));
        saveCard(a, "5555555555554444", "01/20", "123");
        assertEquals(app.getString(R.string.invalid_expiry), error(a, R.id.edt_expiry));
        // A two-digit CVV is refused.
        saveCard(a, "5555555555554444", "01/39", "12");
        assertEquals(app.getString(R.string.invalid_cvv), error(a, R.id.edt_cvv));
        saveCard(a, "5555555555554444", "01/39", "123");
        // The saved row shows the brand, the last four digits and the expiry with a four-digit
        // year.
        row(a.findViewById(R.id.lv_cards), "MASTERCARD  **** 4444  01/2039");
        assertEquals(app.getString(R.string.saved_cards), text(a, R.id.tv_card));
        // Saving the same card again is refused with a toast, and the list still holds one row.
        saveCard(a, "5555555555554444", "01/39", "123");
        waitFor(() -> "This card is already saved".equals(toast()));
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_cards)).getCount());
    }

    @Test
    public void couponIsAppliedToTheCheckout() {
        String id = checkout();
        // Opens checkout on a checkout made through the API, so the coupon is applied to a real
        // record.
        CheckOutActivity checkout = start(CheckOutActivity.class, new Intent(app, CheckOutActivity.class).putExtra("CHECKOUT_ID", id));
        click(checkout, R.id.ll_coupon);
        Intent i = started(checkout, CouponActivity.class);
        CouponActivity a = start(CouponActivity.class, i);
        click(a, R.id.apply_btn);
        // Applying with an empty code does not show the invalid label.
        assertEquals(View.GONE, a.findViewById(R.id.tv_coupon_invalid).getVisibility());
        type(a, R.id.editTextcc, "NOPE");
        click(a, R.id.apply_btn);
        waitFor(() -> text(a, R.id.tv_coupon_invalid).equals("Invalid coupon code"));
        type(a, R.id.editTextcc, "SAVE10");
        click(a, R.id.apply_btn);
        waitFor(a::isFinishing);
        // The coupon screen's result is handed back to checkout, which then shows the applied
        // coupon and a reduced amount in EGP.
        shadowOf(checkout).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("Coupon applied", text(checkout, R.id.coupon_tx));
        assertTrue(text(checkout, R.id.est_cut_amount_txt).startsWith("EGP "));
    }
}
