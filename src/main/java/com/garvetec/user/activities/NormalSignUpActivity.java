/*
 * Runs the user sign-up form. On creation it first sends the user to OTPVerifierActivity when the
 * app config asks for a Firebase or phone OTP, and only then reveals the form; which sections
 * appear depends on register and general config flags read through SessionManager. The register
 * button checks the fields in a fixed order and builds a string map of form and device values.
 * That map goes either to SecurityQuestion or to ApiManagerNew, with the chosen photo as a file
 * part when profile images are enabled. ApiManagerNew reports back through onAPIRunningState and
 * onFetchComplete, while camera and gallery picks return through onActivityResult and fill the
 * compressed image path used for the upload.
 */
package com.garvetec.user.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garvetec.user.R;
import com.garvetec.user.activities.docpackage.DocumentActivity;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.securityques.SecurityQuestion;
import com.garvetec.user.models.ModelSignupLogin;
import com.garvetec.user.models.ModelUserDetails;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.AppUtils;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.Cpf;
import com.garvetec.user.utils.ImageCompressMode;
import com.garvetec.user.utils.Mask;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own ApiManagerNew listener, since apimanager is built with this as the
 * callback. Loading state and replies for both request tags, REGISTER and USER_DETAILS, arrive in
 * the methods below.
 */
