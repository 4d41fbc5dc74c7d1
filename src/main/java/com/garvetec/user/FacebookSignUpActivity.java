/*
 * Lets a user who arrived with a Facebook profile finish registering: it shows that profile,
 * collects the extra details the server config asks for, and registers the account with the
 * backend. onCreate copies the profile from static FacebookConfig fields. It then uses the
 * session's app config to choose which sections appear (gender, smoker, OTP-verified phone or
 * typed phone with a country code) and wires the click handlers. The register button checks the
 * inputs, builds a form map and posts it tagged SOCIAL_REGISTER. ApiManagerNew reports back
 * through onAPIRunningState and onFetchComplete, which saves the access token and posts
 * USER_DETAILS. When that second reply arrives, it opens the login session and replaces this
 * screen and LoginActivity with the main screen.
 */
package com.garvetec.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garvetec.user.activities.LoginActivity;
import com.garvetec.user.activities.OTPVerifierActivity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelSignupLogin;
import com.garvetec.user.models.ModelUserDetails;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.AppUtils;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.FacebookConfig;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.HashMap;

public class FacebookSignUpActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    private final String TAG = "GoogleSignUpActivity";

    // UI references.
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.google_image)
    CircleImageView googleImage;
    @BindView(R.id.social_name_txt)
    TextView socialNameTxt;
    @BindView(R.id.social_email_txt)
    TextView socialEmailTxt;
    @BindView(R.id.phone_edt)
    TextView phoneEdt;
    @BindView(R.id.ll_register)
    TextView llRegister;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tvSelectPhone)
    TextView tvSelectPhone;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.smoker_radio_group)
    RadioGroup smoker_radio_group;
    /**
     * Gender code sent as user_gender. The radio listener sets it to 1 or 2; it stays 0 if nothing
     * is picked, and 0 is then sent.
     */
    int radioSelectedValue;
    /**
     * Smoker code sent as smoker_type. It is set the same way as radioSelectedValue and defaults
     * to 0.
     */
    int radioSmokerValue;
    @BindView(R.id.llShowGenderLayout)
    LinearLayout llShowGenderLayout;
    @BindView(R.id.llSmokerLayout)
    LinearLayout llSmokerLayout;
    @BindView(R.id.ll_smokerAllow)
    LinearLayout ll_smokerAllow;
    @BindView(R.id.edt_referral_code)
    EditText edt_referral_code;
    @BindView(R.id.llPhoneVerifyLayout)
    LinearLayout llPhoneVerifyLayout;
    @BindView(R.id.viewEdtPhone)
    View viewEdtPhone;
    /**
     * Comes from the session in setData (typed-phone mode), from the country dialog, or from the
     * OTP verifier result. It is sent as "0" if none of these set it.
     */
    int country_id;
    @BindView(R.id.edt_enter_phone)
    EditText edt_enter_phone;
    /**
     * Request code for OTPVerifierActivity; onActivityResult reads phone_number and country_id
     * back under it.
     */
    private int KEY_REGISTER = 212;

    /**
     * These start empty. After onCreate they hold "" + the FacebookConfig value, so a null profile
     * field becomes the text "null", which the email and photo checks look for.
     */
    String SocialEmail = "";
    String SocialId = "";
    String SocialPhoto = "";
    String SocialName = "";
    private String PLAYER_ID = "";
    private ApiManagerNew apiManagerNew;
    private ProgressDialog progressDialog;

    private SessionManager sessionManager;

    /**
     * Replaced by the chosen country's limit in setCountryCodeWithValidation. This class applies a
     * length filter only at that point.
     */
    private int MAX_PHONE_LENGTH = 10;
    /**
     * Request code for the FirebaseUI phone sign-in launched by callFirebaseOtpMethod.
     */
    private static final int FIREBASE_OTP_REQUEST_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_facebook_sign_up);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("" + getResources().getString(R.string.loading));

        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);
        // If the config lookup or copy throws, the message is toasted and logged, and the social
        // fields keep whatever was assigned before the failure.
        try {

            llShowGenderLayout.setVisibility(sessionManager.getAppConfig().getData().getRegister().isGender() ? View.VISIBLE : View.GONE);
            llSmokerLayout.setVisibility(sessionManager.getAppConfig().getData().getRegister().isSmoker() ? View.VISIBLE : View.GONE);
            ll_smokerAllow.setVisibility(sessionManager.getAppConfig().getData().getRegister().isSmoker() ? View.VISIBLE : View.GONE);
            SocialEmail = "" + FacebookConfig.facebook_Mail;
            SocialId = "" + FacebookConfig.facebook_ID;
            SocialName = "" + FacebookConfig.facebook_firstname + " " + FacebookConfig.facebook_Lastname;
            SocialPhoto = "" + FacebookConfig.facebook_Image;

        } catch (Exception e) {
            Toast.makeText(FacebookSignUpActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());

        }

        // Mandatory referral only changes the hint here; the register handler enforces it.
        if (sessionManager.getAppConfig().getData().getGeneral_config().isReferral_code_mandatory_user_signup()) {
            edt_referral_code.setHint(getResources().getString(R.string.enter_referral_code));
        } else {
            edt_referral_code.setHint(getResources().getString(R.string.enter_referral_code_if_any));
        }

        // Must come after the social fields are copied, because setData displays them.
        setData();
        tvSelectPhone.setOnClickListener(view -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.select_country);
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(FacebookSignUpActivity.this, android.R.layout.select_dialog_singlechoice);
            // Entries are added in list order, so the position the dialog returns indexes the same
            // country in getCountries().
            for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
                arrayAdapter.add("" + sessionManager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionManager.getAppConfig().getData().getCountries().get(i).getName());
            }
            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setAdapter(arrayAdapter, (dialog, position) -> {

                tvSelectPhone.setText("" + sessionManager.getAppConfig().getData().getCountries().get(position).getPhonecode());
                int countryId = sessionManager.getAppConfig().getData().getCountries().get(position).getId();
                country_id = countryId;
                // Saving the id in the session lets setData restore it the next time this screen
                // opens in typed-phone mode.
                sessionManager.setcountryid(countryId);
                setCountryCodeWithValidation(position);
                dialog.dismiss();
            });
            builder.show();

        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = radioGroup.findViewById(checkedId);
                int index = radioGroup.indexOfChild(radioButton);

                // Maps the child index to a code: index 0 gives 1 and index 1 gives 2. Any other
                // index leaves the previous value.
                switch (index) {
                    case 0: // first button
                        radioSelectedValue = 1;
                        break;
                    case 1: // secondbutton
                        radioSelectedValue = 2;
                        break;
                }

            }

        });

        smoker_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = smoker_radio_group.findViewById(checkedId);
                int index = smoker_radio_group.indexOfChild(radioButton);

                switch (index) {
                    case 0: // first button
                        radioSmokerValue = 1;
                        break;
                    case 1: // secondbutton
                        radioSmokerValue = 2;

                        break;
                }

            }
        });
        // The Firebase OTP setting is checked first; otherwise phone OTP opens the verifier in
        // PHONE mode. If neither is enabled, the tap does nothing. Both paths return their result
        // under KEY_REGISTER.
        phoneEdt.setOnClickListener(view -> {
            if (sessionManager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase()) {
                /*Firebase Verification*/
                Intent intent = new Intent(FacebookSignUpActivity.this, OTPVerifierActivity.class);
                intent.putExtra("VERIFIER_MODE", "FIREBASE");
                intent.putExtra("VERIFIER_TYPE", "" + OTPVerifierActivity.SIGNUP_VERIFIER);
                startActivityForResult(intent, KEY_REGISTER);

            } else if (sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {

                Intent intent = new Intent(FacebookSignUpActivity.this, OTPVerifierActivity.class);
                intent.putExtra("VERIFIER_MODE", "PHONE");
                intent.putExtra("VERIFIER_TYPE", "" + OTPVerifierActivity.SIGNUP_VERIFIER);
                startActivityForResult(intent, KEY_REGISTER);


            }
        });

        llRegister.setOnClickListener(view -> {

            try {
                // The checks run in order and only the first failure is shown. In OTP mode the
                // verified phone field must be filled, in typed mode the number field must be, and
                // both apply only when the config requires a phone. A mandatory referral code must
                // not be empty.
                if (phoneEdt.getText().toString().isEmpty() && sessionManager.getAppConfig().getData().getRegister().isPhone() && sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                    Snackbar.make(root, R.string.please_enter_your_phone, Snackbar.LENGTH_SHORT).show();
                } else if (edt_enter_phone.getText().toString().isEmpty() && sessionManager.getAppConfig().getData().getRegister().isPhone() && !sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                    Snackbar.make(root, R.string.please_enter_your_phone, Snackbar.LENGTH_SHORT).show();
                } else if (edt_referral_code.getText().toString().equals("") && sessionManager.getAppConfig().getData().getGeneral_config().isReferral_code_mandatory_user_signup()) {
                    Toast.makeText(FacebookSignUpActivity.this, "" + getResources().getString(R.string.enter_referral_code), Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("social_id", "" + SocialId);
                    params.put("platfrom", "3");
                    params.put("first_name", "" + SocialName);

                    // Gender and smoker keys are added only when the config shows those sections,
                    // so hidden sections send nothing.
                    if (sessionManager.getAppConfig().getData().getRegister().isGender()) {
                        params.put("user_gender", String.valueOf(radioSelectedValue));
                    }
                    if (sessionManager.getAppConfig().getData().getRegister().isSmoker()) {
                        params.put("smoker_type", String.valueOf(radioSmokerValue));
                        params.put("allow_other_smoker", getPrefrenceSmoker());
                    }

                    if (sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                        params.put("phone", phoneEdt.getText().toString());
                    } else {
                        // Joins the dialog's code text with the typed digits, e.g. "91" and
                        // "9876543210" give "919876543210".
                        params.put("phone", "" + tvSelectPhone.getText().toString() + edt_enter_phone.getText().toString());
                    }
                    if (SocialEmail == null || "null".equals(SocialEmail)) {
                        params.put("email", SocialId + "@facebook.com");
                    } else {
                        params.put("email", "" + SocialEmail);
                    }
                    params.put("country_id", "" + country_id);
                    params.put("unique_no", "" + Settings.Secure.getString(FacebookSignUpActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
                    params.put("package_name", "com.garvetec.user");
                    params.put("apk_version", "1.29.41");
                    params.put("device", "1");
                    params.put("operating_system", "" + Build.VERSION.SDK_INT);
                    params.put("manufacture", "" + Build.MANUFACTURER);
                    params.put("model", "" + Build.MODEL);
                    // The reply comes back to onFetchComplete or onFetchResultZero with the tag
                    // SOCIAL_REGISTER.
                    apiManagerNew._post_with_secreteonly("SOCIAL_REGISTER", "https://backend.example/main-v2.1/public/api/user/socialsingup", params, sessionManager);

                }
            } catch (Exception e) {
                // Failures while building the request are only logged; the user sees no message.
                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }

        });

        back.setOnClickListener(view -> {
            finish();
        });

    }

    /**
     * Opens FirebaseUI sign-in with the phone provider only. The result comes back to
     * onActivityResult under FIREBASE_OTP_REQUEST_CODE.
     */
    private void callFirebaseOtpMethod() {
        // Choose authentication providers

        // Create and launch sign-in intent
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(Arrays.asList(
                                new AuthUI.IdpConfig[]{new AuthUI.IdpConfig.Builder("phone").build()}))
                        .build(),
                FIREBASE_OTP_REQUEST_CODE);
    }

    private void setData() {

        // The photo is loaded only when it is neither null, the text "null", nor empty; otherwise
        // the layout's own image stays.
        if (SocialPhoto != null && !SocialPhoto.equals("null") && !SocialPhoto.equals("")) {
            Glide.with(FacebookSignUpActivity.this).load("" + SocialPhoto).into(googleImage);
        }
        socialNameTxt.setText("" + SocialName);
        if (SocialEmail == null || "null".equals(SocialEmail)) {
            socialEmailTxt.setText(SocialId + "@facebook.com");
        } else {
            socialEmailTxt.setText("" + SocialEmail);
        }
        // In OTP mode the tappable verified-phone field is shown and typed entry is hidden.
        // Otherwise typed entry is shown and the saved country id and phone code are restored from
        // the session.
        if (sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
            llPhoneVerifyLayout.setVisibility(View.GONE);
            viewEdtPhone.setVisibility(View.GONE);
            phoneEdt.setVisibility(View.VISIBLE);

        } else {
            llPhoneVerifyLayout.setVisibility(View.VISIBLE);
            viewEdtPhone.setVisibility(View.VISIBLE);
            phoneEdt.setVisibility(View.GONE);
            country_id = sessionManager.getcountryid();
            tvSelectPhone.setText(sessionManager.getUserPhoneCode());
            Log.e(TAG, "UserPhoneCode : " + sessionManager.getUserPhoneCode());


        }
    }

    private void setCountryCodeWithValidation(int position) {
        tvSelectPhone.setText("" + sessionManager.getAppConfig().getData().getCountries().get(position).getPhonecode());
        // Integer.parseInt throws NumberFormatException if the country's max-digits value is not
        // numeric.
        MAX_PHONE_LENGTH = Integer.parseInt("" + sessionManager.getAppConfig().getData().getCountries().get(position).getMaxNumPhone());
        // Clears the number before the new limit applies, so digits typed for a previous country
        // do not carry over.
        edt_enter_phone.setText("");
        // setFilters replaces any earlier filters, so only AppUtils.filter and the current
        // country's length limit remain.
        edt_enter_phone.setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FIREBASE_OTP_REQUEST_CODE) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            // Successfully signed in
            if (resultCode == RESULT_OK) {
                // On success, a non-empty phone number on the Firebase user is copied into the
                // phone field and handling stops. The error-code checks below are reached only
                // when that number is empty.
                if (!FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().isEmpty()) {
                    String phone = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
                    phoneEdt.setText(phone);
                    return;
                }

                if (response == null) {
                    Toast.makeText(this, getResources().getString(R.string.signinfailed_string), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Code 10 shows the no-network message and code 20 the unknown-error message;
                // other codes show nothing.
                if (response.getErrorCode() == 10) {

                    Toast.makeText(this, getResources().getString(R.string.nonetwork_string), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.getErrorCode() == 20) {

                    Toast.makeText(this, getResources().getString(R.string.unkown_error_string), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else if (requestCode == KEY_REGISTER) {

            // If the verifier closes without data, the exception is caught and its message shown.
            // getInt gives 0 when the country_id extra is missing.
            try {
                phoneEdt.setText("" + data.getExtras().getString("phone_number"));
                country_id = data.getExtras().getInt("country_id");

            } catch (Exception e) {
                Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAPIRunningState(int process, String APITAG) {

        // A process value of 0 means a request started; any other value closes the dialog if it is
        // open.
        if (process == 0) {
            progressDialog.show();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFetchComplete(Object result, String APITAG) {
        try {
            switch (APITAG) {
                case "SOCIAL_REGISTER":
                    ModelSignupLogin modelSignupLogin = SingletonGson.getInstance().fromJson("" + result, ModelSignupLogin.class);
                    // The token is saved before the USER_DETAILS request, which is posted with the
                    // same session manager.
                    sessionManager.setAccessToken("" + modelSignupLogin.getData().getAccess_token());

                    HashMap<String, String> params = new HashMap<>();
                    if (sessionManager.getFirebaseNotification()) {
                        // player_id is the Firebase instance token, sent as text ("null" if no
                        // token yet).
                        params.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
                        params.put("device", "1");
                    } else {
                        params.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
                        params.put("device", "1");
                    }
                    params.put("apk_version", "1.29.41");
                    params.put("device", "1");
                    params.put("operating_system", "" + Build.VERSION.SDK_INT);
                    params.put("manufacture", "" + Build.MANUFACTURER);
                    params.put("model", "" + Build.MODEL);
                    params.put("unique_no", "" + Settings.Secure.getString(FacebookSignUpActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
                    params.put("package_name", "com.garvetec.user");

                    apiManagerNew._post("USER_DETAILS", "https://backend.example/main-v2.1/public/api/user/UserDetail", params, sessionManager);

                    break;


                case "USER_DETAILS":
                    ModelUserDetails modelUserDetails = SingletonGson.getInstance().fromJson("" + result, ModelUserDetails.class);

                    sessionManager.createLoginSession("" + modelUserDetails.getData().getId(), modelUserDetails.getData().getFirst_name(), modelUserDetails.getData().getLast_name(),
                            modelUserDetails.getData().getEmail(), modelUserDetails.getData().getPassword(),
                            modelUserDetails.getData().getUserPhone(), "" + modelUserDetails.getData().getPhone_code(), "" + modelUserDetails.getData().getUserProfileImage(),
                            "" + modelUserDetails.getData().getUser_gender(), String.valueOf(modelUserDetails.getData().getSmoker_type()), String.valueOf(modelUserDetails.getData().getAllow_other_smoker()),
                            "" + modelUserDetails.getData().getUserSignupType(), "", modelUserDetails.getData().getAccount_type());
                    // Marks the session as logged in after createLoginSession has stored the
                    // profile from the details reply.
                    sessionManager.makUserLoggedIn();

                    startActivity(new Intent(FacebookSignUpActivity.this, NewMainScreenActivity.class));

                    finish();
                    // Closes the static LoginActivity instance as well, so back navigation from
                    // the main screen does not return to login.
                    LoginActivity.activity.finish();

                    break;
            }

        } catch (Exception e) {
            // A parse or session error in either step is shown in a Snackbar and logged, and the
            // user stays on this screen.
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }

    }

    @Override
    public void onFetchResultZero(String message, String APITAG) {
        // Called when the server rejects a request; its message is shown as it is.
        Snackbar.make(root, "" + message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Reads the checkbox on each call and returns "1" if it is checked, "0" if not. It is sent as
     * allow_other_smoker only when the smoker section is enabled.
     */
    protected String getPrefrenceSmoker() {
        CheckBox smokerCheckBox = findViewById(R.id.smoker_ckbx);
        if (smokerCheckBox.isChecked()) {
            return "1";
        } else {
            return "0";
        }
    }


}
