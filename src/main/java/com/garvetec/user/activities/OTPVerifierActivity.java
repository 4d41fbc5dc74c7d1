/*
 * Runs a two-step verification screen: the user enters an email or phone number on the entry card,
 * an OTP is requested, and the OTP card then takes the code. The VERIFIER_MODE extra picks the
 * path. EMAIL and plain phone modes post to the backend through ApiManagerNew, whose callbacks
 * parse the reply into modelOTPVerifier, and the typed code is compared with it. FIREBASE mode
 * sends the code through PhoneAuthProvider and signs in with the resulting credential. The
 * VERIFIER_TYPE extra picks the outcome: the forgot type opens UpdatePasswordActivity, and any
 * other type returns the verified value as the activity result. The handlers share
 * Selected_Country_position, selectedCountryId, input_number and the country code text, and a
 * countdown allows one resend.
 */
package com.garvetec.user.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.GsonBuilder;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelAppConfiguration;
import com.garvetec.user.models.ModelOTPVerifier;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.AppUtils;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import in.aabhasjindal.otptextview.OtpTextView;

import ir.samanjafari.easycountdowntimer.CountDownInterface;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own ApiManagerNew listener: the OTP request posted from the generate button reports
 * progress to onAPIRunningState and its parsed result or failure to onFetchComplete or
 * onFetchResultZero.
 */
public class OTPVerifierActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {
    private final String TAG = "OTPVerifierActivity";

    /**
     * VERIFIER_TYPE is compared with these strings; only FORGOT_VERIFIER changes behaviour, and
     * every other value, SIGNUP_VERIFIER included, takes the return-result path.
     */
    public static String SIGNUP_VERIFIER = "1";
    public static String FORGOT_VERIFIER = "2";
    @BindView(R.id.edit_verify_otp)
    EditText otp_input;
    ApiManagerNew apiManager;
    @BindView(R.id.otp_view)
    OtpTextView otpTextView;
    @BindView(R.id.country_id)
    TextView country_id;
    @BindView(R.id.edt_enter_email)
    EditText edt_enter_email;

    @BindView(R.id.llPhoneLayout)
    ConstraintLayout llPhoneLayout;

