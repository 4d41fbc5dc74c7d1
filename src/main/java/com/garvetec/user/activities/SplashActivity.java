/*
 * Drives startup as a chain of callbacks rather than one straight sequence. A delayed permission
 * check leads to the GPS check, then to a network check, then to a location update whose callback
 * posts the device configuration request. Replies return through the APIFETCHER methods, keyed by
 * task code. The configuration reply is cached in a static model and in the session, and a strings
 * request follows. The strings reply, or a zero result for it, picks the next step in this order:
 * update dialog, maintenance dialog, then login-based routing. Guard flags keep the GPS, internet
 * and update dialogs from stacking, and onRestart re-enters the chain when the user comes back
 * from settings.
 */
package com.garvetec.user.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garvetec.user.CurrencyLanguageConfig;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.newDesignPack.onBoarding.OnBoarding;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ChooseOneAdapter;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ItemChooseOne;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.MyCustomDialogs;
import com.garvetec.user.models.ModelAppConfiguration;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.AppUtils;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SamLocationRequestService;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 First screen of the app. It checks the location permission and the GPS state,
 then fetches the app configuration and the strings before moving on.
 */


public class SplashActivity extends BaseInternetCheckActivity implements ApiManagerNew.APIFETCHER {
    private static final String TAG = "SplashActivity";
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Set once the GPS dialog is shown, so showGPSDialog will not open a second copy. Only the
     * dialog's positive button clears it. After a cancel it stays true, so no further GPS dialog
     * appears in this instance.
     */
    private boolean is_gps_dialog_shown;
    /**
     * Set by showInternetDialog and checked only in startInternetCheckProcess before showing it.
     * The retry button clears it before checking again.
     */
    private boolean is_internet_dialog_is_shown;
    /**
     * Keeps a second update dialog from opening while one is up. Both of that dialog's buttons
     * clear it.
     */
    private boolean is_version_dialog_is_shown;
    /**
     * The single runtime permission in the flow. hasPermissions checks it before the request and
     * again when the result arrives, so the chain goes on only once it is granted.
     */
    String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 858;
    public Activity splash;
    /**
     * Starts as "NA" and is replaced by the Firebase token just before the configuration request
     * is posted.
     */
    String PLAYER_ID = "NA";
    ApiManagerNew apiManager;
    /**
     * Request body for the configuration call. It is a field, so a repeated fetchRemoteConfig
     * overwrites the same keys, and a user_id put earlier stays in it.
     */
    HashMap<String, String> data = new HashMap<>();
    /**
     * Turns the "data" object of the strings reply into a flat map of strings.
     */
    ObjectMapper mapper = new ObjectMapper();
    String appVersionName;
    /**
     * Empty until the first location update arrives. fetchRemoteConfig and the country lookup read
     * these, so they hold a position only when reached through the location callback.
     */
    String LATITUDE = "";
    String LONGITUDE = "";
    CurrencyLanguageConfig currencyLanguageConfig;

    /**
     * Resets all three dialog guards to false; Java would give the same default for boolean
     * fields.
     */
    public SplashActivity() {
        this.is_gps_dialog_shown = false;
        this.is_internet_dialog_is_shown = false;
        this.is_version_dialog_is_shown = false;
    }

    SamLocationRequestService samLocationRequestService;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This activity is both the context and the APIFETCHER, so every reply comes back to
        // onFetchComplete or onFetchResultZero with the task code passed to each post.
        apiManager = new ApiManagerNew(SplashActivity.this, SplashActivity.this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_splash);
        ButterKnife.bind(this);
        samLocationRequestService = new SamLocationRequestService(SplashActivity.this, true);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(SplashActivity.this);
        sessionManager = new SessionManager(SplashActivity.this);

