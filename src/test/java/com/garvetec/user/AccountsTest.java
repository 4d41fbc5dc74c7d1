/*
 * Drives the account screens end to end under Robolectric: each test stores a configuration in the
 * session with config, builds a real activity, types and clicks through small helpers, and waits
 * for the asynchronous replies with waitFor before asserting on the next started intent, the
 * latest toast, the session and the records in backend.Store. A screen started by another is
 * followed by building it from the captured intent, and results are fed back by hand. Each test
 * instance draws its own phone number, so records from different tests don't collide in the shared
 * store.
 */
package com.garvetec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.activities.Email_VerifyOtp;
import com.garvetec.user.activities.GoogleSignUpActivity;
import com.garvetec.user.activities.IntroductionScreen;
import com.garvetec.user.activities.LoginActivityNew;
import com.garvetec.user.activities.LoginActivity;
import com.garvetec.user.activities.NormalSignUpActivity;
import com.garvetec.user.activities.OTPVerifierActivity;
import com.garvetec.user.activities.UpdatePasswordActivity;
import com.garvetec.user.activities.demo.DemoActivity;
import com.garvetec.user.activities.docpackage.DocumentActivity;
import com.garvetec.user.activities.docpackage.PhotoUploaderActivity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.securityques.SecurityQuestion;
import com.garvetec.user.delivery.MainScreenActivity;
import com.garvetec.user.utils.SessionManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Accounts: login, the sign-up paths with OTP, security questions and photo, forgot password, demo, social, documents. */
public class AccountsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SessionManager session = new SessionManager(app);
    /**
     * JUnit makes a new instance per test, so each test gets its own ten-digit number from
     * 1001000000 to 1009999998; e.g. nextInt giving 5 yields 1001000005.
     */
    private final String number = "100" + (1000000 + new Random().nextInt(8999999));

    /** Stores the stand-in's configuration in the session, with "section.flag=true|false" changes. */
    private void config(String... changes) throws Exception {
        // Changes are applied on top of the configuration reply before it is stored, so every test
        // starts from the same base.
        JsonObject reply = post("user/configuration", null, "device", "1");
        for (String c : changes) {
            // Splits on dot or equals: register.userImage_enable=false gives section register,
            // flag userImage_enable, value false; a section the reply lacks throws, and any value
            // but true reads as false.
            String[] p = c.split("[.=]");
            reply.getAsJsonObject("data").getAsJsonObject(p[0]).addProperty(p[1], Boolean.parseBoolean(p[2]));
        }
        session.setAppConfig(reply.toString());
    }

    /** Signs a user up with the number of this test and the password, returning the access token. */
    private String signUpByApi(String password) throws Exception {
        // Creates the account directly through the API, with the phone in international form; the
        // screens under test then log in or reset against it.
        return post("user/signup", null, "first_name", "Lena", "password", password, "country_id", "1", "phone", "+20" + number)
                .getAsJsonObject("data").get("access_token").getAsString();
    }

    private static Map<String, Object> user(String key, String value) {
        synchronized (Store.users) {
            // Returns the first record whose field equals the value, or null; value is the
            // receiver, so records lacking the key don't throw.
            for (Map<String, Object> u : Store.users.values()) if (value.equals(u.get(key))) return u;
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        // A TextInputLayout is unwrapped to its EditText; any other view must itself be an
        // EditText or the cast throws.
        android.view.View v = a.findViewById(id);
        (v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (EditText) v).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener at once; what it posts to the main looper runs in the
        // idle below.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets a debounced button take the next click
    }

    private static Intent nextStarted(Activity a) {
        // Peeks until a start appears, then takes it, so each started intent is returned once and
        // a second call waits for the next.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertStarted(Activity a, Class<?> expected) { assertEquals(expected.getName(), nextStarted(a).getComponent().getClassName()); }

    /**
     * Only the most recent toast is read, so checks that must see a new message wait for it
     * instead of reading once.
     */
    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** Runs the phone verifier that the activity started and hands its result back. */
    private OTPVerifierActivity verifyPhone(Activity a) {
        Intent started = nextStarted(a);
        OTPVerifierActivity otp = Robolectric.buildActivity(OTPVerifierActivity.class, started).setup().get();
        type(otp, R.id.edt_enter_phone, number);
        click(otp, R.id.generate_otp);
        // No code is typed: the helper waits until otp_view holds four characters, then confirms.
        waitFor(() -> ((TextView) otp.findViewById(R.id.otp_view)).getText().length() == 4);
        click(otp, R.id.otp_register);
        assertTrue(otp.isFinishing());
        // A result the verifier set is delivered to the starting screen by hand, as separately
        // built activities don't pass results to each other.
        if (shadowOf(otp).getResultIntent() != null) shadowOf(a).receiveResult(started, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        return otp;
    }

    private OTPVerifierActivity verifier(String mode) {
        // VERIFIER_MODE is PHONE, EMAIL or FIREBASE in the test below; VERIFIER_TYPE is 1 in each.
        Intent i = new Intent(app, OTPVerifierActivity.class).putExtra("VERIFIER_MODE", mode).putExtra("VERIFIER_TYPE", "1");
        return Robolectric.buildActivity(OTPVerifierActivity.class, i).setup().get();
    }

    @Test
    public void otpVerifierChecksTheCodeInEachMode() throws Exception {
        config();
        OTPVerifierActivity phone = verifier("PHONE");
        type(phone, R.id.edt_enter_phone, number);
        click(phone, R.id.generate_otp);
        TextView code = phone.findViewById(R.id.otp_view);
        waitFor(() -> code.length() == 4);
        // Types whichever of 1111 and 2222 differs from the filled code, e.g. 2222 when 1111 was
        // filled, so the code is always wrong.
        type(phone, R.id.otp_view, code.getText().toString().equals("1111") ? "2222" : "1111");
        click(phone, R.id.otp_register);
        // A wrong code keeps the verifier open and shows a dialog instead of returning.
        assertTrue(!phone.isFinishing() && ShadowDialog.getLatestDialog().isShowing());
        OTPVerifierActivity email = verifier("EMAIL");
        type(email, R.id.edt_enter_email, "otp" + number + "@mail.com");
        click(email, R.id.generate_otp);
        waitFor(() -> ((TextView) email.findViewById(R.id.otp_view)).length() == 4);
        click(email, R.id.otp_register);
        // The email verifier returns the address under the phone_number extra.
        assertEquals("otp" + number + "@mail.com", shadowOf(email).getResultIntent().getStringExtra("phone_number"));
        OTPVerifierActivity firebase = verifier("FIREBASE");
        type(firebase, R.id.edt_enter_phone, number);
        click(firebase, R.id.generate_otp);
        // FIREBASE mode finishes by itself after generate_otp, with no confirm click, and returns
        // the number with its +20 code.
        waitFor(firebase::isFinishing);
        assertEquals("+20" + number, shadowOf(firebase).getResultIntent().getStringExtra("phone_number"));
    }

    /**
     * Fills every field with valid values except the phone, and ticks the terms box.
     */
    private void fillSignUp(Activity a) {
        type(a, R.id.your_first_name_edit, "Omar");
        type(a, R.id.your_last_name_edit, "Said");
        type(a, R.id.email_edttt, "omar" + number + "@mail.com");
        type(a, R.id.edt_pass_signup, "secret1");
        type(a, R.id.edt_conf_pass_signup, "secret1");
        ((CheckBox) a.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
    }

    @Test
    public void loginWithPhoneAndPasswordOpensTheHome() throws Exception {
        config();
        signUpByApi("secret1");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("+20", ((TextView) a.findViewById(R.id.country_code)).getText().toString());
        // Typed with a leading 0, which the session value asserted below no longer has.
        type(a, R.id.edt_phone_login, "0" + number);
        type(a, R.id.edt_pass_login, "wrong1");
        click(a, R.id.login_btn);
        // The wrong password must fail first, with this toast text.
        waitFor(() -> "Wrong phone number or password".equals(toast()));
        type(a, R.id.edt_pass_login, "secret1");
        click(a, R.id.login_btn);
        assertStarted(a, NewMainScreenActivity.class);
        assertTrue(session.isLoggedIn());
        assertEquals(number, session.getUserDetails().get("user_phone_number"));
        // No value in LoginPrefrences may equal the password, so it isn't kept there as typed.
        assertTrue(!app.getSharedPreferences("LoginPrefrences", 0).getAll().containsValue("secret1"));
    }

    @Test
    public void signUpWithPhoneOtpLogsTheUserIn() throws Exception {
        // The photo requirement is off, so registering needs only the form and the verified phone.
        config("register.userImage_enable=false");
        NormalSignUpActivity a = Robolectric.buildActivity(NormalSignUpActivity.class).setup().get();
        verifyPhone(a);
        // The verified number comes back with its +20 code into phone_txt.
        assertEquals("+20" + number, ((TextView) a.findViewById(R.id.phone_txt)).getText().toString());
        fillSignUp(a);
        click(a, R.id.ll_register);
        assertStarted(a, NewMainScreenActivity.class);
        assertTrue(session.isLoggedIn());
        // Records are looked up by UserPhone, the number without its code.
        assertEquals("Omar", user("UserPhone", number).get("first_name"));
    }

    @Test
    public void signUpWithoutOtpTakesTheTypedPhone() throws Exception {
        config("register.user_phone_otp=false", "register.userImage_enable=false");
        NormalSignUpActivity a = Robolectric.buildActivity(NormalSignUpActivity.class).setup().get();
        // With phone OTP off the form shows at once, with no verifier started first.
        assertTrue(a.findViewById(R.id.root).isShown());
        fillSignUp(a);
        type(a, R.id.edt_enter_phone, "0" + number);
        click(a, R.id.ll_register);
        assertStarted(a, NewMainScreenActivity.class);
        // The country code is stored apart from the number, as +20.
        assertEquals("+20", user("UserPhone", number).get("phone_code"));
    }

    @Test
    public void signUpFormChecksEachField() throws Exception {
        config("register.user_phone_otp=false", "register.userImage_enable=false");
        NormalSignUpActivity a = Robolectric.buildActivity(NormalSignUpActivity.class).setup().get();
        // Each row is an optional field=value to type, then the string resource the resulting
        // toast must show: the empty form gives first_name_signup, a five-digit phone more_than_9,
        // a three-character password correct_password, and a valid password with the terms box
        // unticked please_check.
        String[][] steps = {{"", "first_name_signup"}, {"your_first_name_edit=Omar", "empty_phone"}, {"edt_enter_phone=12345", "more_than_9"},
                {"edt_enter_phone=" + number, "correct_email"}, {"email_edttt=o" + number + "@mail.com", "enter_password"},
                {"edt_pass_signup=123", "correct_password"}, {"edt_pass_signup=secret1", "please_check"}};
        for (String[] s : steps) {
            // An empty first entry types nothing; otherwise the view id is resolved from the name
            // before the equals sign.
            if (!s[0].isEmpty()) type(a, app.getResources().getIdentifier(s[0].split("=")[0], "id", app.getPackageName()), s[0].split("=")[1]);
            click(a, R.id.ll_register);
            assertEquals(app.getString(app.getResources().getIdentifier(s[1], "string", app.getPackageName())), toast());
        }
        ((CheckBox) a.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        // With the terms ticked just before, only the mismatched confirmation remains to be
        // reported.
        type(a, R.id.edt_conf_pass_signup, "secret2");
        click(a, R.id.ll_register);
        assertEquals(app.getString(R.string.password_not_match), toast());
        // None of the refused attempts may have created a user.
        assertEquals(null, user("UserPhone", number));
    }

    /** MediaStore stand-in for the gallery pick: every image is the one file of the test. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, not the test.
         */
        static String path;
        public boolean onCreate() { return true; }
        /**
         * Ignores the URI and selection: every query returns one row whose _data column is the
         * test file's path.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { MatrixCursor c = new MatrixCursor(new String[]{"_data"}); c.addRow(new Object[]{path}); return c; }
        public String getType(Uri u) { return "image/jpeg"; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private File photo() throws Exception {
        File f = new File(app.getCacheDir(), "picked.jpg");
        // A real 40×30 JPEG, so code that decodes the picked file gets a valid image.
        try (OutputStream o = new FileOutputStream(f)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o); }
        return f;
    }

    private void pickGalleryPhoto(NormalSignUpActivity a) throws Exception {
        Media.path = photo().getPath();
        // Registered under the media authority so URIs with that authority, like the one below,
        // reach this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        // Opens the picture dialog; item 1 of its list takes the gallery path, while item 0, used
        // in the camera test, asks for the camera permission.
        click(a, R.id.driver_image);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The id in the URI doesn't matter, as the provider ignores it.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    @Test
    public void signUpPhotoReachesTheServer() throws Exception {
        // Only OTP is turned off here, and registering without a photo is refused.
        config("register.user_phone_otp=false");
        NormalSignUpActivity a = Robolectric.buildActivity(NormalSignUpActivity.class).setup().get();
        fillSignUp(a);
        type(a, R.id.edt_enter_phone, number);
        click(a, R.id.ll_register);
        assertEquals(app.getString(R.string.please_upload_gogd_quality_2), toast());
        pickGalleryPhoto(a);
        click(a, R.id.ll_register);
        assertStarted(a, NewMainScreenActivity.class);
        // The uploaded photo is stored on the user as a base64 JPEG data URI.
        assertTrue(String.valueOf(user("UserPhone", number).get("UserProfileImage")).startsWith("data:image/jpeg;base64,"));
    }

    @Test
    public void signUpCameraAsksOnceAndSurvivesACancelledShot() throws Exception {
        config("register.user_phone_otp=false");
        NormalSignUpActivity a = Robolectric.buildActivity(NormalSignUpActivity.class).setup().get();
        click(a, R.id.driver_image);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The request from the first ask is kept to compare against after the denial.
        Object asked = shadowOf(a).getLastRequestedPermission();
        String[] camera = {Manifest.permission.CAMERA};
        a.onRequestPermissionsResult(123, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial the same request is still the last one, so the screen didn't ask again.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        shadowOf(app).grantPermissions(camera);
        // The grant and its result are delivered by hand, since the permission request gets no
        // answer by itself here.
        a.onRequestPermissionsResult(123, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        // The camera intent that follows is cancelled; the screen must stay usable and still
        // demand a photo.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_CANCELED, null);
        fillSignUp(a);
        type(a, R.id.edt_enter_phone, number);
        click(a, R.id.ll_register);
        assertEquals(app.getString(R.string.please_upload_gogd_quality_2), toast());
    }

    @Test
    public void securityQuestionsCarryTheAnswersAndThePhoto() throws Exception {
        // With security questions on, a valid registration opens SecurityQuestion instead of the
        // home.
        config("register.user_phone_otp=false", "general_config.security_question=true");
        NormalSignUpActivity a = Robolectric.buildActivity(NormalSignUpActivity.class).setup().get();
        fillSignUp(a);
        type(a, R.id.edt_enter_phone, number);
        pickGalleryPhoto(a);
        click(a, R.id.ll_register);
        Intent started = nextStarted(a);
        SecurityQuestion q = Robolectric.buildActivity(SecurityQuestion.class, started).setup().get();
        RecyclerView list = q.findViewById(R.id.security_placeholder);
        waitFor(() -> list.getChildCount() == 2);
        click(q, R.id.submit_ques);
        // Submitting with empty answers is refused.
        waitFor(() -> "Answer every security question".equals(toast()));
        for (int i = 0; i < 2; i++) ((EditText) list.getChildAt(i).findViewById(R.id.answer)).setText("answer " + i);
        click(q, R.id.submit_ques);
        assertStarted(q, NewMainScreenActivity.class);
        Map<String, Object> u = user("UserPhone", number);
        assertTrue(String.valueOf(u.get("UserProfileImage")).startsWith("data:image/jpeg;base64,"));
        // The answers are kept in Store.misc under accounts.questions followed by the new user's
        // id.
        assertTrue(String.valueOf(Store.misc.get("accounts.questions." + u.get("id"))).contains("answer 1"));
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void securityQuestionsFinishForAUserWithoutCountry() throws Exception {
        config("general_config.security_question=true");
        // The sign-up data is passed straight in, with a +999 code and no country_id, unlike
        // signUpByApi.
        HashMap<String, String> data = new HashMap<>(Map.of("first_name", "Nia", "password", "secret1", "phone", "+999" + number));
        SecurityQuestion q = Robolectric.buildActivity(SecurityQuestion.class, new Intent(app, SecurityQuestion.class).putExtra("data", data)).setup().get();
        RecyclerView list = q.findViewById(R.id.security_placeholder);
        waitFor(() -> list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) ((EditText) list.getChildAt(i).findViewById(R.id.answer)).setText("answer " + i);
        click(q, R.id.submit_ques);
        assertStarted(q, NewMainScreenActivity.class);
        // The screen must also finish itself after starting the home.
        waitFor(q::isFinishing);
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        config();
        signUpByApi("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot_password);
        // Forgot-password runs the phone verifier, which then starts UpdatePasswordActivity with
        // the full number in PHONE.
        Intent update = nextStarted(verifyPhone(login));
        assertEquals(UpdatePasswordActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("+20" + number, update.getStringExtra("PHONE"));
        UpdatePasswordActivity u = Robolectric.buildActivity(UpdatePasswordActivity.class, update).setup().get();
        type(u, R.id.edt_new_password, "newpass1");
        type(u, R.id.edt_confirm_password, "newpass2");
        click(u, R.id.update_password_btn);
        // Mismatched new passwords are refused with the same message as sign-up.
        assertEquals(app.getString(R.string.password_not_match), toast());
        type(u, R.id.edt_confirm_password, "newpass1");
        click(u, R.id.update_password_btn);
        waitFor(u::isFinishing);
        // The stored record's password field must now hold the new value.
        assertEquals("newpass1", user("UserPhone", number).get("password"));
    }

    @Test
    public void forgotPasswordByEmailUsesTheEmailVerifier() throws Exception {
        // With login.email on, forgot-password goes to the email verifier instead of the phone
        // one.
        config("login.email=true");
        post("user/signup", null, "first_name", "Lena", "password", "secret1", "country_id", "1", "email", "lena" + number + "@mail.com", "phone", "+20" + number);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot_password);
        Email_VerifyOtp e = Robolectric.buildActivity(Email_VerifyOtp.class, nextStarted(login)).setup().get();
        type(e, R.id.edt_enter_email, "lena" + number + "@mail.com");
        click(e, R.id.otp_generate);
        // Waits for four characters in the email code field, then confirms without typing.
        waitFor(() -> ((TextView) e.findViewById(R.id.edit_verify_otp_email)).getText().length() == 4);
        click(e, R.id.register_otp);
        Intent update = nextStarted(e);
        UpdatePasswordActivity u = Robolectric.buildActivity(UpdatePasswordActivity.class, update).setup().get();
        type(u, R.id.edt_new_password, "newpass1");
        type(u, R.id.edt_confirm_password, "newpass1");
        click(u, R.id.update_password_btn);
        waitFor(u::isFinishing);
        assertEquals("newpass1", user("UserPhone", number).get("password"));
    }

    @Test
    public void demoAccountOpensTheDeliveryHome() throws Exception {
        config();
        DemoActivity d = Robolectric.buildActivity(DemoActivity.class).setup().get();
        click(d, R.id.demo_button);
        // An empty demo form is refused with the name message first.
        assertEquals(app.getString(R.string.please_enter_name), toast());
        type(d, R.id.demo_name, "Tester");
        type(d, R.id.demo_email, "tester@demo.com");
        type(d, R.id.demo_phone, number);
        // The second click brings up a confirmation dialog, whose positive button goes on.
        click(d, R.id.demo_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The demo account lands on the delivery home, not NewMainScreenActivity.
        assertStarted(d, MainScreenActivity.class);
        assertTrue(session.isLoggedIn());
        assertEquals("Tester", session.getUserDetails().get("user_first_name"));
    }

    /**
     * Shared by the Google and Facebook tests: whatever the login button starts is answered with
     * an account-name result; the sign-up screen started next must show that email, take a phone
     * number and log in, with the login screen finishing too.
     */
    private void socialSignUp(int button, Class<? extends Activity> screen) throws Exception {
        config("register.user_phone_otp=false");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, button);
        shadowOf(login).receiveResult(nextStarted(login), Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "mia" + number + "@mail.com"));
        Activity s = Robolectric.buildActivity(screen, nextStarted(login)).setup().get();
        assertTrue(((TextView) s.findViewById(R.id.social_name_txt)).getText().toString().contains("mia" + number));
        type(s, R.id.edt_enter_phone, number);
        click(s, R.id.ll_register);
        assertStarted(s, NewMainScreenActivity.class);
        assertTrue(session.isLoggedIn());
        assertTrue(login.isFinishing());
        assertEquals("mia" + number + "@mail.com", user("UserPhone", number).get("email"));
    }

    @Test
    public void googleAccountCompletesTheSignUp() throws Exception { socialSignUp(R.id.ll_google, GoogleSignUpActivity.class); }

    @Test
    public void facebookAccountCompletesTheSignUp() throws Exception { socialSignUp(R.id.facebook_btn_lout, FacebookSignUpActivity.class); }

    @Test
    public void plainScreensOpenWithTheirLayouts() {
        // These screens are only checked to open with their content shown.
        for (Class<? extends Activity> c : Arrays.asList(IntroductionScreen.class, NewNormalRegisterActivityFirstStep.class, LoginActivityNew.class))
            assertTrue(Robolectric.buildActivity(c).setup().get().findViewById(android.R.id.content).isShown());
    }

    @Test
    public void documentsAreUploadedOneByOne() throws Exception {
        config();
        // Stored in the session so the document screens call as the signed-up user.
        session.setAccessToken(signUpByApi("secret1"));
        ActivityController<DocumentActivity> controller = Robolectric.buildActivity(DocumentActivity.class).setup();
        DocumentActivity d = controller.get();
        RecyclerView list = d.findViewById(R.id.placeholder);
        // Waits for the two documents of the list to be shown.
        waitFor(() -> list.getChildCount() == 2);
        click(d, R.id.submit);
        // Submitting before any upload is refused.
        assertEquals(app.getString(R.string.upload_documennt), toast());
        list.getChildAt(0).performClick();
        Intent started = nextStarted(d);
        // Tapping the first row opens the uploader for document 1.
        assertEquals("1", started.getStringExtra("DOCUMENT_ID"));
        PhotoUploaderActivity p = Robolectric.buildActivity(PhotoUploaderActivity.class, started).setup().get();
        click(p, R.id.upload_btn);
        // Uploading before choosing a picture is refused.
        assertEquals(app.getString(R.string.upload_photo), toast());
        click(p, R.id.document_image);
        // The picture comes back as a file URI this time, not through the content provider.
        shadowOf(p).receiveResult(nextStarted(p), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        click(p, R.id.upload_btn);
        waitFor(p::isFinishing);
        // Pausing and resuming the document screen must refresh its list so the first row reads as
        // pending verification.
        controller.pause().resume();
        String pending = app.getString(R.string.verification_pending);
        waitFor(() -> list.getChildCount() == 2 && pending.equals(((TextView) list.getChildAt(0).findViewById(R.id.document_status_txt)).getText().toString()));
    }
}
