/*
 * Signs a user in with a password plus either a phone number or an e-mail address; the choice is
 * made once in onCreate from the stored app configuration. login checks both fields, adds the
 * device details from putDevice and posts the form under the tag LOGIN. ApiManagerNew then calls
 * onAPIRunningState to show or hide the progress dialog, and onFetchComplete or onFetchResultZero
 * with the reply. A LOGIN reply stores the access token and only then starts a USER_DETAILS post,
 * whose reply fills the login session and opens the next screen. The two social buttons return the
 * chosen device account through onActivityResult.
 */
package com.garvetec.user.activities;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garvetec.user.FacebookSignUpActivity;
import com.garvetec.user.R;
import com.garvetec.user.activities.demo.DemoActivity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogle;
import com.garvetec.user.models.ModelAppConfiguration;
import com.garvetec.user.models.ModelSignupLogin;
import com.garvetec.user.models.ModelUserDetails;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.FacebookConfig;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;
import java.util.List;

/**
 * Phone (or e-mail, when the configuration logs in by e-mail) and password login. LOGIN gives the
 * access token, USER_DETAILS fills the session, then the user is routed like after a sign-up. It also
 * opens sign-up, forgot password, the demo account, the Google and Facebook sign-up completion
 * screens (with an account of the device) and the language list.
 */