        // Reference to the current instance. It is the toast context in
        // startCheckingLoginProcedure.
        splash = this;
        // After two seconds on the main thread it either requests the permission, whose answer
        // arrives in onRequestPermissionsResult under request code 1, or goes straight to the GPS
        // check if the permission is already granted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.hasPermissions(SplashActivity.this, PERMISSIONS)) {
                    ApporioLog.logI(TAG, "Checking Permission On Splash");
                    ActivityCompat.requestPermissions(SplashActivity.this, PERMISSIONS, 1);
                } else {
                    startGPSCheck();
                }
            }
        }, 2000);
        // Must run before fetchRemoteConfig, which sends appVersionName as apk_version. The same
        // value is passed to the next screen as the app_version extra.
        getAppVersionCode();
        Log.e("**Firebase", "" + FirebaseInstanceId.getInstance().getToken());

        try {
            // Reads the signing certificates of the named package and logs a Base64 SHA digest of
            // each one. If the package is absent or the algorithm is unavailable, the exception is
            // swallowed and startup goes on.
            PackageInfo info = getPackageManager().getPackageInfo("com.garvetec.demotaxiapp", PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));

            }

        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

    }


    /* Reads the app's version name from the package info. */
    private void getAppVersionCode() {
        // Looks up this app's own package info with no flags, and its versionName becomes
        // appVersionName.
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersionName = info.versionName;
    }

    /**
     * Only with a connected network does it ask the location service for a position. The
     * configuration fetch happens inside the location callback, so nothing further happens until a
     * location is delivered. Offline, it shows the internet dialog unless the guard says one is
     * already showing.
     */
    private void startInternetCheckProcess() {
        ApporioLog.logI(TAG, "Now Checking net Connectivity");
        if (AppUtils.isNetworkConnected(SplashActivity.this)) {
            ApporioLog.logI(TAG, "Internet Connectivity Status true");
            try {
                samLocationRequestService.executeService(new SamLocationRequestService.SamLocationListener() {
                    @Override
                    public void onLocationUpdate(Location location) {
                        // Stored as text through concatenation, so 30.0444 becomes "30.0444".
                        // These strings are later sent as latitude and longitude and used for the
                        // country lookup.
                        LATITUDE = location.getLatitude() + "";
                        LONGITUDE = location.getLongitude() + "";


                        // A failure while building or posting the request is only printed, and the
                        // splash stays on screen with no next step.
                        try {
                            fetchRemoteConfig();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                Log.v("lppppp", "Exception e = " + e.getMessage());
            }


        } else {
            ApporioLog.logI(TAG, "Internet Connectivity Status false, Now Showing Internet Dialog");
            if (is_internet_dialog_is_shown!=true){
                showInternetDialog();
            }

        }
    }

    /**
     * Runs when the user returns, for example from the location settings opened by the GPS dialog.
     * It repeats the GPS check and, if GPS is now on, restarts the network and location chain.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (AppUtils.checkGPSisOnOrNot(SplashActivity.this) != true) {
            showGPSDialog();
        } else {
            ApporioLog.logI(TAG, "Now GPS Status = true");
            startInternetCheckProcess();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Fills the device and location fields and posts them under task code APP_CONFIGURATIONS;
     * onFetchComplete handles the reply. Offline, it shows the internet dialog without checking
     * its guard flag.
     */
    private void fetchRemoteConfig() throws Exception {
        if (AppUtils.isNetworkConnected(SplashActivity.this)) {
            ApporioLog.logI(TAG, "Started fetching Configurations");
            // The secure ANDROID_ID is sent as the device's unique number.
            data.put("unique_no", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            data.put("c_lat", "latitude");
            data.put("c_long", "longitude");
            data.put("apk_version", "" + appVersionName);
            data.put("language_code", "some language code ");
            data.put("manufacture", "" + Build.MANUFACTURER);
            data.put("model", "" + Build.MODEL);
            data.put("device", "1");
            data.put("operating_system", "" + Build.VERSION.SDK_INT);
            data.put("package_name", "com.garvetec.user");
            data.put("latitude", "" + LATITUDE);
            data.put("longitude", "" + LONGITUDE);
            // user_id is added only for a logged-in session; otherwise the key is left as it was.
            if (sessionManager.isLoggedIn()) {
                data.put("user_id", sessionManager.getUserDetails().get("user_id"));
            }
            if (sessionManager.getFirebaseNotification()) {
                // String concatenation turns a null token into the text null in the request.
                PLAYER_ID = FirebaseInstanceId.getInstance().getToken();
                data.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
                data.put("device", "1");
                try {
                    apiManager._post_with_secreteonly("APP_CONFIGURATIONS", "https://backend.example/main-v2.1/public/api/user/configuration", data, sessionManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                PLAYER_ID = FirebaseInstanceId.getInstance().getToken();
                data.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
                data.put("device", "1");
                try {
                    apiManager._post_with_secreteonly("APP_CONFIGURATIONS", "https://backend.example/main-v2.1/public/api/user/configuration", data, sessionManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } else {
            showInternetDialog();
        }
    }

    /**
     * A single DELIVERY segment opens the delivery home; any other segment list opens the module
     * selection screen. In every case the splash finishes. Any exception is reduced to a toast of
     * its message.
     */
    private void startCheckingLoginProcedure() {
        ApporioLog.logI(TAG, "Checking login status in session");
        if (new SessionManager(SplashActivity.this).isLoggedIn()) {
            ApporioLog.logI(TAG, "Driver is logged in and now launching TrialActivity");


            try {
                // More than one segment goes to module selection. Exactly one segment goes to the
                // delivery home only when its slag equals DELIVERY, ignoring case. One TAXI
                // segment fails that test and falls to the else branch, and so does an empty list,
                // since its size is 0.
                if (sessionManager.getAppConfig().getData().getSegments().size() > 1) {
                    startActivity(new Intent(SplashActivity.this, ModuleSelectionScreen.class).putExtra("app_version", appVersionName));
                } else if (sessionManager.getAppConfig().getData().getSegments().size() == 1 && !sessionManager.getAppConfig().getData().getSegments().get(0).getSlag().equalsIgnoreCase("TAXI") && sessionManager.getAppConfig().getData().getSegments().get(0).getSlag().equalsIgnoreCase("DELIVERY")) {
                    startActivity(new Intent(SplashActivity.this, NewMainScreenActivity.class).putExtra("app_version", appVersionName));
                } else {
                    startActivity(new Intent(SplashActivity.this, ModuleSelectionScreen.class).putExtra("app_version", appVersionName));
                }
            } catch (Exception ex) {
                Toast.makeText(splash, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            finish();

        } else {
            // A user who is not logged in goes to onboarding instead, with no app_version extra.
            startActivity(new Intent(SplashActivity.this, OnBoarding.class));
        }

        finish();
    }


    /**
     * Shows a non-cancelable dialog, guarded by is_gps_dialog_shown. The positive button opens the
     * system location settings, and the GPS check resumes in onRestart when the user comes back.
     */
    public void showGPSDialog() {
        if (is_gps_dialog_shown != true) {
            ApporioLog.logI(TAG, "Now GPS Status = false, Now Showing Dialog");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(R.string.enable_app_location);
            alertDialog
                    .setMessage(R.string.in_order_to_use_app_settings)
                    .setPositiveButton(R.string.open_location_settings,
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                    dialog.dismiss();
                                    is_gps_dialog_shown = false;
                                }
                            })

                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener()
                            {
                                // Cancel does nothing more than close the dialog. The guard stays
                                // set, so a later showGPSDialog shows nothing and the chain waits.
                                public void onClick(DialogInterface dialog, int id)
                                {

                                }
                            });
            AlertDialog alert = alertDialog.create();
            alert.show();
            is_gps_dialog_shown = true;
        }
    }

    /**
     * Unlike the GPS dialog, this one can be cancelled and does not check its own flag. Retry
     * clears the flag and reruns startInternetCheckProcess; cancel finishes the activity.
     */
    private void showInternetDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
        alertDialog
                .setMessage(R.string.it_seems_you_are_out_of_internet_connection)
                .setPositiveButton(R.string.retry,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                                is_internet_dialog_is_shown = false;
                                startInternetCheckProcess();

                            }
                        })

                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                finish();

                            }
                        });
        AlertDialog alert = alertDialog.create();
        alert.show();
        is_internet_dialog_is_shown = true;
    }

    /**
     * A mandatory update gets only the store button, so startup cannot go on from here. An
     * optional one adds a later button that resumes with startCheckingLoginProcedure. The store
     * button tries the market scheme first and falls back to the Play Store web page when no app
     * handles it.
     */
    private void showUpdationDialog(boolean is_mandatory, String dialog_message) {
        if (is_version_dialog_is_shown != true) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
            alertDialog.setMessage(dialog_message);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    is_version_dialog_is_shown = false;
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
            if (is_mandatory!=true) {
                alertDialog.setNegativeButton(R.string.do_it_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        is_version_dialog_is_shown = false;
                        startCheckingLoginProcedure();
                    }
                });
            }
            alertDialog.show();
            is_version_dialog_is_shown = true;
        }

    }

    /**
     * Non-cancelable, and its only button finishes the activity, so maintenance mode ends startup
     * here.
     */
    private void showAppmaintainanceDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
        alertDialog.setMessage(R.string.your_app_is_in_maintainance);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });

        alertDialog.show();

    }


    /**
     * Handles only request code 1, the one used in onCreate. It rechecks the permission itself
     * rather than reading grantResults. If the permission is denied, the chain stops with a log
     * line and no further prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                if (AppUtils.hasPermissions(this, PERMISSIONS)) {

                    startGPSCheck();
                } else {
                    ApporioLog.logI(TAG, "Some Permissions are missing");
                }
                return;
            }
        }
    }

    /**
     * Shared entry into the GPS step: with GPS off it shows the settings dialog, and with GPS on
     * it moves to the network and location step.
     */
    private void startGPSCheck() {
        ApporioLog.logI(TAG, "Checking GPS status");
        if (AppUtils.checkGPSisOnOrNot(this) != true) {
            showGPSDialog();
        } else {
            ApporioLog.logI(TAG, "Now GPS Status = true");
            startInternetCheckProcess();
        }
    }

    /**
     * Static, so it outlives this instance. It is set from the APP_CONFIGURATIONS reply and read
     * by the SET_STRING handling and by onFetchResultZero, which therefore need the configuration
     * reply to have arrived first.
     */
    public static ModelAppConfiguration modelAppConfiguration;

    @Override
    public void onFetchComplete(Object response, String taskCode) {
        switch (taskCode) {

            case "APP_CONFIGURATIONS":
                try {
                    String jsonString = response + "";
                    modelAppConfiguration = SingletonGson.getInstance().fromJson(jsonString, ModelAppConfiguration.class);
                    sessionManager.setAppConfig(response + "");
                    // On the first run, the default language is chosen from the country at the
                    // saved coordinates before strings are requested. Later runs request strings
                    // for the stored language directly.
                    if (sessionManager.isFirstTime()) {
                        Log.e(TAG, "onFetchComplete1: " + sessionManager.isFirstTime());
                        currencyLanguageConfig = new CurrencyLanguageConfig();
                        String countryName = currencyLanguageConfig.getcountryfromLatlng(SplashActivity.this, LATITUDE, LONGITUDE);
                        Log.e(TAG, "onFetchComplete: " + countryName);
                        setDefultLanguage(countryName);
                    } else {
                        Log.e(TAG, "onFetchComplete2: " + sessionManager.isFirstTime());
                        callSetStringApi();
                    }
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
                break;
            case "SET_STRING":

                try {
                    // latest_version is stored, so the next callSetStringApi sends it as version.
                    ModelUpdateString modelUpdateString = SingletonGson.getInstance().fromJson(response + "", ModelUpdateString.class);
                    sessionManager.setUpdatedStringVersion(modelUpdateString.getLatest_version());

                    JSONObject jsonObject = new JSONObject(response + "");

                    // The first-time flag is also cleared after a language pick, so later launches
                    // take the stored-language path.
                    sessionManager.setIsFirstTime(false);

                    // The "data" value must be a flat object of string values for this conversion
                    // to work. Any other shape throws, the exception is only printed, and the
                    // splash is left without navigation.
                    Map<String, String> mapData = mapper.readValue(jsonObject.get("data") + "", new TypeReference<Map<String, String>>() {
                    });

                    String currentDefaultLanguage = sessionManager.getDefaultLanguage();
                    // Without the language list, the order is the update dialog, then the
                    // maintenance dialog, then login routing, and only the first that applies
                    // runs. With the list enabled, that order applies only when the first
                    // configured locale matches the stored default, so "ar" against "AR" matches
                    // ignoring case. Otherwise the user picks from the list.
                    if (sessionManager.isShowLanguageList() != true) {
                        if (modelAppConfiguration.getData().getApp_version().isShow_dialog()) {
                            showUpdationDialog(modelAppConfiguration.getData().getApp_version().isMandatory(), modelAppConfiguration.getData().getApp_version().getDialog_message());
                        } else {
                            if (modelAppConfiguration.getData().getApp_maintainance().isShow_dialog()) {
                                showAppmaintainanceDialog();
                            } else {
                                startCheckingLoginProcedure();
                            }
                        }
                    } else {

                        if (modelAppConfiguration.getData().getLanguages().get(0).getLocale().equalsIgnoreCase(currentDefaultLanguage)) {
                            if (modelAppConfiguration.getData().getApp_version().isShow_dialog()) {
                                showUpdationDialog(modelAppConfiguration.getData().getApp_version().isMandatory(), modelAppConfiguration.getData().getApp_version().getDialog_message());
                            } else {
                                if (modelAppConfiguration.getData().getApp_maintainance().isShow_dialog()) {
                                    showAppmaintainanceDialog();
                                } else {
                                    startCheckingLoginProcedure();
                                }
                            }
                        } else {
                            showLanguageListDialog(modelAppConfiguration);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Offers three fixed countries. The chosen title is matched as text to store a phone code and
     * a country id, so Canada stores +1 and id 17, and then the language dialog opens.
     */
    private void openChooseCountryDialog() {

        List<ItemChooseOne> mItemChooseOnes = new ArrayList<>();
        mItemChooseOnes.add(new ItemChooseOne(R.drawable.ico_eg, null, "Egypt - مصر", null));
        mItemChooseOnes.add(new ItemChooseOne(R.drawable.canada, null, "Canada", null));
        mItemChooseOnes.add(new ItemChooseOne(R.drawable.nigeria, null, "Nigeria", null));

        MyCustomDialogs myCustomDialogs = new MyCustomDialogs(this);

        ChooseOneAdapter.onItemClick listener = new ChooseOneAdapter.onItemClick() {
            @Override
            public void onClick(ItemChooseOne mItemChooseOne, int pos) {
                // The titles are compared as exact text, so these strings must stay identical to
                // the ones added to the list above.
                if (mItemChooseOne.getMainTitle().equalsIgnoreCase("Egypt - مصر")) {
                    sessionManager.setUserPhoneCode("+20");
                    sessionManager.setcountryid(1);

                } else if (mItemChooseOne.getMainTitle().equalsIgnoreCase("Canada")) {
                    sessionManager.setUserPhoneCode("+1");
                    sessionManager.setcountryid(17);

                } else if (mItemChooseOne.getMainTitle().equalsIgnoreCase("Nigeria")) {
                    sessionManager.setUserPhoneCode("+234");
                    sessionManager.setcountryid(7);

                }
                openChooseLangDialog();
                myCustomDialogs.chooseDialogDismiss();
            }
        };


        myCustomDialogs.chooseOneDialog(R.string.select_country_en, mItemChooseOnes, listener, false).show();
    }

    /**
     * Builds one row per configured language, with an icon chosen by locale: ar, fr, or the
     * default icon for anything else. With no languages, no dialog appears.
     */
    private void openChooseLangDialog() {
        List<ItemChooseOne> mItemChooseOnes = new ArrayList<>();
        if (sessionManager.getAppConfig().getData().getLanguages().size() > 0) {

            for (int i = 0; i < sessionManager.getAppConfig().getData().getLanguages().size(); i++) {
                int imageId;
                if (sessionManager.getAppConfig().getData().getLanguages().get(i).getLocale().equalsIgnoreCase("ar")) {
                    imageId = R.drawable.ico_eg;
                } else if (sessionManager.getAppConfig().getData().getLanguages().get(i).getLocale().equalsIgnoreCase("fr")) {
                    imageId = R.drawable.ico_fr;
                } else {
                    imageId = R.drawable.canada;
                }

                mItemChooseOnes.add(new ItemChooseOne(imageId, null, sessionManager.getAppConfig().getData().getLanguages().get(i).getName(), null));
            }

            MyCustomDialogs myCustomDialogs = new MyCustomDialogs(this);
            ChooseOneAdapter.onItemClick listener = new ChooseOneAdapter.onItemClick() {
                @Override
                public void onClick(ItemChooseOne mItemChooseOne, int pos) {
                    // Rows were added in list order, so pos indexes the same language in the
                    // configuration. Its locale is stored before the strings request.
                    sessionManager.setLanguage(sessionManager.getAppConfig().getData().getLanguages().get(pos).getLocale() + "");
                    callSetStringApi();
                    sessionManager.setIsFirstTime(false);
                    myCustomDialogs.chooseDialogDismiss();

                }
            };

            myCustomDialogs.chooseOneDialog(R.string.select_language_en, mItemChooseOnes, listener, false).show();
        }

    }

    /**
     * Posts the stored strings version and language under SET_STRING. The reply lands in
     * onFetchComplete, or in onFetchResultZero for a zero result, and both carry on the same
     * navigation.
     */
    private void callSetStringApi() {
        HashMap<String, String> data = new HashMap<>();
        data.put("version", sessionManager.getUpdateStringVersion());
        data.put("loc", sessionManager.getLanguage());
        data.put("platform", "android");
        data.put("app", "USER");
        try {
            apiManager._post_with_secreteonly("SET_STRING", "https://backend.example/main-v2.1/public/api/user/getString", data, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CurrencyLanguageConfig sets the session's default language for the given country, and
     * strings are then requested for it.
     */
    private void setDefultLanguage(String countryName) {
        currencyLanguageConfig.setDefLang(sessionManager, countryName);
        callSetStringApi();
    }

    @Override
    public void onFetchResultZero(String message, String taskCode) {
        if (taskCode.equals("SET_STRING")) {

            String currentDefaultLanguage = sessionManager.getDefaultLanguage();
            if (sessionManager.isShowLanguageList() != true) {
                if (modelAppConfiguration.getData().getApp_version().isShow_dialog()) {
                    showUpdationDialog(modelAppConfiguration.getData().getApp_version().isMandatory(), modelAppConfiguration.getData().getApp_version().getDialog_message());
                } else {
                    if (modelAppConfiguration.getData().getApp_maintainance().isShow_dialog()) {
                        showAppmaintainanceDialog();
                    } else {
                        startCheckingLoginProcedure();
                    }
                }
            } else {

                if (modelAppConfiguration.getData().getLanguages().get(0).getLocale().equalsIgnoreCase(currentDefaultLanguage)) {
                    if (modelAppConfiguration.getData().getApp_version().isShow_dialog()) {
                        showUpdationDialog(modelAppConfiguration.getData().getApp_version().isMandatory(), modelAppConfiguration.getData().getApp_version().getDialog_message());
                    } else {
                        if (modelAppConfiguration.getData().getApp_maintainance().isShow_dialog()) {
                            showAppmaintainanceDialog();
                        } else {
                            startCheckingLoginProcedure();
                        }
                    }
                } else {
                    showLanguageListDialog(modelAppConfiguration);
                }
            }
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(R.string.alert);
            alertDialog
                    .setMessage(R.string.it_seems_no_proper_data_added_from_admin)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    finish();
                                }
                            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }

    }


    /**
     * Returns nothing; the computed point is only written to the debug log, in degrees.
     */
    private void getNextLocation(Location from, double bearing) {
        /* Point at a fixed angular distance from the given location along the bearing (in radians) */
        double lat1 = Math.toRadians(from.getLatitude());
        double lon1 = Math.toRadians(from.getLongitude());

        // fixed angular distance
        double dist = 7.839325190887568e-05;

        // Great-circle destination on a sphere. With bearing 0 the sine in the longitude term is
        // zero, so only the latitude moves, by dist radians.
        double new_lat = Math.asin(Math.sin(lat1) * Math.cos(dist) + Math.cos(lat1) * Math.sin(dist) * Math.cos(bearing));
        double new_lon = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(dist) * Math.cos(lat1), Math.cos(dist) - Math.sin(lat1) * Math.sin(new_lat));
        double lat_finale = Math.toDegrees(new_lat);
        double lon_finale = Math.toDegrees(new_lon);
        Log.d(TAG, "Latitude:" + lat_finale);
        Log.d(TAG, "Longitude:" + lon_finale);
    }

    /**
     * Interpolates linearly in degrees rather than along a great circle. i from 1 to 4 gives
     * fractions 1/4 to 1, so latitudes 10 and 20 log 12.5, 15, 17.5 and 20, and the last point
     * equals end.
     */
    private void getEqualLocations(Location source, Location end) {
        double lat1, lon1, lat2, lon2, lat3, lon3;
        lat1 = source.getLatitude();
        lat2 = end.getLatitude();
        lon1 = source.getLongitude();
        lon2 = end.getLongitude();
        for (int i = 1; i < 5; i++) {
            // Casting i to double before dividing keeps the fraction; integer division would make
            // 1/4 through 3/4 zero.
            lat3 = (double) i / 4 * (lat2 - lat1) + lat1;
            lon3 = (double) i / 4 * (lon2 - lon1) + lon1;
            Log.d(TAG, "x:y  " + lat3 + "," + lon3);
        }
    }

    /**
     * Lists every configured language name. Picking one stores its locale as both the language and
     * the default, turns the list off and starts a fresh splash; cancel only closes the dialog.
     */
    public void showLanguageListDialog(ModelAppConfiguration modelAppConfiguration) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Select Language");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < modelAppConfiguration.getData().getLanguages().size(); i++) {
            arrayAdapter.add(modelAppConfiguration.getData().getLanguages().get(i).getName() + "");
        }

        builder.setNegativeButton("" + getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sessionManager.setLanguage(sessionManager.getAppConfig().getData().getLanguages().get(which).getLocale() + "");
                        sessionManager.setDefaultLanguage(modelAppConfiguration.getData().getLanguages().get(which).getLocale());
                        sessionManager.setShowLanguageList(false);
                        // The new instance finds the language list off, so after its strings reply
                        // it goes straight to the update, maintenance and login order.
                        finish();
                        startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Non-cancelable; retry starts a fresh splash and finishes this one, so the whole chain runs
     * again.
     */
    private void showPlayerIdNullDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
        alertDialog.setCancelable(false);
        alertDialog
                .setMessage(R.string.it_seems_you_are_out_of_internet_connection)
                .setPositiveButton(R.string.retry,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                                finish();
                            }
                        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void defultLanguageAndPhoneCodeDialog() {

    }


    /**
     * Running-state callbacks are ignored, so no progress indicator is shown during requests.
     */
    @Override
    public void onAPIRunningState(int state, String taskCode) {

    }
}