public class NormalSignUpActivity extends BaseInternetCheckActivity implements ApiManagerNew.APIFETCHER {
    private static final String TAG = "NORMAL_SIGNUP_ACTIVITY";
    /**
     * Filled by getAppVersionCode during onCreate and passed on as the "app_version" extra to
     * whichever home screen opens after sign-up.
     */
    String appVersionName;
    /**
     * When this group's checked id is R.id.corporate, the request carries account_type "2"; any
     * other state sends "1".
     */
    @BindView(R.id.account_type_radio)
    RadioGroup accountTypr;
    ApiManagerNew apimanager;
    /**
     * Set only on the gallery path; the gallery result also decodes a downsampled preview into
     * bitmap1.
     */
    Uri selectedImage;
    Bitmap bitmap1;
    @BindView(R.id.back)
    LinearLayout back;
    /**
     * Shown and dismissed only by onAPIRunningState, so it tracks the lifetime of each
     * ApiManagerNew request.
     */
    ProgressDialog loading_dialouge;
    @BindView(R.id.edt_conf_pass_signup)
    TextInputLayout edt_conf_pass_signup;
    @BindView(R.id.edt_pass_signup)
    TextInputLayout edt_pass_signup;
    @BindView(R.id.your_last_name_edit)
    TextInputLayout your_last_name_edit;
    @BindView(R.id.email_edttt)
    TextInputLayout email_edttt;
    @BindView(R.id.your_first_name_edit)
    TextInputLayout your_first_name_edit;
    @BindView(R.id.edt_enter_phone)
    EditText edt_enter_phone;
    @BindView(R.id.tvSelectPhone)
    TextView tvSelectPhone;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /**
     * Stays -1 until a gender is picked. The first radio child gives 1 and the second gives 2.
     * When gender is enabled it is sent as user_gender, so an unchosen gender goes out as "-1".
     */
    int radioSelectedValue = -1;
    @BindView(R.id.smoker_radio_group)
    RadioGroup smokerRadioGroup;
    /**
     * Works like radioSelectedValue for the smoker group: -1 until a choice is made, then 1 or 2.
     * It is sent as smoker_type when the smoker section is enabled.
     */
    int radioSmokerSelectedValue = -1;
    @BindView(R.id.ll_register)
    CardView llRegister;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.phone_txt)
    TextView phone_txt;
    @BindView(R.id.terms_and_conditions_arrow)
    FrameLayout terms_and_condition_arrow;
    @BindView(R.id.terms_and_conditions_txt)
    TextView terms_and_condition_txt;
    @BindView(R.id.terms_and_conditions_checkbox)
    CheckBox terms_and_conition_checkbox;
    @BindView(R.id.driver_image)
    ImageView driver_image;
    @BindView(R.id.terms_and_conditions_layout)
    LinearLayout terms_and_condition_layout;
    @BindView(R.id.edt_referral_code)
    TextInputLayout edt_referral_code;
    @BindView(R.id.frameDriverImage)
    FrameLayout frameDriverImage;
    @BindView(R.id.llShowGenderLayout)
    LinearLayout llShowGenderLayout;
    @BindView(R.id.llShowSmokerLayout)
    LinearLayout llShowSmokerLayout;
    @BindView(R.id.llPhoneVerifyLayout)
    LinearLayout llPhoneVerifyLayout;
    @BindView(R.id.llCpfNumber)
    LinearLayout llCpfNumber;
    @BindView(R.id.edtCpFNumber)
    EditText edtCpFNumber;
    /**
     * Built by Mask.insert with the pattern ###.###.###-## and attached to edtCpFNumber. The
     * masked text is what Cpf.isValid checks and what is sent as user_cpf_number.
     */
    private TextWatcher cpfMask;
    /**
     * Request codes that let onActivityResult tell its results apart. The gallery pick uses the
     * literal 101 rather than a named constant.
     */
    private static final int RC_CAMERA_PERM = 123;
    private static final int FIREBASE_OTP_REQUEST_CODE = 1000;
    private static final int KEY_REGISTER = 110;
    private static final int KEY_EMAIL = 111;
    private String PLAYER_ID = "";
    /**
     * Starts at 10 and is replaced by the chosen country's maximum in
     * setCountryCodeWithValidation. It then becomes the LengthFilter on the manual phone field.
     */
    private int MAX_PHONE_LENGTH = 10;
    SessionManager sessionmanager;
    /**
     * Comes from one of three places: the session (when there is no phone OTP), the verifier
     * result under KEY_REGISTER, or the country dialog. It is sent as country_id and passed to the
     * terms screen.
     */
    int country_id;
    /**
     * imagePath is the raw file behind the chosen photo, and imagePathCompressed is the path
     * returned by ImageCompressMode. An empty compressed path means no photo yet, which the
     * register checks reject when images are required.
     */
    String imagePath = "";
    String imagePathCompressed = "";
    private Bitmap thumbnail;
    private static final int CAMERS_PICKER = 122;
    /**
     * Points to an empty MediaStore row created in cameraTask before the camera opens. The camera
     * writes its picture there, and onActivityResult reads it back.
     */
    private Uri imageUri;
    private ContentValues values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_sign_up);
        // Binding must follow setContentView so that every @BindView id resolves to a view in the
        // inflated layout.
        ButterKnife.bind(this);
        root = findViewById(R.id.root);
        // The form stays hidden while the phone verifier runs first. The KEY_REGISTER branch of
        // onActivityResult makes it visible; with no OTP setting it is shown after the auto-click.
        root.setVisibility(View.INVISIBLE);
        apimanager = new ApiManagerNew(this, this);
        loading_dialouge = new ProgressDialog(this);
        sessionmanager = new SessionManager(this);
        loading_dialouge.setTitle(getResources().getString(R.string.loading) + "");
        // Firebase verification takes precedence over phone OTP. With neither flag set, clicking
        // this view starts nothing, and both launches return under KEY_REGISTER.
        phone_txt.setOnClickListener(view -> {
            if (sessionmanager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase())
                startActivityForResult(new Intent(this, OTPVerifierActivity.class).putExtra("VERIFIER_MODE", "FIREBASE").putExtra("VERIFIER_TYPE", OTPVerifierActivity.SIGNUP_VERIFIER + ""), KEY_REGISTER);
            else if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                startActivityForResult(new Intent(this, OTPVerifierActivity.class).putExtra("VERIFIER_MODE", "PHONE").putExtra("VERIFIER_TYPE", OTPVerifierActivity.SIGNUP_VERIFIER + ""), KEY_REGISTER);

            }
        });
        // Triggers the listener above at once, so the verifier opens as soon as the screen is
        // created, before the user can see the form.
        phone_txt.performClick();
        // With neither OTP flag set no verifier result will come back to reveal root, so the form
        // is shown here directly.
        if (!sessionmanager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase() && !sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) root.setVisibility(View.VISIBLE);
        getAppVersionCode();
        // With email OTP on, the field cannot take focus for typing. Its click listener opens the
        // email verifier, which fills it through the KEY_EMAIL result instead.
        if (sessionmanager.getAppConfig().getData().getRegister().isUser_email_otp())
            email_edttt.setFocusable(false);
        else
            email_edttt.setFocusable(true);

        // The CPF row and its validation both follow the same isUser_cpf_number_enable flag, so
        // hiding the row also drops the CPF checks and the CPF field from the request.
        llCpfNumber.setVisibility(sessionmanager.getAppConfig().getData().getGeneral_config().isUser_cpf_number_enable() ? View.VISIBLE : View.GONE);
        cpfMask = Mask.insert("###.###.###-##", edtCpFNumber);
        edtCpFNumber.addTextChangedListener(cpfMask);


        // The photo frame and the mandatory-photo check both follow isUserImage_enable.
        frameDriverImage.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable() ? View.VISIBLE : View.GONE);
        // Only the hint changes here. Whether an empty referral code is rejected is decided by the
        // same flag in the register checks.
        if (sessionmanager.getAppConfig().getData().getGeneral_config().isReferral_code_mandatory_user_signup()) {
            edt_referral_code.setHint(getResources().getString(R.string.enter_referral_code));
        } else {
            edt_referral_code.setHint(getResources().getString(R.string.enter_referral_code_if_any));
        }


        // Any exception in this block is swallowed, so a missing config section leaves the
        // layout's default visibilities in place.
        try {
            llShowGenderLayout.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isGender() ? View.VISIBLE : View.GONE);
            // With phone OTP the number comes from the verifier, so the manual entry row is
            // hidden. Otherwise the row shows and the prefix and country id are taken from the
            // session.
            if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                llPhoneVerifyLayout.setVisibility(View.GONE);


            } else {
                llPhoneVerifyLayout.setVisibility(View.VISIBLE);
                phone_txt.setVisibility(View.GONE);
                country_id = sessionmanager.getcountryid();
                tvSelectPhone.setText(sessionmanager.getUserPhoneCode());
                Log.e(TAG, "UserPhoneCode : " + sessionmanager.getUserPhoneCode());
            }
        } catch (Exception e) {
        }


        // Offers a two-row chooser. Row 0 runs cameraTask and row 1 opens the gallery under
        // request 101. Cancel or either choice dismisses the dialog.
        driver_image.setOnClickListener(view -> {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.upload_photo_1);
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
            arrayAdapter.add("Camera");
            arrayAdapter.add("Gallery");
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        try {
                            // cameraTask may only ask for the camera permission; a thrown
                            // exception here is ignored and the dialog still closes.
                            cameraTask();
                        } catch (Exception e) {
                        }
                    } else if (which == 1) {
                        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, 101);
                    }
                    dialog.dismiss();
                }
            });
            builder.show();
        });
        tvSelectPhone.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.select_country);
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
            // Row i of the adapter is built from country i of the config list, so the dialog's
            // `which` index addresses the same country when it is read back below.
            for (int i = 0; i < sessionmanager.getAppConfig().getData().getCountries().size(); i++) {
                arrayAdapter.add(sessionmanager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionmanager.getAppConfig().getData().getCountries().get(i).getName());
            }

            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.setAdapter(arrayAdapter, (dialog, which) -> {


                // setCountryCodeWithValidation sets this same prefix again and also clears the
                // typed number. The number therefore has to be re-entered after each country
                // change.
                tvSelectPhone.setText(sessionmanager.getAppConfig().getData().getCountries().get(which).getPhonecode() + "");
                country_id = sessionmanager
                        .getAppConfig().getData().getCountries().get(which).getId();
                // Persisted so the next sign-up screen opened without phone OTP starts with this
                // country's prefix from the session.
                sessionmanager.setcountryid(country_id);

                setCountryCodeWithValidation(which);
                dialog.dismiss();


            });
            builder.show();
        });
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = radioGroup.findViewById(checkedId);
            // The value is chosen by the child's position, not by its id. Reordering the radio
            // buttons in the layout therefore swaps which value is sent.
            int index = radioGroup.indexOfChild(radioButton);
            switch (index) {
                case 0:

                    radioSelectedValue = 1;

                    break;
                case 1:

                    radioSelectedValue = 2;
                    break;
            }
        });

        smokerRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = smokerRadioGroup.findViewById(checkedId);
            int index = smokerRadioGroup.indexOfChild(radioButton);
            switch (index) {
                case 0:

                    radioSmokerSelectedValue = 1;

                    break;
                case 1:

                    radioSmokerSelectedValue = 2;
                    break;
            }


        });

        // Back closes this screen through the same path used after a successful sign-up, which
        // hides the keyboard and finishes this activity.
        back.setOnClickListener(view -> finilalizeActivity());

        if (sessionmanager.getAppConfig().getData().getRegister().isSmoker())
            llShowSmokerLayout.setVisibility(View.VISIBLE);
        else
            llShowSmokerLayout.setVisibility(View.GONE);
        // Both the arrow and the text open the terms screen with the current country id and a
        // "from" value of "1".
        terms_and_condition_arrow.setOnClickListener(view -> {
            Intent intent = new Intent(this, TermsAndConditionActivity.class);
            intent.putExtra("coutry_id", country_id);
            intent.putExtra("from", "1");
            startActivity(intent);
        });
        terms_and_condition_txt.setOnClickListener(view -> {
            Intent intent = new Intent(this, TermsAndConditionActivity.class);
            intent.putExtra("coutry_id", country_id);
            intent.putExtra("from", "1");
            startActivity(intent);
        });
        terms_and_conition_checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking only shows a reminder, and checking enables the register card. The
            // register click still checks the box itself, so the enabled state alone does not let
            // an unchecked form through.
            if (!terms_and_conition_checkbox.isChecked()) {
                Toast.makeText(this, "" + getResources().getString(R.string.please_check), Toast.LENGTH_SHORT).show();
            } else {
                llRegister.setEnabled(true);
            }
        });
        // When email OTP is off this click does nothing and the field is edited normally.
        email_edttt.setOnClickListener(view -> {
            if (sessionmanager.getAppConfig().getData().getRegister().isUser_email_otp())
                startActivityForResult(new Intent(this, OTPVerifierActivity.class).putExtra("VERIFIER_MODE", "EMAIL").putExtra("VERIFIER_TYPE", OTPVerifierActivity.SIGNUP_VERIFIER + ""), KEY_EMAIL);
        });

        // Checks run top to bottom. The first one that fails shows a single toast and stops, and
        // the request is built only when every check passes.
        llRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read before validation and reused when building the phone field. Without phone OTP
                // the number is the one typed in edt_enter_phone.
                if (!sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) phone_txt.setText(edt_enter_phone.getText());
                // Captured once, before the checks, and later used to build the non-OTP phone
                // value.
                String phone = phone_txt.getText().toString();
                // With images enabled, an empty compressed path means neither the camera nor the
                // gallery has produced a photo yet.
                if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable() && imagePathCompressed.equals("")) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.please_upload_gogd_quality_2, Toast.LENGTH_SHORT).show();
                } else if (your_first_name_edit.getEditText().getText().toString().equals("")) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.first_name_signup, Toast.LENGTH_SHORT).show();

                } else if (phone_txt.getText().toString().isEmpty() && sessionmanager.getAppConfig().getData().getRegister().isPhone() && !sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.empty_phone, Toast.LENGTH_SHORT).show();
                } else if (phone_txt.getText().toString().length() < 9) {
                    // This length check applies whatever the flags are. For example, "12345678" (8
                    // characters) is rejected; with phone OTP the length counts whatever text the
                    // verifier returned.
                    Log.d(TAG, "onClick: " + phone_txt.getText().toString());
                    Toast.makeText(NormalSignUpActivity.this, R.string.more_than_9, Toast.LENGTH_SHORT).show();
                } else if (!email_edttt.getEditText().getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") && sessionmanager.getAppConfig().getData().getRegister().isEmail()) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.correct_email, Toast.LENGTH_SHORT).show();

                } else if (email_edttt.getEditText().getText().toString().isEmpty() && sessionmanager.getAppConfig().getData().getRegister().isEmail()) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.empty_email, Toast.LENGTH_SHORT).show();
                } else if (phone_txt.getText().toString().isEmpty() && sessionmanager.getAppConfig().getData().getRegister().isPhone() && sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.empty_phone, Toast.LENGTH_SHORT).show();
                } else if (edt_pass_signup.getEditText().getText().toString().equals("")) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.enter_password, Toast.LENGTH_SHORT).show();
                } else if (edt_pass_signup.getEditText().getText().toString().length() < 6) {
                    // Passwords need at least 6 characters; a 5-character entry stops here before
                    // the confirmation is compared.
                    Toast.makeText(mContext, getResources().getString(R.string.correct_password), Toast.LENGTH_SHORT).show();
                } else if (edtCpFNumber.getText().toString().equals("") && sessionmanager.getAppConfig().getData().getGeneral_config().isUser_cpf_number_enable()) {
                    Toast.makeText(NormalSignUpActivity.this, "" + getString(R.string.enter_cpf_number_toast), Toast.LENGTH_SHORT).show();

                } else if (!Cpf.isValid(edtCpFNumber.getText().toString()) && sessionmanager.getAppConfig().getData().getGeneral_config().isUser_cpf_number_enable()) {
                    // Cpf.isValid receives the masked text, including the dots and dash that
                    // cpfMask inserted.
                    Toast.makeText(NormalSignUpActivity.this, "" + getString(R.string.enter_cpf_number_toast), Toast.LENGTH_SHORT).show();

                } else if (!terms_and_conition_checkbox.isChecked()) {
                    Toast.makeText(NormalSignUpActivity.this, "" + getResources().getString(R.string.please_check), Toast.LENGTH_SHORT).show();
                } else if (edt_referral_code.getEditText().getText().toString().equals("") && sessionmanager.getAppConfig().getData().getGeneral_config().isReferral_code_mandatory_user_signup()) {
                    Toast.makeText(NormalSignUpActivity.this, "" + getResources().getString(R.string.enter_referral_code), Toast.LENGTH_SHORT).show();
                } else if (!edt_conf_pass_signup.getEditText().getText().toString().equals(edt_pass_signup.getEditText().getText().toString())) {
                    // Confirmation is compared last, so an empty confirmation only shows up once
                    // every other field is acceptable.
                    Toast.makeText(NormalSignUpActivity.this, R.string.password_not_match, Toast.LENGTH_SHORT).show();
                } else {

                    HashMap<String, String> hashMap = new HashMap();
                    // If the account-type group cannot be read, the catch falls back to account
                    // type "1".
                    try {
                        if (accountTypr.getCheckedRadioButtonId() == R.id.corporate) {
                            hashMap.put("account_type", "2");

                        } else {
                            hashMap.put("account_type", "1");
                        }
                    } catch (Exception e) {
                        hashMap.put("account_type", "1");
                    }

                    hashMap.put("first_name", "" + your_first_name_edit.getEditText().getText().toString());
                    hashMap.put("last_name", "" + your_last_name_edit.getEditText().getText().toString());
                    hashMap.put("password", "" + edt_pass_signup.getEditText().getText().toString());
                    // With phone OTP, the verifier's text is sent unchanged. Otherwise one leading
                    // zero is dropped and the selected prefix is prepended: "+44" with
                    // "07123456789" gives "+447123456789". The length check above guarantees
                    // charAt(0) exists.
                    if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp())
                        hashMap.put("phone", phone_txt.getText().toString());
                    else {
                        if (phone.charAt(0) == '0')
                            phone = phone.substring(1);
                        hashMap.put("phone", tvSelectPhone.getText().toString() + phone);
                    }

                    // The messaging token is read at submit time, and the REGISTER reply handler
                    // reads it again for the USER_DETAILS request.
                    hashMap.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
                    hashMap.put("device", "1");
                    hashMap.put("email", email_edttt.getEditText().getText().toString());
                    hashMap.put("country_id", String.valueOf(country_id));
                    // Gender, smoker and CPF fields are added only when their config flags are on,
                    // matching the sections shown in onCreate.
                    if (sessionmanager.getAppConfig().getData().getRegister().isGender())
                        hashMap.put("user_gender", String.valueOf(radioSelectedValue));
                    if (sessionmanager.getAppConfig().getData().getRegister().isSmoker()) {
                        hashMap.put("smoker_type", String.valueOf(radioSmokerSelectedValue));
                        hashMap.put("allow_other_smoker", getPrefrenceSmoker());
                    }
                    if (sessionmanager.getAppConfig().getData().getGeneral_config().isUser_cpf_number_enable())
                        hashMap.put("user_cpf_number", "" + edtCpFNumber.getText().toString());
                    // Device identity fields follow: the ANDROID_ID as unique_no, a fixed package
                    // name and apk version, the SDK level, manufacturer and model.
                    hashMap.put("unique_no", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "");
                    hashMap.put("package_name", "com.garvetec.user");
                    hashMap.put("apk_version", "1.29.41");
                    hashMap.put("device", "1");
                    hashMap.put("operating_system", Build.VERSION.SDK_INT + "");
                    hashMap.put("manufacture", Build.MANUFACTURER + "");
                    hashMap.put("model", Build.MODEL + "");
                    hashMap.put("referral_code", edt_referral_code.getEditText().getText().toString() + "");
                    // With security questions on, the field map (and the photo's path) is handed to
                    // SecurityQuestion and no request is sent from this screen.
                    if (sessionmanager.getAppConfig().getData().getGeneral_config().isSecurity_question()) {
                         // The map travels as a Serializable extra together with the compressed
                         // photo path. This screen stays open beneath SecurityQuestion.
                         Intent intent = new Intent(NormalSignUpActivity.this, SecurityQuestion.class).putExtra("data", hashMap).putExtra("profile_image", imagePathCompressed);
                        startActivity(intent);
                    } else if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable()) {

                        // The upload uses the part name "profile_image" and the compressed file,
                        // not the original photo.
                        HashMap<String, File> fileHashMap = new HashMap<>();
                        fileHashMap.put("profile_image", new File(imagePathCompressed));

                        try {
                            // The "REGISTER" tag is what routes the reply to the matching case in
                            // onFetchComplete.
                            apimanager._post_image_with_secreteonly("REGISTER", "https://backend.example/main-v2.1/public/api/user/signup", hashMap, fileHashMap);
                        } catch (Exception e) {
                            ApporioLog.logE("Exception Caught while calling API " + e.getMessage(), "");
                        }
                    } else {
                        try {
                            apimanager._post_with_secreteonly("REGISTER", "https://backend.example/main-v2.1/public/api/user/signup", hashMap, sessionmanager);
                        } catch (Exception e) {
                            ApporioLog.logE("Exception Caught while calling API " + e.getMessage(), "");
                        }
                    }


                }
            }
        });
    }


    @Override
    public void onAPIRunningState(int state, String api) {
        // State 0 marks a request starting. Any other state dismisses the dialog only when it is
        // showing, so a repeated end state does nothing.
        if (state == 0) {
            loading_dialouge.show();
        } else if (loading_dialouge.isShowing()) {
            loading_dialouge.dismiss();
        }
    }

    /**
     * Resets the phone field for the country at position in the config list. The max length is
     * parsed from the value's string form: a country whose max is 11 leaves the field accepting at
     * most 11 characters. The new filter array replaces any earlier filters.
     */
    private void setCountryCodeWithValidation(int position) {
        tvSelectPhone.setText(sessionmanager.getAppConfig().getData().getCountries().get(position).getPhonecode() + "");
        MAX_PHONE_LENGTH = Integer.parseInt(sessionmanager.getAppConfig().getData().getCountries().get(position).getMaxNumPhone() + "");
        edt_enter_phone.setText("");
        edt_enter_phone.setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});
    }

    /**
     * Registration is a two-step chain. REGISTER stores the access token and then requests
     * USER_DETAILS, and USER_DETAILS builds the session. A reply that fails to parse leaves the
     * user on this screen with a message.
     */
    @Override
    public void onFetchComplete(Object response, String tag) {
        try {
            switch (tag) {
                case "REGISTER":
                    // Any parse error or null in the reply falls to the outer catch, which shows
                    // something_went_wrong and leaves the user on the form.
                    ModelSignupLogin registerUser =
                            SingletonGson.getInstance().fromJson(response + "", ModelSignupLogin.class);
                    // The token is saved before the USER_DETAILS request, which is handed the same
                    // sessionmanager.
                    sessionmanager.setAccessToken(registerUser.getData().getAccess_token() + "");
                    Toast.makeText(mContext, registerUser.getMessage() + "", Toast.LENGTH_SHORT).show();
                    HashMap<String, String> hashMap = new HashMap();
                    // player_id and device are added when push_notification is null, when it
                    // reports Firebase, or when reading it throws. They are left out only when the
                    // object is present and isFire_base is false.
                    try {
                        if (registerUser.getData().getPush_notification() != null) {
                            if (registerUser.getData().getPush_notification().isFire_base()) {
                                sessionmanager.setFirebaseNotification(registerUser.getData().getPush_notification().isFire_base());
                                hashMap.put("player_id", FirebaseInstanceId.getInstance().getToken() + "");
                                hashMap.put("device", "1");
                            }
                        } else {
                            hashMap.put("player_id", FirebaseInstanceId.getInstance().getToken() + "");
                            hashMap.put("device", "1");
                        }
                    } catch (Exception e) {
                        hashMap.put("player_id", FirebaseInstanceId.getInstance().getToken() + "");
                        hashMap.put("device", "1");
                    }

                    hashMap.put("apk_version", "1.29.41");
                    hashMap.put("device", "1");
                    hashMap.put("operating_system", Build.VERSION.SDK_INT + "");
                    hashMap.put("manufacture", Build.MANUFACTURER + "");
                    hashMap.put("model", Build.MODEL + "");
                    hashMap.put("unique_no", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "");
                    hashMap.put("package_name", "com.garvetec.user");

                    // The "USER_DETAILS" tag sends this reply into the second case below.
                    apimanager._post("USER_DETAILS", "https://backend.example/main-v2.1/public/api/user/UserDetail", hashMap, sessionmanager);
                    break;
                case "USER_DETAILS":
                    ModelUserDetails modelUserDetails =
                            SingletonGson.getInstance().fromJson(response + "", ModelUserDetails.class);
                    // The empty string is passed in the slot after the signup type; the account
                    // type goes through as received.
                    sessionmanager.createLoginSession(modelUserDetails.getData()
                                    .getId() + "",
                            modelUserDetails.getData().getFirst_name(),
                            modelUserDetails.getData().getLast_name(),
                            modelUserDetails.getData().getEmail(),
                            modelUserDetails.getData().getPassword(),
                            modelUserDetails.getData().getUserPhone(),
                            modelUserDetails.getData().getPhone_code() + "",
                            modelUserDetails.getData().getUserProfileImage() + "",
                            modelUserDetails.getData().getUser_gender() + "",
                            modelUserDetails.getData().getSmoker_type() + "",
                            modelUserDetails.getData().getAllow_other_smoker() + "",
                            modelUserDetails.getData().getUserSignupType() + "", "",
                            modelUserDetails.getData().getAccount_type());
                    // With user documents on, the user goes to DocumentActivity and
                    // makUserLoggedIn is not called here.
                    if (sessionmanager.getAppConfig().getData().getGeneral_config().isUser_document()) {
                        startActivity(new Intent(this, DocumentActivity.class));
                    } else {

                        // Runs only in the no-document branch, before the home screen is chosen.
                        sessionmanager.makUserLoggedIn();

                        try {
                            // A single DELIVERY segment opens the delivery home; any other segment
                            // list leads to module selection. The activity finishes below.
                            if (sessionmanager.getAppConfig().getData().getSegments().size() != 1 || !sessionmanager.getAppConfig().getData().getSegments().get(0).getSlag().equalsIgnoreCase("DELIVERY")) {
                                Intent intent = new Intent(NormalSignUpActivity.this, ModuleSelectionScreen.class);
                                intent.putExtra("app_version",appVersionName);
                                startActivity(intent);
                            } else if (sessionmanager.getAppConfig().getData().getSegments().size() == 1) {
                                // Reached only when there is exactly one segment whose slug is
                                // DELIVERY. For example, segments ["DELIVERY"] skip the first
                                // branch, pass the TAXI check and open NewMainScreenActivity.
                                if (!sessionmanager.getAppConfig().getData().getSegments().get(0).getSlag().equalsIgnoreCase("TAXI")) {
                                    if (sessionmanager.getAppConfig().getData().getSegments().get(0).getSlag().equalsIgnoreCase("DELIVERY")) {
                                        startActivity(new Intent(NormalSignUpActivity.this, NewMainScreenActivity.class).putExtra("app_version",appVersionName));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(NormalSignUpActivity.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Runs in both the document and non-document branches. A user whose country id
                    // is empty or not a number keeps the session's country.
                    if (("" + modelUserDetails.getData().getCountry_id()).matches("[0-9]+"))
                        sessionmanager.setcountryid(Integer.parseInt(modelUserDetails.getData().getCountry_id()));
                    // Runs after whichever next screen was started, so this activity closes and,
                    // once logged in, LoginActivity closes too.
                    finilalizeActivity();
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(NormalSignUpActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // Shows the server's message and keeps the form as it is, so the user can correct it and
        // register again.
        Toast.makeText(this, message + "", Toast.LENGTH_SHORT).show();


    }

    /**
     * Hides the soft keyboard of the focused view, then closes this screen. When the session is
     * logged in it also finishes the static LoginActivity.activity; an exception there is only
     * printed, so finish() still runs.
     */
    private void finilalizeActivity() {

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        try {
            if (sessionmanager.isLoggedIn())
                LoginActivity.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }


    private void getAppVersionCode() {
        PackageManager manager = this.getPackageManager();
        // If the package lookup throws, info stays null when versionName is read below.
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersionName = info.versionName; // Version Name
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Calling super first keeps the base activity's own result handling ahead of the cases
        // below.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case FIREBASE_OTP_REQUEST_CODE: {
                // This result is produced by callFirebaseOtpMethod, which launches FirebaseUI
                // phone sign-in under this request code.
                IdpResponse response = IdpResponse.fromResultIntent(imageReturnedIntent);

                // Successfully signed in
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK a non-empty number from the current Firebase user fills
                    // phone_txt directly.
                    if (!FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().isEmpty()) {
                        String phone = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
                        phone_txt.setText(phone);
                    } else {
                        // With no response a sign-in message is shown. Error codes 10 and 20 each
                        // get their own message, and any other code shows nothing.
                        if (response == null) {
                            Toast.makeText(this, getResources().getString(R.string.signinfailed_string), Toast.LENGTH_SHORT).show();
                        }
                        // Get the error code and handle the error.
                        else if (response.getErrorCode() == 10) {
                            Toast.makeText(this, getResources().getString(R.string.nonetwork_string), Toast.LENGTH_SHORT).show();
                        } else if (response.getErrorCode() == 20) {
                            Toast.makeText(this, getResources().getString(R.string.unkown_error_string), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            break;
            // The email verifier returns the address under the "phone_number" key. A cancelled
            // result with a null intent throws inside the try and leaves the field unchanged.
            case KEY_EMAIL:
                try {
                    email_edttt.getEditText().setText("" + imageReturnedIntent.getExtras().getString("phone_number"));



                } catch (Exception m) {

                }
                break;
            case KEY_REGISTER:
                try {

                    // root is shown before the extras are read, so even a cancelled verifier with
                    // a null intent reveals the form before the exception is swallowed.
                    root.setVisibility(View.VISIBLE);
                    phone_txt.setText("" + imageReturnedIntent.getExtras().getString("phone_number"));
                    // A missing "country_id" extra reads as 0.
                    country_id = imageReturnedIntent.getExtras().getInt("country_id");


                } catch (Exception m) {

                }
                break;
            case 101:
            // Handles both camera and gallery results. A cancelled camera shot wrote no image, so
            // it is skipped; a cancelled gallery pick returns no intent.
            case CAMERS_PICKER:
                if (requestCode == CAMERS_PICKER && resultCode != Activity.RESULT_OK) break;
                if (requestCode == CAMERS_PICKER) {

                    try {
                        // Reads the full picture the camera wrote into imageUri. An IOException
                        // only prints, leaving thumbnail as it was.
                        thumbnail = MediaStore.Images.Media.getBitmap(
                                NormalSignUpActivity.this.getContentResolver(), imageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The file path is needed both for the EXIF reader and for ImageCompressMode.
                    imagePath = getRealPathFromURI(imageUri);
                    ExifInterface ei = null;
                    try {
                        ei = new ExifInterface(imagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The EXIF orientation decides how far the preview is rotated: ROTATE_90 turns
                    // it by 90 degrees, and NORMAL or any unlisted value keeps the bitmap as
                    // decoded.
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    Bitmap rotatedBitmap = null;
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotatedBitmap = rotateImage(thumbnail, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotatedBitmap = rotateImage(thumbnail, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotatedBitmap = rotateImage(thumbnail, 270);
                            break;
                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            rotatedBitmap = thumbnail;
                    }
                    // Only the preview is rotated here; the file uploaded is whatever
                    // compressImage produces from imagePath.
                    driver_image.setImageBitmap(rotatedBitmap);


                    // This compressed path is what the register checks test and what is uploaded
                    // as profile_image.
                    imagePathCompressed = new ImageCompressMode(this).compressImage(imagePath);
                } else {

                    if (imageReturnedIntent != null) {

                        try {
                            // A gallery pick is applied only while profile images are enabled; any
                            // exception leaves the earlier photo and paths in place.
                            if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable()) {

                                selectedImage = imageReturnedIntent.getData();
                                // getPath and compressImage set the upload path first. The cursor
                                // query below only finds the file to decode for the preview.
                                imagePath = getPath(selectedImage);
                                imagePathCompressed = new ImageCompressMode(this).compressImage(imagePath);
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                Cursor cursor = getContentResolver().query(selectedImage,
                                        filePathColumn, null, null, null);
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                String picturePath = cursor.getString(columnIndex);
                                cursor.close();
                                // The first decode reads only the image bounds, so no pixels are
                                // loaded before the sample size is chosen.
                                BitmapFactory.Options o = new BitmapFactory.Options();
                                o.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(picturePath, o);
                                // Halves the dimensions while both halves stay at least 300. For a
                                // 4000x3000 image this gives 2000x1500 (scale 2), 1000x750 (4),
                                // 500x375 (8); halving 500 gives 250, below 300, so inSampleSize
                                // is 8.
                                final int REQUIRED_SIZE = 300;
                                int width_tmp = o.outWidth, height_tmp = o.outHeight;
                                int scale = 1;
                                while (true) {
                                    if (width_tmp / 2 < REQUIRED_SIZE
                                            || height_tmp / 2 < REQUIRED_SIZE) {
                                        break;
                                    }
                                    width_tmp /= 2;
                                    height_tmp /= 2;
                                    scale *= 2;
                                }
                                BitmapFactory.Options o2 = new BitmapFactory.Options();
                                o2.inSampleSize = scale;
                                o2.inJustDecodeBounds = false;
                                // The second decode loads pixels at the chosen sample size, so the
                                // preview is roughly 1/scale of the original on each side.
                                bitmap1 = BitmapFactory.decodeFile(picturePath, o2);
                                driver_image.setImageBitmap(bitmap1);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                break;

        }


    }

    /**
     * Returns a new bitmap turned by angle degrees. createBitmap sizes the result to the rotated
     * bounds, so a 90-degree turn swaps width and height; filtering is on for smoother edges.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Maps the smoker_ckbx checkbox to "1" when checked and "0" otherwise, sent as
     * allow_other_smoker.
     */
    protected String getPrefrenceSmoker() {
        CheckBox view = findViewById(R.id.smoker_ckbx);
        if (view.isChecked()) {
            return "1";
        } else {
            return "0";
        }
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() throws Exception {
        // With the camera permission granted, a MediaStore row is created and the capture intent
        // is told to write into it. Without the permission, the user is asked for it under
        // RC_CAMERA_PERM.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            try {
                values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                // insert returns the content Uri of the new, still-empty image row. It is kept in
                // imageUri so onActivityResult can read the captured picture from it.
                imageUri = this.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The result returns under CAMERS_PICKER and is handled in onActivityResult.
                startActivityForResult(intent, CAMERS_PICKER);
            } catch (Exception Ex) {
            }
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }


    }

    /**
     * A granted CAMERA request re-enters cameraTask, which then opens the camera. A denial asks
     * no more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Retry the camera task once the camera permission is granted
        try {
            // grantResults can be empty when the permission request is interrupted, so the length
            // is checked before the first entry is read.
            if (requestCode == RC_CAMERA_PERM && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                cameraTask();
        } catch (Exception e) {
        }

    }


    public String getRealPathFromURI(Uri contentUri) {
        // Reads the DATA column of the first row, which holds the file path behind a MediaStore
        // content Uri. The cursor is closed before the path is returned.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }


    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery leaves the cursor's lifetime to the activity, so it is not closed here.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private void callFirebaseOtpMethod() {
        // Starts FirebaseUI sign-in with only the phone provider, and the result comes back under
        // FIREBASE_OTP_REQUEST_CODE.
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(Arrays.asList(
                                new AuthUI.IdpConfig.Builder("phone").build()))
                        .build(),
                FIREBASE_OTP_REQUEST_CODE);
    }
}