public class LoginActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {
    private static final String TAG = "LoginActivity";
    /**
     * Request codes given to startActivityForResult by pickAccount; onActivityResult uses them to
     * tell which button the account belongs to, and ignores any other code.
     */
    private static final int KEY_GOOGLE = 301, KEY_FACEBOOK = 302;
    /** The live login screen; the sign-up screens finish it once the user is in. */
    public static Activity activity;

    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.edt_phone_login)
    TextInputLayout edt_phone_login;
    @BindView(R.id.edt_pass_login)
    TextInputLayout edt_pass_login;
    @BindView(R.id.login_btn)
    LinearLayout login_btn;
    @BindView(R.id.ll_google)
    LinearLayout ll_google;
    @BindView(R.id.demo_user_btn)
    LinearLayout demo_user_btn;
    @BindView(R.id.forgot_password)
    LinearLayout forgot_password;
    @BindView(R.id.signup_btn)
    LinearLayout signup_btn;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.btnLoginDemo)
    Button btnLoginDemo;
    @BindView(R.id.llSocialLogin)
    LinearLayout llSocialLogin;
    @BindView(R.id.tvSocialText)
    FrameLayout tvSocialText;
    @BindView(R.id.facebook_btn_lout)
    LinearLayout facebook_btn_lout;
    @BindView(R.id.ll_language_btn)
    TypeFaceGoogle llLanguageBtn;
    @BindView(R.id.back_btn)
    ImageView back_btn;

    private SessionManager sessionManager;
    private ApiManagerNew apiManager;
    private ProgressDialog progressDialog;
    /**
     * Fixed in onCreate; it decides whether the first field is sent as "email" or as a phone
     * number with the country code, and which forgot-password screen opens.
     */
    private boolean byEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // onDestroy clears this only while it still points to this instance, so a newer login
        // screen is not unset by an older one closing.
        activity = this;
        sessionManager = new SessionManager(this);
        apiManager = new ApiManagerNew(this, this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Needs an app configuration already saved in the session; a missing login block in it
        // means phone login.
        ModelAppConfiguration.DataBean config = sessionManager.getAppConfig().getData();
        byEmail = config.getLogin() != null && config.getLogin().isEmail();
        // login() puts this visible text in front of the phone number, so it must hold the phone
        // code, not the country name.
        countryCode.setText(sessionManager.getUserPhoneCode());
        if (byEmail) {
            countryCode.setVisibility(View.GONE);
            edt_phone_login.setHint(getString(R.string.enter_email));
            edt_phone_login.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        // Shows the name of the configured language whose locale matches the saved one, ignoring
        // case; if none matches, the button keeps its layout text, and if several match, the last
        // one wins.
        for (int i = 0; i < config.getLanguages().size(); i++)
            if (config.getLanguages().get(i).getLocale().equalsIgnoreCase(sessionManager.getLanguage()))
                llLanguageBtn.setText("" + config.getLanguages().get(i).getName());

        // The country list comes from the configuration captured above; each entry shows the phone
        // code and then the name, and the tapped index maps back to the same list.
        countryCode.setOnClickListener(v -> {
            List<ModelAppConfiguration.DataBean.CountriesBean> countries = config.getCountries();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
            for (ModelAppConfiguration.DataBean.CountriesBean c : countries) adapter.add(c.getPhonecode() + " " + c.getName());
            new AlertDialog.Builder(this).setTitle(R.string.select_country)
                    .setNegativeButton(R.string.cancel, (d, w) -> d.dismiss())
                    .setAdapter(adapter, (d, which) -> {
                        // A choice updates the visible prefix and saves both the country id and
                        // the phone code, so the next onCreate shows the same code.
                        countryCode.setText("" + countries.get(which).getPhonecode());
                        sessionManager.setcountryid(countries.get(which).getId());
                        sessionManager.setUserPhoneCode("" + countries.get(which).getPhonecode());
                    }).show();
        });
        llLanguageBtn.setOnClickListener(v -> {
            String[] names = new String[config.getLanguages().size()];
            for (int i = 0; i < names.length; i++) names[i] = "" + config.getLanguages().get(i).getName();
            new AlertDialog.Builder(this).setTitle(R.string.select_language).setItems(names, (d, which) -> {
                sessionManager.setLanguage(config.getLanguages().get(which).getLocale());
                // The app restarts from the splash screen in a fresh task, which clears every open
                // activity, so all screens are rebuilt in the new language.
                startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }).show();
        });
        back_btn.setOnClickListener(v -> finish());
        signup_btn.setOnClickListener(v -> startActivity(new Intent(this, NormalSignUpActivity.class)));
        // One listener serves both demo buttons.
        View.OnClickListener demo = v -> startActivity(new Intent(this, DemoActivity.class));
        demo_user_btn.setOnClickListener(demo);
        btnLoginDemo.setOnClickListener(demo);
        // E-mail mode opens the e-mail verifier and phone mode opens the OTP verifier in phone
        // mode; both get the forgot-password type.
        forgot_password.setOnClickListener(v -> startActivity(byEmail
                ? new Intent(this, Email_VerifyOtp.class).putExtra("VERIFIER_TYPE", Email_VerifyOtp.FORGOT_VERIFIER)
                : new Intent(this, OTPVerifierActivity.class).putExtra("VERIFIER_MODE", "PHONE").putExtra("VERIFIER_TYPE", OTPVerifierActivity.FORGOT_VERIFIER)));
        // No Google or Facebook SDK can sign in here: the account is one of the device's accounts.
        ll_google.setOnClickListener(v -> pickAccount("com.google", KEY_GOOGLE));
        facebook_btn_lout.setOnClickListener(v -> pickAccount("com.facebook.auth.login", KEY_FACEBOOK));
        login_btn.setOnClickListener(v -> login());
    }

    /**
     * Opens the system account chooser limited to one account type; the pick comes back in
     * onActivityResult with the request code given here.
     */
    private void pickAccount(String type, int requestCode) {
        startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[]{type}, null, null, null, null), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, empty results and results without an account name stop here, before any
        // sign-up screen opens.
        if (resultCode != RESULT_OK || data == null || data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) == null) return;
        String account = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        String name = account.contains("@") ? account.substring(0, account.indexOf('@')) : account;
        String mail = account.contains("@") ? account : null;
        if (requestCode == KEY_GOOGLE) {
            // The Google sign-up screen gets everything through intent extras; the account name
            // itself serves as the social id, and the photo is empty.
            startActivity(new Intent(this, GoogleSignUpActivity.class).putExtra("SOCIAL_ID", account)
                    .putExtra("SOCIAL_MAIL", mail).putExtra("SOCIAL_NAME", name).putExtra("SOCIAL_PHOTO", ""));
        } else if (requestCode == KEY_FACEBOOK) {
            // The Facebook sign-up screen reads these static fields instead of extras, so they
            // must be set before it starts; last name and image are reset so that an earlier pick
            // leaves nothing behind.
            FacebookConfig.facebook_ID = account;
            FacebookConfig.facebook_Mail = mail;
            FacebookConfig.facebook_firstname = name;
            FacebookConfig.facebook_Lastname = "";
            FacebookConfig.facebook_Image = "";
            startActivity(new Intent(this, FacebookSignUpActivity.class));
        }
    }

    /**
     * Checks the identifier first, then the password, and shows a toast for the first one that is
     * empty without posting anything; the identifier is trimmed, but the password is sent as
     * typed.
     */
    private void login() {
        String user = edt_phone_login.getEditText().getText().toString().trim();
        String password = edt_pass_login.getEditText().getText().toString();
        if (user.isEmpty()) {
            Toast.makeText(this, byEmail ? R.string.please_enter_your_email : R.string.please_enter_your_phone, Toast.LENGTH_SHORT).show();
        } else if (password.isEmpty()) {
            Toast.makeText(this, R.string.enter_password, Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> map = new HashMap<>();
            if (byEmail) map.put("email", user);
            else map.put("phone", countryCode.getText().toString() + (user.charAt(0) == '0' ? user.substring(1) : user));
            map.put("password", password);
            // If getToken returns null, the concatenation sends the text "null".
            map.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
            putDevice(map);
            try {
                // The reply arrives in onFetchComplete under the tag LOGIN; an exception thrown
                // while starting the call is only logged, so the user sees no message.
                apiManager._post_with_secreteonly("LOGIN", "https://backend.example/main-v2.1/public/api/user/login", map, sessionManager);
            } catch (Exception e) {
                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }
        }
    }

    /**
     * Adds the device fields to the given map, replacing any entries with the same keys; LOGIN and
     * USER_DETAILS both use it, so the two requests describe the device the same way.
     */
    private void putDevice(HashMap<String, String> map) {
        map.put("unique_no", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("package_name", "com.garvetec.user");
        map.put("apk_version", "1.29.41");
        map.put("device", "1");
        map.put("operating_system", "" + Build.VERSION.SDK_INT);
        map.put("manufacture", "" + Build.MANUFACTURER);
        map.put("model", "" + Build.MODEL);
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // State 0 shows the dialog; any other state hides it if it is showing.
        if (state == 0) progressDialog.show();
        else if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        // Both replies are handled in one try block: any failure in parsing, saving or starting
        // the next screen is logged, and the user stays on this screen.
        try {
            if (tag.equals("LOGIN")) {
                ModelSignupLogin login = SingletonGson.getInstance().fromJson("" + response, ModelSignupLogin.class);
                // The token is saved before the USER_DETAILS post below, which gets the same
                // session manager.
                sessionManager.setAccessToken(login.getData().getAccess_token());
                // The push setting is optional in the reply; when it is absent, the saved value is
                // left as it was.
                if (login.getData().getPush_notification() != null)
                    sessionManager.setFirebaseNotification(login.getData().getPush_notification().isFire_base());
                HashMap<String, String> map = new HashMap<>();
                map.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
                putDevice(map);
                // Second request of the chain; its reply comes back into this method under the tag
                // USER_DETAILS.
                apiManager._post("USER_DETAILS", "https://backend.example/main-v2.1/public/api/user/UserDetail", map, sessionManager);
            } else if (tag.equals("USER_DETAILS")) {
                ModelUserDetails.DataBean d = SingletonGson.getInstance().fromJson("" + response, ModelUserDetails.class).getData();
                // Several values are turned into strings with "" +, so a null field is stored as
                // the text "null"; one argument is passed as an empty string.
                sessionManager.createLoginSession(d.getId(), d.getFirst_name(), d.getLast_name(), d.getEmail(), d.getPassword(),
                        d.getUserPhone(), "" + d.getPhone_code(), "" + d.getUserProfileImage(), "" + d.getUser_gender(),
                        "" + d.getSmoker_type(), "" + d.getAllow_other_smoker(), "" + d.getUserSignupType(), "", d.getAccount_type());
                sessionManager.makUserLoggedIn();
                // country_id arrives as text; a value that is not a number throws here, and the
                // catch below ends this branch.
                sessionManager.setcountryid(Integer.parseInt(d.getCountry_id()));
                List<ModelAppConfiguration.DataBean.SegmentsBean> segments = sessionManager.getAppConfig().getData().getSegments();
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                // More than one segment opens module selection. A single segment whose slug is
                // DELIVERY (any case) opens the main screen directly. Every other case, including
                // no segments, also opens module selection, and each screen gets the installed
                // version name.
                if (segments.size() > 1)
                    startActivity(new Intent(this, ModuleSelectionScreen.class).putExtra("app_version", version));
                else if (segments.size() == 1 && segments.get(0).getSlag().equalsIgnoreCase("DELIVERY"))
                    startActivity(new Intent(this, NewMainScreenActivity.class).putExtra("app_version", version));
                else startActivity(new Intent(this, ModuleSelectionScreen.class).putExtra("app_version", version));
                // Reached only if the next screen started without an exception.
                finish();
            }
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while parsing " + e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // Used for both tags: a failed LOGIN or USER_DETAILS shows the server message and leaves
        // the form filled.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares the instance so that only the screen that set the static field clears it.
        if (activity == this) activity = null;
    }
}
