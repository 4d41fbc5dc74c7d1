/*
 * Lets the signed-in user view and change their profile and start deleting their account. The
 * profile covers first and last name, email, phone with country code, gender, smoker options and
 * photo. onCreate fills the views from the session copy of the user, asks the server for fresh
 * details, and wires listeners that show the save button once something changes. Saving sends a
 * form, with a compressed image file when a photo was picked from the camera or gallery. Each
 * server reply comes back through onFetchComplete under the tag its request was sent with, where
 * the session is rewritten and the views redrawn. Photo picking, OTP verification and camera
 * permission return through onActivityResult and onRequestPermissionsResult under the request
 * codes declared here.
 */
package com.garvetec.user.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogleBold;
import com.garvetec.user.models.ModelEditProfile;
import com.garvetec.user.models.ModelUserDetails;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.AppUtils;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.ImageCompressMode;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements ApiManagerNew.APIFETCHER so the ApiManagerNew built in onCreate, with this activity
 * as its second argument, can report request state and results back here, each keyed by the string
 * tag the request was started with.
 */
public class EditProfileActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    private final String TAG = "EditProfileActivity";
    /**
     * Path of the compressed photo waiting to be uploaded; empty means no new photo. Save sends a
     * multipart request only when it is non-empty, edited() counts it as an unsaved change, and a
     * successful EDIT_PROFILE reply resets it to empty.
     */
    private String COMPRESSES_IMAGE = "";
    /**
     * Maximum number of digits the phone field accepts; it stays 10 until a country is chosen,
     * after which setCountryCodeWithValidation replaces it with that country's limit.
     */
    private int MAX_PHONE_LENGTH = 10;
    /**
     * Only written to the log in viewProfileApi; the request itself sends the Firebase token as
     * player_id.
     */
    private String PLAYER_ID = "";
    @BindView(R.id.first_name_txt)
    EditText first_name_txt;

    @BindView(R.id.tvSelectPhone)
    TextView tvSelectPhone;
    @BindView(R.id.last_name_txt)
    EditText last_name_txt;
    @BindView(R.id.email_address_txt)
    EditText emailAddressTxt;
    @BindView(R.id.progress_bar)
    CardView progressBar;
    @BindView(R.id.iv_profile_pic_upload)
    CircleImageView ivProfilePicUpload;
    ImageCompressMode imagePathCompressed;
    @BindView(R.id.back) LinearLayout back;
    @BindView(R.id.save) TypeFaceGoogleBold save;
    SessionManager sessionmanager;
    @BindView(R.id.llGenderLayout)
    LinearLayout llGenderLayout;
    @BindView(R.id.llSmokerLayout)
    LinearLayout llSmokerLayout;
    @BindView(R.id.llAllowSmokerLayout)
    LinearLayout llAllowSmokerLayout;
    @BindView(R.id.llPhoneVerifyLayout)
    LinearLayout llPhoneVerifyLayout;

    /**
     * KEY_REGISTER and KEY_EMAIL mark the phone and email OTP verifier results, and RC_CAMERA_PERM
     * marks the camera permission request. All request codes here differ, because onActivityResult
     * and the permission callback tell results apart only by these numbers.
     */
    private static final int KEY_REGISTER = 110;
    private static final int KEY_EMAIL = 111;
    private static final int RC_CAMERA_PERM = 123;
    /**
     * values and imageUri describe the MediaStore row created in cameraTask; imageUri must survive
     * until onActivityResult, which reads the captured photo back from it.
     */
    private ContentValues values;
    private Uri imageUri;
    private Bitmap thumbnail;
    private static final int CAMERS_PICKER = 122, GALLERY_PICKER = 124;


    /**
     * Id of the country last picked in the phone-code dialog; the dialog also writes it to the
     * session.
     */
    int country_id;
    @BindView(R.id.edt_layout) LinearLayout edtLayout;
    @BindView(R.id.phone_txt) TextView phoneTxt;
    @BindView(R.id.edit_phone_btn) LinearLayout editPhoneBtn;
    @BindView(R.id.chnage_phone) LinearLayout chnage_phone;
    @BindView(R.id.edt_enter_phone) EditText edt_enter_phone;   // Phone enter edit text

    @BindView(R.id.root) LinearLayout root;

    @BindView(R.id.radio_group) RadioGroup radioGroup;
    @BindView(R.id.smoke_radio_group) RadioGroup smoke_radio_group;
    @BindView(R.id.radio1) RadioButton radio1;
    @BindView(R.id.radio2) RadioButton radio2;

    @BindView(R.id.radio_smoke) RadioButton radio_smoke;
    @BindView(R.id.radio_non_smoker) RadioButton radio_non_smoker;
    @BindView(R.id.smoker_ckbx) CheckBox smoker_ckbx;
    @BindView(R.id.change_password_lout) LinearLayout changePasswordLout;
    @BindView(R.id.delete_account)
    TextView deleteAccount;

    /**
     * Gender code sent as user_gender: 1 for the first radio button, 2 for the second.
     * setDataonView seeds it from the session and the gender radio listener updates it.
     */
    int radioSelectedValue;
    int radioSelectedValueSmoker;
    /**
     * Smoker code sent as smoker_type: 1 for smoker, 2 for non-smoker. The -1 start value is
     * replaced in onCreate by setDataonView, which maps a stored "1" to 1 and anything else to 2.
     */
    int radioSmokerSelectedValue = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view code because setDataonView, setDefaultGender and every listener
        // read the stored user and app configuration through it.
        sessionmanager = new SessionManager(this);
        setContentView(R.layout.activity_edit_profile);
        // ButterKnife fills the @BindView fields here; every listener below uses them, so binding
        // must come right after setContentView.
        ButterKnife.bind(this);
        // Requests made through this manager report back to onAPIRunningState, onFetchComplete and
        // onFetchResultZero; it must exist before viewProfileApi runs below.
        apiManagerNew = new ApiManagerNew(this, this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.profile_updated));
        // Deletion takes two confirmations. Yes here opens show2ndConfirmation, whose Confirm
        // button sends the delete request; No or Cancel only closes the dialog.
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog confirmDialog = new Dialog(EditProfileActivity.this);
                StaticUtilities.showDialog(confirmDialog,
                        getResources().getString(R.string.are_you_sure),
                        getResources().getString(R.string.you_want_to_deactivate),
                        R.drawable.ic_baseline_warning_24_primary,
                        getResources().getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                show2ndConfirmation();
                                confirmDialog.dismiss();
                            }
                        }, getResources().getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        }, 1);
                confirmDialog.show();
            }
        });
        ivProfilePicUpload.setOnClickListener(v -> openPickerDialog());
        Log.e("***PlayerId", "" + FirebaseInstanceId.getInstance().getToken());
        // Fresh details are requested first but arrive later, so meanwhile setDefaultGender and
        // setDataonView fill the views from the session copy. The radio and text listeners are
        // added after these calls, so filling the views now does not show the save button.
        viewProfileApi();
        setDefaultGender();
        setDataonView();
        // Overwrites the phone code that setDataonView just put into this view with the session's
        // own phone-code value.
        tvSelectPhone.setText(sessionmanager.getUserPhoneCode());
        Log.e(TAG, "UserPhoneCode : " + sessionmanager.getUserPhoneCode());
        back.setOnClickListener(v -> finish());
        changePasswordLout.setOnClickListener(view -> startActivity(new Intent(EditProfileActivity.this, ChangePasswordActivity.class)));


        // The dialog lists each configured country as its phone code followed by its name, in list
        // order. The clicked position therefore indexes the same countries list to read the code,
        // id and length limit.
        tvSelectPhone.setOnClickListener(v -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.select_country);
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
            for (int i = 0; i < sessionmanager.getAppConfig().getData().getCountries().size(); i++) {
                arrayAdapter.add(sessionmanager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionmanager.getAppConfig().getData().getCountries().get(i).getName());
            }
            alertDialog.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialog.setAdapter(arrayAdapter, (dialog, which) -> {
                tvSelectPhone.setText("" + sessionmanager.getAppConfig().getData().getCountries().get(which).getPhonecode());
                country_id = sessionmanager.getAppConfig().getData().getCountries().get(which).getId();
                sessionmanager.setcountryid(country_id);
                setCountryCodeWithValidation(which);
                dialog.dismiss();

            });
            alertDialog.show();
        });


        // Maps the checked button's position in the group, not its id, to a smoker code: position
        // 0 gives 1 and position 1 gives 2. Any change shows save without calling edited(), so
        // choosing the stored value again leaves the button visible.
        smoke_radio_group.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            // This will get the radiobutton that has changed in its check state
            View radioButton = smoke_radio_group.findViewById(checkedId);
            int idx = smoke_radio_group.indexOfChild(radioButton);
            switch (idx) {
                case 0:
                    radioSmokerSelectedValue = 1;
                    save.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    radioSmokerSelectedValue = 2;
                    save.setVisibility(View.VISIBLE);
                    break;
            }
        });


        // Opens the OTP verifier in phone mode; the verified number comes back under KEY_REGISTER
        // and is shown in phoneTxt.
        editPhoneBtn.setOnClickListener(view -> startActivityForResult(new Intent(this, OTPVerifierActivity.class)
                .putExtra("VERIFIER_MODE", "PHONE").putExtra("VERIFIER_TYPE", OTPVerifierActivity.SIGNUP_VERIFIER + ""), KEY_REGISTER));


        // Tapping the email area opens the verifier only when the configuration requires email
        // OTP, and the result returns under KEY_EMAIL. Otherwise the email field is typed into
        // directly, since setDataonView makes it focusable in that case.
        edtLayout.setOnClickListener(v -> {
            if (sessionmanager.getAppConfig().getData().getRegister().isUser_email_otp()) {
                save.setVisibility(View.VISIBLE);
                startActivityForResult(new Intent(this, OTPVerifierActivity.class)
                        .putExtra("VERIFIER_MODE", "EMAIL")
                        .putExtra("VERIFIER_TYPE", OTPVerifierActivity.SIGNUP_VERIFIER + ""), KEY_EMAIL);
            }
        });


        // Uses the same position mapping as the smoker group: the first child gives gender 1 and
        // the second gives 2, and save is shown for either.
        radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            // This will get the radiobutton that has changed in its check state
            View radioButton = radioGroup.findViewById(checkedId);
            int idx = radioGroup.indexOfChild(radioButton);
            switch (idx) {
                case 0:
                    save.setVisibility(View.VISIBLE);
                    radioSelectedValue = 1;
                    break;
                case 1:
                    radioSelectedValue = 2;
                    save.setVisibility(View.VISIBLE);
                    break;
            }
        });


        // Each watcher shows save while any field differs from the stored session value or a
        // picked photo is unsaved, so typing one field back to its stored value keeps the others.
        first_name_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edited()) {
                    save.setVisibility(View.VISIBLE);
                } else {
                    save.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edt_enter_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edited()) {
                    save.setVisibility(View.VISIBLE);
                } else {
                    save.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        last_name_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edited()) {
                    save.setVisibility(View.VISIBLE);
                } else {
                    save.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        emailAddressTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edited()) {
                    save.setVisibility(View.VISIBLE);
                } else {
                    save.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Both branches pass COMPRESSES_IMAGE on. editProfile then chooses a plain form post for
        // an empty path or a multipart upload for a real one. The gender and smoker codes and the
        // allow-smoker checkbox are read at this moment.
        save.setOnClickListener(view -> {
            if (!COMPRESSES_IMAGE.equals("")) {
                editProfile(COMPRESSES_IMAGE);
            } else {
                editProfile("");
            }
        });


    }
    /**
     * Second and final confirmation. Confirm closes the dialog before sending DELETE_ACCOUNT with
     * no form fields, and onFetchComplete handles the reply.
     */
    private void show2ndConfirmation() {
        Dialog confirmDialog = new Dialog(EditProfileActivity.this);
        StaticUtilities.showDialog(confirmDialog,
                getResources().getString(R.string.warning),
                getResources().getString(R.string.your_account_will_deleted),
                R.drawable.ic_baseline_warning_24,
                getResources().getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        try {
                            apiManagerNew._post("DELETE_ACCOUNT",
                                    "https://backend.example/main-v2.1/public/api/user/account-delete",
                                    null,
                                    sessionmanager);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                }, 1);
        confirmDialog.show();
    }

    /**
     * Builds the device-information form for USER_DETAILS; onFetchComplete stores the reply in the
     * session and redraws the views. It runs at start-up and again after each successful edit.
     */
    private void viewProfileApi() {
        HashMap<String, String> hashMap = new HashMap<>();
        Log.e("**PlayerId*****", "" + PLAYER_ID);
        if (sessionmanager.getFirebaseNotification()) {
            hashMap.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
            hashMap.put("device", "1");
        } else {
            hashMap.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
            hashMap.put("device", "1");
        }
        hashMap.put("apk_version", "1.29.41");
        // device is "1" in every branch above, so this put overwrites the same key with the same
        // value.
        hashMap.put("device", "1");
        hashMap.put("operating_system", "" + Build.VERSION.SDK_INT);
        hashMap.put("manufacture", "" + Build.MANUFACTURER);
        hashMap.put("model", "" + Build.MODEL);
        // ANDROID_ID from Settings.Secure goes to the server as unique_no for this device.
        hashMap.put("unique_no", "" + Settings.Secure.getString(EditProfileActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
        hashMap.put("package_name", "com.garvetec.user");
        Log.e("**PlayerId2", "" + PLAYER_ID);
        Log.e("**HashMap", "" + hashMap.toString());
        try {
            apiManagerNew._post("USER_DETAILS", "https://backend.example/main-v2.1/public/api/user/UserDetail", hashMap, sessionmanager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the gender and smoker radio buttons from the stored codes "1" and "2"; any other
     * stored value leaves both buttons of that group unchecked. The allow-smoker checkbox is
     * ticked only for "1".
     */
    private void setDefaultGender() {
        radio1.setChecked(sessionmanager.getUserDetails().get("user_gender").equals("1"));
        radio2.setChecked(sessionmanager.getUserDetails().get("user_gender").equals("2"));

        radio_smoke.setChecked(sessionmanager.getUserDetails().get("user_smoker_type").equals("1"));
        radio_non_smoker.setChecked(sessionmanager.getUserDetails().get("user_smoker_type").equals("2"));

        String allowSmoker = sessionmanager.getUserDetails().get("user_allow_smoker");
        if(allowSmoker.equals("1")){
            smoker_ckbx.setChecked(true);
        }else{
            smoker_ckbx.setChecked(false);
        }
    }

    /**
     * Builds the edit form from the current view state. When phone OTP is on, phone comes from
     * phoneTxt, which already holds code plus number. Otherwise the picked code and typed digits
     * are joined, so a code of +1 and digits 5550100 send +15550100. Smoker fields are added only
     * when the configuration enables them.
     */
    private void editProfile(String compresedImagePath) {
        try {
            HashMap<String, File> filesToUploadArray = new HashMap<String, File>();
            // The file entry is built on every call but is passed on only in the multipart branch
            // below, which runs when the path is non-empty.
            filesToUploadArray.put("profile_image", new File(compresedImagePath));

            HashMap<String, String> passData = new HashMap<String, String>();
            passData.put("first_name", "" + first_name_txt.getText().toString());
            passData.put("last_name", "" + last_name_txt.getText().toString());
            passData.put("user_gender", "" + radioSelectedValue);
            passData.put("email", "" + emailAddressTxt.getText().toString());
            if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                passData.put("phone", phoneTxt.getText().toString());
            } else {
                passData.put("phone", tvSelectPhone.getText().toString() + edt_enter_phone.getText().toString());
            }

            if (sessionmanager.getAppConfig().getData().getRegister().isSmoker()) {
                passData.put("smoker_type", String.valueOf(radioSmokerSelectedValue));
                passData.put("allow_other_smoker",getPrefrenceSmoker());
            }

            if (compresedImagePath.equals("")) {
                apiManagerNew._post("EDIT_PROFILE", "https://backend.example/main-v2.1/public/api/user/edit-profile", passData, sessionmanager);
            } else {
                apiManagerNew._post_image("EDIT_PROFILE", "https://backend.example/main-v2.1/public/api/user/edit-profile", passData, filesToUploadArray, sessionmanager);
            }

        } catch (Exception e) {
            // Any exception while building or sending is shown as a toast with its message and
            // logged; nothing is retried.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    /**
     * Position 0 of the list is the camera and position 1 the gallery; the click handler below
     * tests these positions.
     */
    private void openPickerDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.upload_photo);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add(getString(R.string.camera));
        arrayAdapter.add(getString(R.string.Gallery));
        dialogBuilder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        dialogBuilder.setAdapter(arrayAdapter, (dialog, which) -> {

            if (which == 0) {
                try {
                    cameraTask();
                } catch (Exception e) {

                }
            } else if (which == 1) {
                // ACTION_PICK on the external images collection lets the user choose an existing
                // photo; the chosen Uri comes back in data under GALLERY_PICKER.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, GALLERY_PICKER);
            }
            dialog.dismiss();
        });

        dialogBuilder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Call the Camera Intent and fetch the image
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() {
        // With permission, an empty MediaStore image row is inserted and its Uri passed as
        // EXTRA_OUTPUT, so the camera writes the full-size photo there; onActivityResult reads it
        // back through imageUri. Without permission, EasyPermissions asks for it, and the
        // @AfterPermissionGranted annotation lets the library call this method again once it is
        // granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            try {
                values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, CAMERS_PICKER);
            } catch (Exception e) {
                Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // When the camera permission result is a grant, cameraTask runs again to start the
            // capture; exceptions from it are ignored.
            if (requestCode == RC_CAMERA_PERM && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                cameraTask();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch reads its result inside a try block. A result with null data, as from a
        // cancelled picker or verifier, throws there and is ignored, leaving the screen unchanged.
        switch (requestCode) {
            case KEY_EMAIL:
                try {
                    // The email verifier returns its value under the extra named "phone_number",
                    // and that value is written into the email field.
                    emailAddressTxt.setText("" + data.getExtras().getString("phone_number"));
                    save.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                break;
            case CAMERS_PICKER:
                try {
                    thumbnail = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), imageUri);
                    // Orientation is read from the file behind the MediaStore row, because the
                    // EXIF tag lives in the JPEG file, not in the decoded bitmap.
                    imagePath = getRealPathFromURI(imageUri);
                    ExifInterface ei = new ExifInterface(imagePath);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    Bitmap rotatedBitmap = null;
                    // Only the displayed bitmap is turned upright. For example, a tag of
                    // ORIENTATION_ROTATE_90 rotates it by 90 degrees, while normal or untagged
                    // images are shown as decoded. The compressed file below is made from the
                    // original file path, not from rotatedBitmap.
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
                    ivProfilePicUpload.setImageBitmap(rotatedBitmap);
                    COMPRESSES_IMAGE = new ImageCompressMode(this).compressImage(getRealPathFromURI(imageUri));
                    save.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                break;
            case GALLERY_PICKER:
                try {
                    ImageCompressMode compressMode = new ImageCompressMode(this);
                    // Glide loads the preview straight from the Uri, but compression needs a file
                    // path, so the Uri is first resolved through getRealPathFromURI.
                    Glide.with(this).load(data.getData()).into(ivProfilePicUpload);
                    COMPRESSES_IMAGE = compressMode.compressImage(getRealPathFromURI(data.getData()));
                    save.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                break;

            case KEY_REGISTER:
                try {
                    // The phone verifier's number replaces phoneTxt, which edited() compares
                    // against the stored code plus number.
                    phoneTxt.setText("" + data.getExtras().getString("phone_number"));
                    save.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Resolves a MediaStore content Uri to a file path by reading the DATA column of the query's
     * first row; finally closes the cursor even when reading fails.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        } finally {
            cursor.close();
        }
        return res;
    }

    /**
     * Returns a new bitmap rotated by degrees with filtering on. createBitmap sizes the result to
     * the transformed bounds, so a 400 by 300 source turned 90 degrees comes back 300 by 400.
     */
    public static Bitmap rotateImage(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Country code validation area are updates here
     *
     * @param which
     */
    private void setCountryCodeWithValidation(int which) {
        // For the picked list position, shows the country's phone code and caps the phone field at
        // that country's maximum digits, parsed from the configuration as an integer.
        tvSelectPhone.setText("" + sessionmanager.getAppConfig().getData().getCountries().get(which).getPhonecode());
        MAX_PHONE_LENGTH = Integer.parseInt("" + sessionmanager.getAppConfig().getData().getCountries().get(which).getMaxNumPhone());
        // setFilters replaces the whole filter array, so AppUtils.filter is passed again along
        // with the new length filter. With a limit of 9, typed or pasted input beyond nine
        // characters is cut off.
        edt_enter_phone.setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});

    }

    /**
     * Setting up views and data
     */
    private void setDataonView() {
        // With email OTP on, the email field is not focusable and changes only through the
        // verifier; otherwise the user can type into it.
        if (sessionmanager.getAppConfig().getData().getRegister().isUser_email_otp()) {
            emailAddressTxt.setFocusable(false);
        } else {
            emailAddressTxt.setFocusable(true);
        }

        // Phone OTP decides which phone view is live: a read-only phoneTxt holding stored code
        // plus number, or the code selector with an editable digits field. edited() and
        // editProfile check the same switches, so they stay in step with this choice.
        if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
            llPhoneVerifyLayout.setVisibility(View.GONE);
            phoneTxt.setVisibility(View.VISIBLE);
            phoneTxt.setText(sessionmanager.getUserDetails().get("user_phone_code") + sessionmanager.getUserDetails().get("user_phone_number"));
        } else {
            edt_enter_phone.setText("" + sessionmanager.getUserDetails().get("user_phone_number"));
            llPhoneVerifyLayout.setVisibility(View.VISIBLE);
            phoneTxt.setVisibility(View.GONE);
            edt_enter_phone.setVisibility(View.VISIBLE);
        }

        // Seeds the codes that editProfile sends, so an unchanged form keeps the stored values;
        // any stored value other than "1" counts as 2.
        if (sessionmanager.getUserDetails().get("user_smoker_type").equals("1")) {
            radioSmokerSelectedValue = 1;
        } else {
            radioSmokerSelectedValue = 2;
        }
        if (sessionmanager.getUserDetails().get("user_gender").equals("1")) {
            radioSelectedValue = 1;
        } else {
            radioSelectedValue = 2;
        }



        try {
            // Gender and smoker sections appear only when the registration configuration enables
            // them, and change password is hidden when the stored password is empty. An exception
            // here skips the rest of this block silently.
            llGenderLayout.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isGender() ? View.VISIBLE : View.GONE);
            llSmokerLayout.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isSmoker() ? View.VISIBLE : View.GONE);
            llAllowSmokerLayout.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isSmoker() ? View.VISIBLE : View.GONE);
            changePasswordLout.setVisibility(sessionmanager.getUserDetails().get("user_password").equals("") ? View.GONE : View.VISIBLE);
            tvSelectPhone.setText("" + sessionmanager.getUserDetails().get("user_phone_code"));

        } catch (Exception e) {

        }

        try {
            first_name_txt.setText("" + sessionmanager.getUserDetails().get("user_first_name"));
            last_name_txt.setText("" + sessionmanager.getUserDetails().get("user_last_name"));
            emailAddressTxt.setText("" + sessionmanager.getUserDetails().get("user_email"));
            Log.d("**ImageUrl", "https://backend.example/main-v2.1/public/" + sessionmanager.getUserDetails().get("user_image")
                    + "-ph="+ sessionmanager.getUserDetails().get("user_phone_number"));


           // The stored image value can be the literal text "null"; only other values are handed
           // to Glide.
           if (!sessionmanager.getUserDetails().get("user_image").equals("null")) {
                Glide.with(EditProfileActivity.this).load("" + sessionmanager.getUserDetails().get("user_image")).into(ivProfilePicUpload);
            }

        } catch (Exception e) {
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }


    }

    /**
     * True while a field, gender or smoker choice differs from the session copy, or a picked photo
     * is not yet saved.
     */
    private boolean edited() {
        // Compares each field with the session's stored strings, where the "" + prefix makes a
        // missing key compare as the text "null". For the phone, it checks whichever view
        // setDataonView made visible: the digits field against the stored number, or phoneTxt
        // against stored code plus number. The allow-smoker checkbox is not part of the
        // comparison.
        HashMap<String, String> user = sessionmanager.getUserDetails();
        return !first_name_txt.getText().toString().equals("" + user.get("user_first_name"))
                || !last_name_txt.getText().toString().equals("" + user.get("user_last_name"))
                || !emailAddressTxt.getText().toString().equals("" + user.get("user_email"))
                || (llPhoneVerifyLayout.getVisibility() == View.VISIBLE
                ? !edt_enter_phone.getText().toString().equals("" + user.get("user_phone_number"))
                : !phoneTxt.getText().toString().equals(user.get("user_phone_code") + user.get("user_phone_number")))
                || radio1.isChecked() != user.get("user_gender").equals("1") || radio2.isChecked() != user.get("user_gender").equals("2")
                || radio_smoke.isChecked() != user.get("user_smoker_type").equals("1")
                || radio_non_smoker.isChecked() != user.get("user_smoker_type").equals("2")
                || !COMPRESSES_IMAGE.equals("");
    }

    /**
     * State 0 means a request started; any other state hides the progress dialog.
     */
    @Override
    public void onAPIRunningState(int state, String tag) {
        if (state == 0) {
            // Hiding rather than dismissing keeps the one dialog built in onCreate ready to be
            // shown again for the next request.
            progressDialog.show();
        } else {
            progressDialog.hide();
        }
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        // Replies are routed by the tag given when the request was sent. A parse or field error in
        // any branch is shown in a snackbar and logged, and the screen stays open.
        try {
            switch (tag) {
                case "EDIT_PROFILE":
                    ModelEditProfile modelEditProfile = SingletonGson.getInstance().fromJson("" + response, ModelEditProfile.class);
                    Snackbar.make(root, "" + modelEditProfile.getMessage(), Snackbar.LENGTH_SHORT).show();
                    // Overwrites the session with the edited values from the reply. Phone code is
                    // passed empty and the login type is kept from the current session; the
                    // USER_DETAILS reply requested below writes phone code and signup type again.
                    sessionmanager.createLoginSession("" + modelEditProfile.getData().getId(),
                            "" + modelEditProfile.getData().getFirst_name(),
                            modelEditProfile.getData().getLast_name(),
                            "" + modelEditProfile.getData().getEmail(),
                            "" + modelEditProfile.getData().getPassword(),
                            "" + modelEditProfile.getData().getUserPhone(),
                            "", "" + modelEditProfile.getData().getUserProfileImage(),
                            "" + modelEditProfile.getData().getUser_gender(),
                            modelEditProfile.getData().getSmoker_type(),
                            modelEditProfile.getData().getAllow_other_smoker(),
                            "" + sessionmanager.getUserDetails().get("logintype"), "", null);
                    // Re-fetch, then redraw. setDataonView runs now with the new session values
                    // and again when USER_DETAILS returns. The text watchers compare against the
                    // session, so resetting the fields to the stored values hides the save button
                    // once the sent photo no longer counts as unsaved.
                    COMPRESSES_IMAGE = "";
                    viewProfileApi();
                    setDataonView();
                    break;
                case "USER_DETAILS":
                    ModelUserDetails modelUserDetails = SingletonGson.getInstance().fromJson("" + response, ModelUserDetails.class);
                    // Replaces the session with the server's copy, including phone code, signup
                    // type and account type, then redraws so the views match it; the text watchers
                    // then compare against these new values.
                    sessionmanager.createLoginSession("" + modelUserDetails.getData().getId(),
                            modelUserDetails.getData().getFirst_name(),
                            modelUserDetails.getData().getLast_name(),
                            modelUserDetails.getData().getEmail(),
                            modelUserDetails.getData().getPassword(),
                            modelUserDetails.getData().getUserPhone(),
                            "" + modelUserDetails.getData().getPhone_code(),
                            "" + modelUserDetails.getData().getUserProfileImage(),
                            "" + modelUserDetails.getData().getUser_gender(),
                            "" + modelUserDetails.getData().getSmoker_type(),
                            "" + modelUserDetails.getData().getAllow_other_smoker(),
                            "" + modelUserDetails.getData().getUserSignupType(), "", modelUserDetails.getData().getAccount_type());
                    setDataonView();

                    break;
                case "DELETE_ACCOUNT":
                    // After a successful delete, the session is ended through the API manager's
                    // logout routine.
                    apiManagerNew.logoutUnAuthorizedDriver(sessionmanager);
                    break;
            }
        } catch (Exception e) {
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while parsing " + e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // Messages for a zero result arrive here and are only shown as a toast; the fields and
        // session stay unchanged.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    private void showPlayerIdNullDialog() {
        // The dialog cannot be cancelled, so the only way out is Retry, which starts the splash
        // screen and closes this activity.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(R.string.it_seems_you_are_out_of_internet_connection)
                .setPositiveButton(R.string.retry, (dialog, id) -> {
                    dialog.dismiss();
                    startActivity(new Intent(EditProfileActivity.this, SplashActivity.class));
                    finish();
                });
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }


    /**
     * Built in onCreate; onAPIRunningState shows and hides it for every request.
     */
    ProgressDialog progressDialog;
    ApiManagerNew apiManagerNew;
    /**
     * Path of the last camera photo, resolved in onActivityResult so its EXIF orientation can be
     * read.
     */
    String imagePath = "";


    /**
     * Returns "1" when allow-other-smokers is ticked and "0" otherwise; editProfile reads it at
     * save time and only when the smoker option is enabled.
     */
    protected String getPrefrenceSmoker(){
        CheckBox ckbox = findViewById(R.id.smoker_ckbx);
        return ckbox.isChecked() ? "1" : "0";
    }

}
