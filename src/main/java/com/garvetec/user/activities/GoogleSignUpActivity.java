/*
 * Finishes sign-up for a user who arrives with social account details (mail, id, name, photo) in
 * the intent extras. Config flags in the session decide which parts are shown: gender, smoker, and
 * whether the phone comes from an OTP verifier screen or is typed after a picked country code.
 * Register posts SOCIAL_REGISTER. Its response saves the access token and triggers USER_DETAILS,
 * whose response creates the login session and opens the main screen. The two calls must run in
 * that order, and both report through the same onFetchComplete, which branches on the tag.
 */
package com.garvetec.user.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelSignupLogin;
import com.garvetec.user.models.ModelUserDetails;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.AppUtils;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.HashMap;

public class GoogleSignUpActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {


    private final String TAG = "GoogleSignUpActivity";
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.google_image)
    CircleImageView googleImage;
    @BindView(R.id.social_name_txt)
    TextView socialNameTxt;
    @BindView(R.id.social_email_txt)
    TextView socialEmailTxt;
    @BindView(R.id.tvSelectPhone)
    TextView tvSelectPhone;
    @BindView(R.id.edt_enter_phone)
    EditText edt_enter_phone;
    @BindView(R.id.llPhoneVerifyLayout)
    LinearLayout llPhoneVerifyLayout;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.smoker_radio_group)
    RadioGroup smoker_radio_group;
    @BindView(R.id.edt_referral_code)
    EditText edt_referral_code;
    @BindView(R.id.ll_register)
    TextView llRegister;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.phone_edt)
    TextView phoneEdt;
    @BindView(R.id.llShowGenderLayout)
    LinearLayout llShowGenderLayout;
    private SessionManager sessionManager;
    private ApiManagerNew apiManagerNew;
    /**
     * Each field starts as "" and is replaced with the intent extra; getString returns null for an
     * extra that is not there.
     */
    String SocialEmail = "", SocialId = "", SocialPhoto = "", SocialName = "";
    private ProgressDialog progressDialog;
    /**
     * All three stay 0 until the user picks a country, gender or smoker option, so an untouched
     * choice is sent as "0".
     */
    int country_id, radioSelectedValue, radioSmokerValue;
    /**
     * Request codes that let onActivityResult tell the FirebaseUI phone result apart from the
     * OTPVerifierActivity result.
     */
    private static final int FIREBASE_OTP_REQUEST_CODE = 1000;
    private int KEY_REGISTER = 212;

    @BindView(R.id.llAllowSmoker)
    LinearLayout llAllowSmoker;
    @BindView(R.id.llSmokerLayout)
    LinearLayout llSmokerLayout;
    private String PLAYER_ID = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_up);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("" + getResources().getString(R.string.loading));
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);


        // One exception, for example from a null extras bundle, skips every remaining line in this
        // block, so later visibility settings or social fields can keep their defaults.
        try {
            //show gender details

            llShowGenderLayout.setVisibility(sessionManager.getAppConfig().getData().getRegister().isGender() ?
            View.VISIBLE : View.GONE);

            // The smoker-type group and the allow-smoker checkbox row both follow the single
            // isSmoker flag.
            llSmokerLayout.setVisibility(sessionManager.getAppConfig().getData().getRegister().isSmoker() ?
                    View.VISIBLE : View.GONE);
            llAllowSmoker.setVisibility(sessionManager.getAppConfig().getData().getRegister().isSmoker() ?
                    View.VISIBLE : View.GONE);

            SocialEmail = getIntent().getExtras().getString("SOCIAL_MAIL");
            SocialId = getIntent().getExtras().getString("SOCIAL_ID");
            SocialName = getIntent().getExtras().getString("SOCIAL_NAME");
            SocialPhoto = getIntent().getExtras().getString("SOCIAL_PHOTO");

            Log.d("**SOCIAL NAME ==", getResources().getString(R.string.hello) + " " + SocialName + " " + SocialPhoto);
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }

        // Runs after the extras are read, so the greeting, email and photo use the social values.
        setData();


        // Builds the picker rows in the same order as the config country list, so the clicked
        // index "which" points to the same country in that list.
        tvSelectPhone.setOnClickListener(v -> {

            AlertDialog.Builder builderSingle = new AlertDialog.Builder(GoogleSignUpActivity.this);
            builderSingle.setTitle(R.string.select_country);

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(GoogleSignUpActivity.this, android.R.layout.select_dialog_singlechoice);

            for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {

                arrayAdapter.add(sessionManager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionManager.getAppConfig().getData().getCountries().get(i).getName());

            }

            builderSingle.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tvSelectPhone.setText("" + sessionManager.getAppConfig().getData().getCountries().get(which).getPhonecode());
                    country_id = sessionManager.getAppConfig().getData().getCountries().get(which).getId();

                    // The chosen id is saved to the session as well as kept in country_id, so
                    // setData can use it as the default next time.
                    sessionManager.setcountryid(country_id);
                    // Sets the code text again and also resets the typed number and its length
                    // limit for the new country.
                    setCountryCodeWithValidation(which);
                    dialog.dismiss();
                }
            });

            builderSingle.show();
        });


        // Child index 0 maps to 1 and index 1 maps to 2; any other index, such as -1 when the
        // check is cleared and findViewById returns null, leaves the last value in place.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                View checkedRadioButton = radioGroup.findViewById(checkedId);
                int index = radioGroup.indexOfChild(checkedRadioButton);

                // This checks value whenever radio button is toggled
                switch (index) {
                    case 0: // first button
                        radioSelectedValue = 1;
                        break;
                    case 1: // second button
                        radioSelectedValue = 2;
                        break;
                }
            }
        });

        // Uses the same index mapping as the gender group, here for the smoker type.
        smoker_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                View checkedRadioButton = smoker_radio_group.findViewById(checkedId);
                int index = smoker_radio_group.indexOfChild(checkedRadioButton);

                // This checks value whenever radio button is toggled
                switch (index) {
                    case 0: // first button
                        radioSmokerValue = 1;
                        break;
                    case 1: // second button
                        radioSmokerValue = 2;
                        break;
                }
            }
        });


        phoneEdt.setOnClickListener(v -> {
            // The Firebase OTP flag is checked first. Both branches open OTPVerifierActivity under
            // KEY_REGISTER and differ only in VERIFIER_MODE. With neither flag set, tapping does
            // nothing.
            if(sessionManager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase()) {
                startActivityForResult(new Intent(this, OTPVerifierActivity.class)
                    .putExtra("VERIFIER_MODE","FIREBASE")
                    .putExtra("VERIFIER_TYPE",""+OTPVerifierActivity.SIGNUP_VERIFIER),KEY_REGISTER);
            } else if(sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {

                startActivityForResult(new Intent(this, OTPVerifierActivity.class)
                        .putExtra("VERIFIER_MODE","PHONE")
                        .putExtra("VERIFIER_TYPE",""+OTPVerifierActivity.SIGNUP_VERIFIER),KEY_REGISTER);
            }


        });


        llRegister.setOnClickListener(v -> {
            // The checks run in order and stop at the first failure. The verified-phone field is
            // required when both phone and OTP are on; the typed number is required when phone is
            // on and OTP is off; then the referral code is required if the config makes it
            // mandatory.
            if(phoneEdt.getText().toString().isEmpty() &&
                    sessionManager.getAppConfig().getData().getRegister().isPhone()
            && sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                Snackbar.make(root, R.string.please_enter_your_phone,Snackbar.LENGTH_SHORT).show();
                return;
            } else if(edt_enter_phone.getText().toString().isEmpty() &&
                    sessionManager.getAppConfig().getData().getRegister().isPhone()
                    && !sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                Snackbar.make(root, R.string.please_enter_your_phone,Snackbar.LENGTH_SHORT).show();
                return;
            }
            else if (edt_referral_code.getText().toString().equals("") && sessionManager.getAppConfig().getData().getGeneral_config().isReferral_code_mandatory_user_signup()) {
                Toast.makeText(this, "" + getResources().getString(R.string.enter_referral_code), Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = "" + edt_enter_phone.getText().toString();

            // drop a leading trunk zero before the country code is prefixed
            try {
                // Only one leading zero is removed: "0077" becomes "077". charAt(0) on an empty
                // string throws, which is caught here, so an empty number passes through
                // unchanged.
                if (phone.charAt(0) == '0') {
                    phone = phone.substring(1);
                }
            } catch (Exception e) {
                Log.d(TAG, "onCreate: " + e.getLocalizedMessage());
            }


            try {
                HashMap<String, String> request = new HashMap<>();
                request.put("social_id", "" + SocialId);
                // Fixed values sent with every social sign-up; the keys are spelled exactly as the
                // backend request uses them.
                request.put("platfrom", "2");
                request.put("first_name", "" + SocialName);
                // Gender is sent only when the config enables it, as the 0, 1 or 2 held in
                // radioSelectedValue.
                if (sessionManager.getAppConfig().getData().getRegister().isGender()) {
                    request.put("user_gender", String.valueOf(radioSelectedValue));
                }

                if(sessionManager.getAppConfig().getData().getRegister().isSmoker()){
                    request.put("smoker_type",String.valueOf(radioSmokerValue));
                    // The checkbox maps to "1" when checked and "0" otherwise.
                    request.put("allow_other_smoker",getPrefrenceSmoker());
                }

                // In OTP mode the number from the verifier is sent as returned. Otherwise the
                // picked code text is joined to the trimmed number, for example "+44" and "07700"
                // give "+447700".
                if (sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                    request.put("phone", phoneEdt.getText().toString());
                } else {
                    request.put("phone", "" + tvSelectPhone.getText().toString() + phone);
                }

                request.put("email", "" + SocialEmail);
                request.put("country_id", "" + country_id);
                request.put("referral_code", "" + edt_referral_code.getText().toString());
                request.put("unique_no", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                request.put("package_name", "com.garvetec.user");
                request.put("apk_version", "1.29.41");
                request.put("device", "1");
                request.put("operating_system", "" + Build.VERSION.SDK_INT);
                request.put("manufacture", "" + Build.MANUFACTURER);
                request.put("model", "" + Build.MODEL);
                // The response comes back in onFetchComplete under the tag SOCIAL_REGISTER, and
                // onAPIRunningState shows or hides the progress dialog around it.
                apiManagerNew._post_with_secreteonly("SOCIAL_REGISTER", "https://backend.example/main-v2.1/public/api/user/socialsingup", request, sessionManager);
            } catch (Exception e) {
                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }

        });

            back.setOnClickListener(v -> {
                finish();
            });

    }

    /**
     * Opens FirebaseUI with phone verification as the only provider; the result comes back under
     * FIREBASE_OTP_REQUEST_CODE.
     */
    private void callFirebaseOtpMethod() {
        Intent intent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(Arrays.asList(new AuthUI.IdpConfig.Builder(AuthUI.PHONE_VERIFICATION_PROVIDER).build()))
                .build();

        startActivityForResult(intent, FIREBASE_OTP_REQUEST_CODE);
    }

    private void setData() {

        // The photo is loaded only when it is non-null, not the literal text "null", and not
        // empty; otherwise the image keeps its layout default.
        if (SocialPhoto != null) {
            if (!SocialPhoto.equals("null") && !SocialPhoto.equals("")) {
                Glide.with(this).load(""+ SocialPhoto).into(googleImage);
            }
        }
        socialNameTxt.setText(getResources().getString(R.string.hello) + " " + SocialName);
        socialEmailTxt.setText("" + SocialEmail);

        // OTP mode hides the code-and-number row and shows the tappable verifier field. Otherwise
        // the session's saved country id and phone code become the defaults, so Register works
        // without opening the picker.
        if (sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
            llPhoneVerifyLayout.setVisibility(View.GONE);
            phoneEdt.setVisibility(View.VISIBLE);
        } else {
            llPhoneVerifyLayout.setVisibility(View.VISIBLE);
            phoneEdt.setVisibility(View.GONE);
            country_id = sessionManager.getcountryid();
            tvSelectPhone.setText(sessionManager.getUserPhoneCode());

            Log.e(TAG, "UserPhoneCode : " + sessionManager.getUserPhoneCode());
        }

    }


    private void setCountryCodeWithValidation(int position) {

        tvSelectPhone.setText("" + sessionManager.getAppConfig().getData().getCountries().get(position).getPhonecode());
        // The country's maximum phone length is turned into a string and parsed; a value that is
        // not numeric throws NumberFormatException from this method.
        MAX_PHONE_LENGTH = Integer.parseInt("" + sessionManager.getAppConfig().getData().getCountries().get(position).getMaxNumPhone());
        // The field is cleared first, because a number typed for the previous country could be
        // longer than the new limit.
        edt_enter_phone.setText("");
        edt_enter_phone.setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});
    }

    /**
     * Default limit of 10; it takes effect only when setCountryCodeWithValidation installs the
     * length filter.
     */
    private int MAX_PHONE_LENGTH = 10;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == FIREBASE_OTP_REQUEST_CODE) {

            IdpResponse response = IdpResponse.fromResultIntent(data);

            // Only RESULT_OK is handled; any other result code leaves the phone field unchanged.
            // On success, the current Firebase user's phone number fills the field.
            if (resultCode == RESULT_OK) {

                if (!FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().isEmpty()) {

                    String number = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();

                    phoneEdt.setText(number);

                } else {
                    // With an empty number, a null response gets a sign-in failed message. Error
                    // codes 10 and 20 get their own messages, and any other code shows nothing.
                    if (response == null) {
                        Toast.makeText(this, getResources().getString(R.string.signinfailed_string), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // no network
                    if (response.getErrorCode() == 10) {

                        Toast.makeText(this, getResources().getString(R.string.nonetwork_string), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // unknown error
                    if (response.getErrorCode() == 20) {
                        Toast.makeText(this, getResources().getString(R.string.unkown_error_string), Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

            }
        } else if (requestCode == KEY_REGISTER) {
                try {
                    // Reads the verified number and its country id from the verifier's result. If
                    // data or its extras are null, for example after backing out, the exception
                    // message is shown in a Snackbar and both values stay as they were.
                    String phoneNumber = data.getExtras().getString("phone_number");
                    phoneEdt.setText(""+phoneNumber);
                    country_id = data.getExtras().getInt("country_id");
                }catch (Exception e) {
                    Snackbar.make(root,""+e.getMessage(),Snackbar.LENGTH_SHORT).show();
                }
            }

    }


    @Override
    public void onAPIRunningState(int state, String tag) {
        // State 0 shows the progress dialog; any other state dismisses it only if it is showing.
        if (state == 0) {
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFetchComplete(Object data, String apiTag) {

        try {
            if (apiTag.equals("SOCIAL_REGISTER")) {
                ModelSignupLogin profileModel = SingletonGson.getInstance().fromJson("" + data, ModelSignupLogin.class);
                // The token is saved before USER_DETAILS is posted, because that request is sent
                // with the same session manager.
                sessionManager.setAccessToken("" + profileModel.getData().getAccess_token());


                HashMap<String, String> params = new HashMap<>();
                // Both branches fill player_id from the Firebase instance token and set device to
                // "1", so the notification flag does not change the request.
                if (sessionManager.getFirebaseNotification()) {
                    params.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
                    params.put("device", "1");
                }else {
                    params.put("player_id",""+ FirebaseInstanceId.getInstance().getToken());
                    params.put("device", "1");
                }
                params.put("apk_version", "1.29.41");
                params.put("device", "1");
                params.put("operating_system", "" + Build.VERSION.SDK_INT);
                params.put("manufacture", "" + Build.MANUFACTURER);
                params.put("model", "" + Build.MODEL);
                params.put("unique_no", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                params.put("package_name", "com.garvetec.user");

                // Second step of the chain; its response comes back to this method under the tag
                // USER_DETAILS.
                apiManagerNew._post("USER_DETAILS", "https://backend.example/main-v2.1/public/api/user/UserDetail", params, sessionManager);
            } else if (apiTag.equals("USER_DETAILS")) {
                ModelUserDetails accountModelNew = SingletonGson.getInstance().fromJson("" + data, ModelUserDetails.class);

                // The thirteenth argument is always passed as an empty string; the id, phone code,
                // image, gender and signup type are turned into strings, so null values become
                // "null".
                sessionManager.createLoginSession(
                        "" + accountModelNew.getData().getId(),
                        accountModelNew.getData().getFirst_name(),
                        accountModelNew.getData().getLast_name(),
                        accountModelNew.getData().getEmail(),
                        accountModelNew.getData().getPassword(),
                        accountModelNew.getData().getUserPhone(),
                        "" + accountModelNew.getData().getPhone_code(),
                        "" + accountModelNew.getData().getUserProfileImage(),
                        "" + accountModelNew.getData().getUser_gender(),
                        String.valueOf(accountModelNew.getData().getSmoker_type()),
                        String.valueOf(accountModelNew.getData().getAllow_other_smoker()),
                        "" + accountModelNew.getData().getUserSignupType(),"",
                        accountModelNew.getData().getAccount_type()
                );
                // The session is marked logged in before the main screen starts. Then this
                // activity and the static LoginActivity.activity are both finished; if that
                // reference is null, the exception is caught and logged after navigation has
                // already happened.
                sessionManager.makUserLoggedIn();
                startActivity(new Intent(this, NewMainScreenActivity.class));
                finish();
                LoginActivity.activity.finish();

            }
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // Shown for any tag, so a zero result from either SOCIAL_REGISTER or USER_DETAILS reports
        // the server's message here.
        Snackbar.make(root, "" + message, Snackbar.LENGTH_SHORT).show();
    }
    /**
     * Looks up the checkbox on each call instead of using a bound field; it returns "1" when
     * checked and "0" otherwise, which is the form allow_other_smoker is sent in.
     */
    protected String getPrefrenceSmoker() {
        CheckBox smoker =findViewById(R.id.smoker_ckbx);
        if (smoker.isChecked()) {
            return "1"; }

        return "0";
    }

}