    @BindView(R.id.llEmailLayout)
    LinearLayout llEmailLayout;
    @BindView(R.id.edt_enter_phone)
    TextInputLayout phone_number;
    @BindView(R.id.otp_register)
    LinearLayout submit_otp_layout;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.header_text)
    TextView header_text;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.reenter_button)
    TextView reenterButton;

    @BindView(R.id.tvOtpHeading)
    TextView tvOtpHeading;
    GsonBuilder gsonBuilder;

    SessionManager sessionManager;

    /**
     * Holds the last successful OTP reply; the non-Firebase submit compares the typed code with
     * its OTP, and the re-enter button sets it back to null.
     */
    private ModelOTPVerifier modelOTPVerifier = null;
    /**
     * Replaced by the chosen country's maximum length in setCountryCodeWithValidation and used
     * there as the phone field's length filter.
     */
    private int MAX_PHONE_LENGTH = 10;
    /**
     * Index into the app config's country list, kept in step with selectedCountryId so that the
     * minimum-length check and the returned position refer to the same country.
     */
    private int Selected_Country_position;
    String input_OTP, VERIFIER_TYPE = "";
    String otp;
    /**
     * Either "EMAIL", "FIREBASE" or anything else, which is treated as phone verification through
     * the backend.
     */
    String VERIFIER_MODE = "";
    /**
     * Phone digits as typed and trimmed; later steps drop one leading zero before joining it to
     * the country code.
     */
    String input_number;
    String code;
    ProgressDialog pd;

    @BindView(R.id.otp_layout)
    CardView otpLayout;

    @BindView(R.id.phone_layout)
    CardView phoneLayout;

    private FirebaseAuth mAuth;

    private static final int FIREBASE_OTP_REQUEST_CODE = 1000;

    /**
     * Set by onCodeSent, so verifyCode can only build a valid credential after Firebase has sent
     * the SMS.
     */
    private String verificationId;

    /**
     * With the value 1 and resendCodeNumber starting at 0, the user gets exactly one resend before
     * the resend link stays hidden.
     */
    private static final int MAX_RESEND_CODE_NUMBER = 1;

    /**
     * Reads the extras, adjusts the texts for email or phone, selects the session's country and
     * wires every click handler; the flow starts on the entry card.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gsonBuilder = new GsonBuilder();
        apiManager = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        setContentView(R.layout.activity_verify__otp);
        ButterKnife.bind(this);
        pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.loading));
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

        // If reading the extras throws, the exception is ignored and the remaining fields keep
        // their initial values.
        try {
            VERIFIER_TYPE = getIntent().getExtras().getString("VERIFIER_TYPE");
            setTextToHeader();
            VERIFIER_MODE = getIntent().getExtras().getString("VERIFIER_MODE");
            selectedCountryId = sessionManager.getcountryid();
        } catch (Exception ignored) {
        }
        try {
            TextView tvOtpHeading1 = findViewById(R.id.tvOtpHeading1);
            if (VERIFIER_MODE.equals("EMAIL")) {
                llEmailLayout.setVisibility(View.VISIBLE);
                llPhoneLayout.setVisibility(View.GONE);
                tvTittle.setText(getResources()
                        .getString(R.string.verify_email_otp));
                reenterButton.setText(R.string.reenter_email);
                tvOtpHeading1.setText(getResources().
                        getString(R.string.verify_email_otp));
                tvOtpHeading
                        .setText(getResources().
                                getString(R.string.please_enter_the_one_time_password_otp_received_on_your_email));
            } else {
                tvTittle.setText(getResources()
                        .getString(R.string.verify_your_phone_number));
                reenterButton.setText(getResources().getString(R.string.re_enter_phone));
                tvOtpHeading1.setText(getResources().
                        getString(R.string.verify_phone_txt));
                tvOtpHeading.
                        setText(getResources().getString(R.string.please_enter_the_one_));
            }

            // FirebaseAuth is only obtained in FIREBASE mode, and signInWithCredential depends on
            // it being set here.
            if (VERIFIER_MODE.equalsIgnoreCase("FIREBASE")) {
                mAuth = FirebaseAuth.getInstance();
            }

        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while fetch intent " + e.getMessage());
        }
        // The country code text is later prefixed to the phone number in every request and result,
        // so it must show the session's code from the start.
        country_id.setText(sessionManager.getUserPhoneCode());
        // The phone checks read the country at Selected_Country_position: start at the session's country.
        for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++)
            if (sessionManager.getAppConfig().getData().getCountries().get(i).getId() == selectedCountryId) Selected_Country_position = i;
        Log.e(TAG, "UserPhoneCode : " + sessionManager.getUserPhoneCode());
        back.setOnClickListener(view -> finish());
        showTypeLayout(1);

        // Goes back to the entry card and drops the received OTP reply, so that the next check
        // compares against a newly requested code.
        reenterButton.setOnClickListener(v -> {
            showTypeLayout(1);
            modelOTPVerifier = null;
        });

        country_id.setOnClickListener(view -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(OTPVerifierActivity.this);
            builder.setTitle(R.string.select_country);

            // The adapter rows are added in country-list order, so the dialog's which index is
            // also the country index used below.
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
            for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
                arrayAdapter.add(sessionManager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionManager.getAppConfig().getData().getCountries().get(i).getName());
            }

            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

            // Stores the chosen country's position and id, persists the id in the session, then
            // resets the phone field and its length limit for that country.
            builder.setAdapter(arrayAdapter, (dialog, which) -> {

                country_id.setText("" + sessionManager.getAppConfig().getData().getCountries().get(which).getPhonecode());
                Selected_Country_position = which;
                selectedCountryId = sessionManager.getAppConfig().getData().getCountries().get(which).getId();
                sessionManager.setcountryid(selectedCountryId);
                setCountryCodeWithValidation(which);
                dialog.dismiss();
            });
            builder.show();
        });

        // Checks the typed OTP. Firebase mode verifies it with the stored verificationId, while
        // the other modes compare it locally with the OTP from the backend reply.
        submit_otp_layout.setOnClickListener(view -> {
            String otp = otpTextView.getOTP();
            // An OTP value containing the text null is treated as nothing entered.
            if (otp.contains("null")) {
                Toast.makeText(OTPVerifierActivity.this, "enter otp first", Toast.LENGTH_SHORT).show();
            } else {
                if (VERIFIER_MODE.equalsIgnoreCase("FIREBASE")) {
                    input_OTP = otp;
                    if (input_OTP.equals("")) {
                        Toast.makeText(OTPVerifierActivity.this, R.string.valid_otp, Toast.LENGTH_SHORT).show();
                    } else {
                        verifyCode(input_OTP);
                    }
                } else {
                    input_OTP = otp;
                    if (input_OTP.equals("")) {
                        otpTextView.showError();
                        StaticUtilities.showSimpleDialog(OTPVerifierActivity.this, R.string.valid_otp).show();
                    } else if (!input_OTP.equals(modelOTPVerifier.getData().getOtp())) {
                        otpTextView.showError();
                        StaticUtilities.showSimpleDialog(OTPVerifierActivity.this, R.string.invalid_otp).show();
                    } else {

                        // The forgot flow sends the email when the login config is email based,
                        // otherwise the phone number joined with the country code.
                        if (VERIFIER_TYPE.equals(FORGOT_VERIFIER)) {
                            if (sessionManager.getAppConfig().getData().getLogin().isEmail()) {
                                startActivity(new Intent(OTPVerifierActivity.this, UpdatePasswordActivity.class).putExtra("VERIFIER_MODE", "EMAIL").putExtra("PHONE", edt_enter_email.getText().toString()));
                                finish();
                            } else {
                                // Drops one leading zero before joining, for example code +20 and
                                // input 0101234567 give +20101234567.
                                if (!input_number.isEmpty() && input_number.charAt(0) == '0') {
                                    input_number = input_number.substring(1);
                                }

                                startActivity(new Intent(OTPVerifierActivity.this, UpdatePasswordActivity.class).putExtra("VERIFIER_MODE", "PHONE").putExtra("PHONE", country_id.getText().toString() + input_number));
                                finish();
                            }

                        } else {
                            // Returns the verified email or full number, the country's list
                            // position and its id to the calling activity.
                            Intent returning_intent = new Intent();
                            if (VERIFIER_MODE.equalsIgnoreCase("EMAIL")) {
                                returning_intent.putExtra("phone_number", "" + edt_enter_email.getText().toString());
                            } else {
                                if (!input_number.isEmpty() && input_number.charAt(0) == '0') {
                                    input_number = input_number.substring(1);
                                }
                                returning_intent.putExtra("phone_number", "" + country_id.getText().toString() + input_number);
                            }
                            returning_intent.putExtra("position", Selected_Country_position);
                            returning_intent.putExtra("country_id", selectedCountryId);
                            setResult(RESULT_OK, returning_intent);
                            finish();
                        }
                    }
                }
            }
        });


        // Requests an OTP. Email mode needs a non-empty address, Firebase mode hands the full
        // number to sendVerificationCode, and the other phone path posts to the backend after its
        // own length checks.
        generate_otp.setOnClickListener(view -> {
            if (VERIFIER_MODE.equals("EMAIL")) {
                if (edt_enter_email.getText().toString().equals("")) {
                    Toast.makeText(OTPVerifierActivity.this, R.string.enter_email, Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> par = new HashMap<String, String>();
                    // The backend receives the verifier type, what is verified and the email or
                    // full phone number as the user name; the same parameter names are used for
                    // the phone request below.
                    par.put("type", "" + VERIFIER_TYPE);
                    par.put("for", "EMAIL");
                    par.put("user_name", edt_enter_email.getText().toString());
                    try {
                        apiManager._post_with_secreteonly("OTP", "https://backend.example/main-v2.1/public/api/user/otp", par, sessionManager);
                    } catch (Exception e) {
                        ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                    }
                }
            } else {
                // No length check is made here, so Firebase receives the country code joined with
                // the trimmed number as typed.
                if (VERIFIER_MODE.equalsIgnoreCase("FIREBASE")) {
                    Log.e("***Firebase sent number", country_id.getText().toString() + phone_number.getEditText().getText().toString());
                    if (phone_number.getEditText().getText() != null) {
                        input_number = phone_number.getEditText().getText().toString().trim();
                    }
                    sendVerificationCode(country_id.getText().toString() + input_number);
                } else {
                    if (phone_number.getEditText().getText() != null) {
                        input_number = (phone_number.getEditText().getText().toString().trim());
                    }

                    if (input_number != null) {
                        if (!input_number.equalsIgnoreCase("")) {
                            // A number shorter than 10 characters only shows a warning dialog;
                            // whether the request is sent is decided by the country minimum check
                            // further down.
                            if (input_number.length() < 10) {
                                new AlertDialog.Builder(this)
                                        .setTitle(getResources().getString(R.string.warning))
                                        .setMessage(getResources().getString(R.string.more_than_9))
                                        .setIcon(R.drawable.ico_error)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                                        .show();
                            }
                        }
                    }

                    code = "" + country_id.getText().toString();
                    // An empty field shows the warning and a toast and sends nothing.
                    if (phone_number.getEditText().getText().toString().equals("")) {
                        new AlertDialog.Builder(this)
                                .setTitle(getResources().getString(R.string.warning))
                                .setMessage(getResources().getString(R.string.more_than_9))
                                .setIcon(R.drawable.ico_error)
                                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                                .show();
                        Toast.makeText(OTPVerifierActivity.this, R.string.please_enter_your_phone, Toast.LENGTH_SHORT).show();
                    } else {

                        // The field is known to be non-empty here, so charAt(0) is in range; one
                        // leading zero is removed before measuring.
                        if (input_number.charAt(0) == '0') {
                            input_number = input_number.substring(1);
                        }
                        // Uses the country at Selected_Country_position, for example a minimum of
                        // 9 with input 0501234567 gives 501234567, which has 9 digits and passes.
                        if (input_number.length() < sessionManager.getAppConfig().getData().getCountries().get(Selected_Country_position).getMinNumPhone()) {
                            Toast.makeText(OTPVerifierActivity.this, R.string.valid_phone, Toast.LENGTH_SHORT).show();
                        } else {
                            HashMap<String, String> par = new HashMap<String, String>();
                            par.put("type", "" + VERIFIER_TYPE);
                            par.put("for", "PHONE");
                            par.put("user_name", country_id.getText().toString() + input_number);
                            try {
                                apiManager._post_with_secreteonly("OTP", "https://backend.example/main-v2.1/public/api/user/otp", par, sessionManager);
                            } catch (Exception e) {
                                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                            }
                        }
                    }
                }
            }
        });
    }

    private int selectedCountryId;
    @BindView(R.id.generate_otp)
    Button generate_otp;

    /**
     * Changes the header only for the forgot type; other types keep the layout's header text.
     */
    private void setTextToHeader() {
        if (VERIFIER_TYPE.equalsIgnoreCase(FORGOT_VERIFIER)) {
            header_text.setText(getResources().getString(R.string.forgot_password));
        }
    }

    /**
     * Firebase phone callbacks; each one hides the progress dialog that sendVerificationCode or
     * verifyCode showed.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallBack =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                @Override
                public void onCodeSent(String verifId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                    super.onCodeSent(verifId, forceResendingToken);
                    pd.hide();
                    // Keeps the verification id for verifyCode and moves to the OTP card, which
                    // also starts the resend countdown.
                    verificationId = verifId;
                    showTypeLayout(2);
                }

                @Override
                public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                    pd.hide();
                    // When Firebase reads the SMS itself, that code is checked like a typed one;
                    // otherwise the credential is used directly.
                    String code = phoneAuthCredential.getSmsCode();
                    if (code != null) {
                        verifyCode(code);
                    } else {
                        // Instant verification: the number is verified without an SMS code.
                        signInWithCredential(phoneAuthCredential);
                    }
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    pd.hide();
                    Toast.makeText(OTPVerifierActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            };

    /**
     * Shows the progress dialog and asks Firebase to send an SMS with a 60 second timeout; the
     * results arrive on the main thread through mCallBack.
     */
    private void sendVerificationCode(String number) {
        pd.show();
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                number,
                60,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallBack
        );
    }

    /**
     * Builds a credential from the stored verificationId and the given code, then signs in with
     * it.
     */
    private void verifyCode(String code) {
        pd.show();
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }

    /**
     * On success it either opens the password update screen or returns the number, position and
     * country id as the result. On failure it shows the exception message.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        pd.hide();

                        // Builds the number from the country code and the phone field's current
                        // text.
                        if (VERIFIER_TYPE.equals(FORGOT_VERIFIER)) {
                            startActivity(new Intent(OTPVerifierActivity.this, UpdatePasswordActivity.class)
                                    .putExtra("VERIFIER_MODE", "PHONE")
                                    .putExtra("PHONE", country_id.getText().toString() + phone_number.getEditText().getText().toString()));
                            finish();

                        } else {
                            Intent returning_intent = new Intent();
                            returning_intent.putExtra("phone_number", "" + country_id.getText().toString() + input_number);
                            returning_intent.putExtra("position", Selected_Country_position);
                            returning_intent.putExtra("country_id", selectedCountryId);
                            setResult(RESULT_OK, returning_intent);
                            finish();
                        }
                    } else {
                        pd.hide();
                        Toast.makeText(OTPVerifierActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sets the country code text, reads the country's maximum phone length, clears the field and
     * limits it with AppUtils.filter and that length, for example a maximum of 9 allows at most
     * nine characters.
     */
    private void setCountryCodeWithValidation(int position) {
        country_id.setText("" + sessionManager.getAppConfig().getData().getCountries().get(position).getPhonecode());
        MAX_PHONE_LENGTH = Integer.parseInt("" + sessionManager.getAppConfig().getData().getCountries().get(position).getMaxNumPhone());
        phone_number.getEditText().setText("");
        phone_number.getEditText().setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    public void hideKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Removes the last character when there is one: "abc" gives "ab", while an empty string or
     * null is returned unchanged.
     */
    public static String removeLastCharOptional(final String s) {
        return Optional.ofNullable(s)
                .filter(str -> str.length() != 0)
                .map(str -> str.substring(0, str.length() - 1))
                .orElse(s);
    }

    /**
     * State 0 shows the blocking progress dialog and state 2 dismisses it; other states change
     * nothing.
     */
    @Override
    public void onAPIRunningState(int state, String tag) {
        if (state == 0) {
            // API IS RUNNING FIRST TIME
            pd.show();
        }

        if (state == 2) {
            pd.dismiss();
            // API HAS ENDS NOW
        }
    }

    /**
     * Parses the reply into modelOTPVerifier, shows its message and switches to the OTP card. If
     * the reply asks for auto fill, the OTP is put into the view.
     */
    @Override
    public void onFetchComplete(Object response, String tag) {
        try {
            modelOTPVerifier = SingletonGson.getInstance().fromJson("" + response, ModelOTPVerifier.class);
            Toast.makeText(OTPVerifierActivity.this, "" + modelOTPVerifier.getMessage(), Toast.LENGTH_SHORT).show();
            showTypeLayout(2);

            if (modelOTPVerifier.getData().isAuto_fill()) {
                otpTextView.setOTP("" + modelOTPVerifier.getData().getOtp());
            }
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while parsing " + e.getMessage());
            Toast.makeText(OTPVerifierActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            showTypeLayout(1);
        }
    }


    /**
     * Bound here and looked up again in setupcountDown, so both references point to the same view.
     */
    @BindView(R.id.easyCountDownTextview)
    EasyCountDownTextview easyCountDownTextview;
    /**
     * Looked up in setupResend, which setupcountDown always calls first, so it is set before
     * onFinish makes it visible.
     */
    TextView resend;

    /**
     * Starts the countdown and shows the resend link only when it finishes, hiding the timer at
     * the same time.
     */
    private void setupcountDown() {
        setupResend();
        easyCountDownTextview = findViewById(R.id.easyCountDownTextview);
        easyCountDownTextview.setTime(0, 0, 3, 0);
        easyCountDownTextview.startTimer();
        easyCountDownTextview.setOnTick(new CountDownInterface() {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                resend.setVisibility(View.VISIBLE);
                easyCountDownTextview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A resend repeats the generate click, clears the typed OTP and counts the attempt; with the
     * limit of 1 the first resend brings the count to 1, so the link is hidden and no new
     * countdown starts.
     */
    private void setupResend() {
        resend = findViewById(R.id.resend_code);

        resend.setOnClickListener(view -> {
            generate_otp.performClick();
            otpTextView.setOTP("");
            resendCodeNumber++;
            if (resendCodeNumber < MAX_RESEND_CODE_NUMBER) {
                resend.setVisibility(View.GONE);
                easyCountDownTextview.setVisibility(View.VISIBLE);
                easyCountDownTextview.setTime(0, 0, 3, 0);
                easyCountDownTextview.startTimer();
            } else {
                resend.setVisibility(View.GONE);
            }
        });
    }

    /**
     * When the failure message contains the marker text checked here, a localized message about a
     * reused number is shown; otherwise the server message is shown.
     */
    @Override
    public void onFetchResultZero(String message, String tag) {
        if (message.contains("قيمة")) {
            Toast.makeText(OTPVerifierActivity.this, getResources().getString(R.string.re_used_valid_phone), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(OTPVerifierActivity.this, "" + message, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Counts resends; showTypeLayout stops starting countdowns once it equals
     * MAX_RESEND_CODE_NUMBER.
     */
    private int resendCodeNumber = 0;

    // 1 shows the phone/email entry card, 2 shows the OTP entry card
    private void showTypeLayout(int
                                        showing_type_number) {
        if (showing_type_number == 1) {
            phoneLayout.setVisibility(View.VISIBLE);
            otpLayout.setVisibility(View.GONE);
        } else if (showing_type_number == 2) {
            phoneLayout.setVisibility(View.GONE);
            otpLayout.setVisibility(View.VISIBLE);
            // Every switch to the OTP card restarts the countdown until the single resend has been
            // used, after which the card shows without timer or link.
            if (resendCodeNumber != MAX_RESEND_CODE_NUMBER) {
                setupcountDown();
            }
        }
    }

    /**
     * Handles the result of the Firebase UI sign-in request. The phone number is read from the
     * current Firebase user, and only an OK result with a non-empty number is processed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FIREBASE_OTP_REQUEST_CODE) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK && !FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().isEmpty()) {
                String number = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();

                // For the forgot type, the email or the Firebase number goes on to
                // UpdatePasswordActivity, following the login config.
                if (VERIFIER_TYPE.equals(FORGOT_VERIFIER)) {
                    if (sessionManager.getAppConfig().getData().getLogin().isEmail()) {
                        startActivity(new Intent(OTPVerifierActivity.this, UpdatePasswordActivity.class).putExtra("VERIFIER_MODE", "EMAIL").putExtra("PHONE", edt_enter_email.getText().toString()));
                        finish();
                    } else {

                        startActivity(new Intent(OTPVerifierActivity.this, UpdatePasswordActivity.class).putExtra("VERIFIER_MODE", "PHONE").putExtra("PHONE", number));
                        finish();
                    }

                } else {
                    if (response == null) {
                        Toast.makeText(this, getResources().getString(R.string.signinfailed_string), Toast.LENGTH_SHORT).show();
                    } else {
                        // Error code 10 shows the no-network message and 20 the unknown-error
                        // message; a null response shows the sign-in failed message.
                        if (response.getErrorCode() == 10) {
                            Toast.makeText(this, getResources().getString(R.string.nonetwork_string), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (response.getErrorCode() == 20) {
                            Toast.makeText(this, getResources().getString(R.string.unkown_error_string), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports whether a package with the given name is installed; a NameNotFoundException means it
     * is not.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Opens a chat link with the number and message when the app's package is found, otherwise
     * shows a toast; any exception while starting it is ignored.
     */
    private void goToWhatsApp(String number, String msg) {
        try {
            if (appInstalledOrNot("com.whatsapp")) {
                Intent sendIntent = new Intent("android.intent.action.VIEW");

                sendIntent.setData(
                        Uri.parse(
                                "http://api.whatsapp.com/send?phone=" + number + "&text=" + msg));
                startActivity(sendIntent);
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_whatsapp), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
        }
    }
}
