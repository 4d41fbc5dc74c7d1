/*
 * Stores the user's session, settings and current-trip state in three SharedPreferences files.
 * "LoginPrefrences" holds login data, tokens and app settings; "LanguagePrefrences" holds
 * language, currency and the first-run flag; "CurrentTrip" holds trip cost, pickup and drop
 * locations, the chosen car and shipments. Objects are written as JSON with the shared Gson from
 * SingletonGson and parsed again on each read, so getters return new objects. Every setter commits
 * synchronously. logoutUser empties the login and trip files but leaves the language file, so
 * language, currency and the first-run flag survive a logout.
 */
package com.garvetec.user.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.Log;

import com.garvetec.user.activities.orderDelivery.models.DataItem;
import com.garvetec.user.activities.orderDelivery.models.DataList;
import com.garvetec.user.activities.payment.paymentOptionsResponse.PaymentOptionsResponse;
import com.garvetec.user.models.ModelAppConfiguration;
import com.garvetec.user.models.delivery.response.ModelResponseCarrier;

import java.util.HashMap;
import java.util.Locale;

/**
 * Session Manager
 */
public class SessionManager {

    /*************************Private Constants********************************/
    private static final String IS_FIRST_TIME = "IS_FIRST_TIME";
    private static final String LANGUAGE_PREF_NAME = "LanguagePrefrences";
    private static final String PREF_NAME = "LoginPrefrences";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String ACCOUNT_TYPE = "account_type";
    private static final String LAST_TRIP1 = "LAST_TRIP1";
    private static final String LAST_TRIP_2 = "LAST_TRIP_2";
    private static final String LAST_TRIP_3 = "LAST_TRIP_3";
    private static final String CHOSEN_CAR_ID = "CHOSEN_CAR_ID";
    /**
     * The stored key text is "SERVICE_TYPE"; changing it would strand values already saved under
     * that key.
     */
    private static final String TOTAL_COST = "SERVICE_TYPE";
    private static final String DROP_LOCATION = "DROP_LOCATION";
    private static final String PICKUP_LOCATION = "PICKUP_LOCATION";
    private static final String PREF_CURRENT_TRIP = "CurrentTrip";
    private static final String KEY_FIREBASE_NOTI = "KEY_FIREBASE_NOTI";
    private static final String MORE_DATA = "MORE_DATA";

    /*************************Public Constants********************************/
    public static final String Carrier_selected = "Carrier_selected";
    public static final String USER_LOGIN_VIA = "USER_LOGIN_VIA";
    public static final String CURRENCY = "CURRENCY";
    public static final String PAYMENT_OPTIONS = "payment_options";
    public static final String USER_IMAGE = "user_image";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_PHONE_CODE = "user_phone_code";
    public static final String USER_PHONE = "user_phone_number";
    public static final String USER_PASSWORD = "user_password";
    public static final String USER_GENDER = "user_gender";
    public static final String USER_SMOKER_TYPE = "user_smoker_type";
    public static final String USER_ALLOW_SMOKER = "user_allow_smoker";
    public static final String USER_LAST_NAME = "user_last_name";
    public static final String USER_FIRST_NAME = "user_first_name";
    public static final String USER_ID = "user_id";
    public static final String DEFAULT_LANGUAGE = "DEFAULT_LANGUAGE";
    public static final String LANGUAGE = "Languagae";
    public static final String SHOW_LANGUAGE_LIST = "SHOW_LANGUAGE_LIST";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String LOGIN_TYPE = "logintype";
    public static final String LOGIN_GOOGLE = "google";
    public static final String LOGIN_NORAL = "normal";
    public static final String LOGIN_FACEBOOK = "facebook";
    public static final String FACEBOOK_MAIL = "facebook_mail";
    public static final String GOOGLE_MAIL = "googlr_mail";
    public static final String CURRENT_LAT = "CURRENT_LAT";
    public static final String CURRENT_LNG = "CURRENT_LNG";
    public static final String KEY_STRING_VERSION = "KEY_STRING_VERSION";
    public static final String KEY_APP_CONFIG = "KEY_APP_CONFIG";
    public static final String KEY_SERVICE_TYPE_ID = "KEY_SERVICE_TYPE_ID";
    public static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";
    public static final String KEY_CAR_TYPE_POSITION = "KEY_CAR_TYPE_POSITION";
    public static final String COUNTRYID = "COUNTRY_ID";
    /************************ Global Variables*******************************/
    Context _context;
    SharedPreferences languagePref;
    SharedPreferences.Editor languageEditor;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences prefCurrentTrip;
    SharedPreferences.Editor editorCurrentTrip;

    /**
     * 0 is Context.MODE_PRIVATE, so the files are private to this app.
     */
    int PRIVATE_MODE = 0;
    /**
     * One map reused by getHeader, which clears and refills it on each call, so a map returned
     * earlier changes when getHeader runs again.
     */
    private HashMap<String, String> headers = new HashMap<>();
    private String TAG = SessionManager.class.getSimpleName();

    /*************************Constructor********************************/
    public SessionManager(Context context) {
        this._context = context;
        // getSharedPreferences returns the same object for a given name within the process, so
        // values committed by another SessionManager are seen by this one's reads.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

        languagePref = _context.getSharedPreferences(LANGUAGE_PREF_NAME, PRIVATE_MODE);
        languageEditor = languagePref.edit();


        prefCurrentTrip = _context.getSharedPreferences(PREF_CURRENT_TRIP, PRIVATE_MODE);
        editorCurrentTrip = prefCurrentTrip.edit();


    }

    public void setLanguage(String language) {

        // Concatenating with "" stores a null argument as the text "null".
        languageEditor.putString(LANGUAGE, "" + language);
        languageEditor.commit();

        // A second instance reads the value just committed, and its locale is applied to the app's
        // resources so later lookups use that language.
        SessionManager sessionManager = new SessionManager(_context);
        Resources res = _context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(sessionManager.getLanguage());
        res.updateConfiguration(conf, dm);

    }

    public String getLanguage() {

        // Defaults to "ar" until setLanguage runs; getDefaultLanguage is a separate key in the
        // login file that defaults to "en" and is cleared on logout.
        return languagePref.getString(LANGUAGE, "ar");
    }

    public void setCurrency(String currency) {

        languageEditor.putString(CURRENCY, "" + currency);
        languageEditor.commit();
    }

    public String getCurrency() {

        // Defaults to "USD" when no currency was set.
        return languagePref.getString(CURRENCY, "USD");
    }

    public void setIsFirstTime(boolean firstTime) {

        languageEditor.putBoolean(IS_FIRST_TIME, firstTime);
        languageEditor.commit();
    }

    public boolean isFirstTime() {

        // True until setIsFirstTime(false) is called; logout does not reset it.
        return languagePref.getBoolean(IS_FIRST_TIME, true);

    }

    public String getCurrentTotalCost() {
        try {
            ApporioLog.logI("" + TAG, "Adding serviceType3 : " + prefCurrentTrip.getString(TOTAL_COST, ""));

            // Returns "" when no cost has been saved; null only if reading throws, for example if
            // the key holds a non-string value.
            return prefCurrentTrip.getString(TOTAL_COST, "");
        } catch (Exception e) {

            ApporioLog.logI("" + TAG, "error in getCurrentServiceType ");

            return null;
        }
    }

    public void setCurrentTotalCost(String currentTotalCost) {

        ApporioLog.logI("" + TAG, "Adding serviceType : " + currentTotalCost);

        editorCurrentTrip.putString(TOTAL_COST, currentTotalCost);
        editorCurrentTrip.commit();

        ApporioLog.logI("" + TAG, "Adding serviceType2 : " + prefCurrentTrip.getString(TOTAL_COST, ""));
    }


    public Location getCurrentDropLocation() {
        try {

            // Gson returns null for the empty default, so an unset location yields null;
            // unparseable JSON also yields null through the catch.
            return SingletonGson.getInstance()
                    .fromJson(prefCurrentTrip.getString(DROP_LOCATION, ""),
                            Location.class);
        } catch (Exception e) {
            ApporioLog.logI("" + TAG, "error in getCurrentDropLocation ");

            return null;
        }
    }

    public void setCurrentDropLocation(Location currentDropLocation) {

        // A null location serializes to "null", which reads back as null.
        String json = SingletonGson.getInstance().toJson(currentDropLocation);

        ApporioLog.logI("" + TAG, "Adding DropLocation : " + json);

        editorCurrentTrip.putString(DROP_LOCATION, "" + json);
        editorCurrentTrip.commit();
    }

    public Location getCurrentPickupLocation() {

        try {
            return SingletonGson.getInstance().fromJson(prefCurrentTrip.getString(PICKUP_LOCATION, ""), Location.class);
        } catch (Exception e) {

            ApporioLog.logI("" + TAG, "error in getCurrentPickupLocation ");

            return null;
        }
    }

    public void setCurrentPickupLocation(Location currentPickupLocation) {

        String json = SingletonGson.getInstance().toJson(currentPickupLocation);

        ApporioLog.logI("" + TAG, "Adding PickupLocation : " + json);

        editorCurrentTrip.putString(PICKUP_LOCATION, "" + json);
        editorCurrentTrip.commit();
    }

    public ModelResponseCarrier.DataBean getCurrentCar() {
        try {
            // Returns null when no car is stored or the stored text cannot be parsed, as the
            // location getters do.
            return SingletonGson.getInstance().fromJson(prefCurrentTrip.getString(CHOSEN_CAR_ID, ""), ModelResponseCarrier.DataBean.class);
        } catch (Exception e) {
            ApporioLog.logI("" + TAG, "error in getCurrentCar ");

            return null;
        }
    }

    public void setCurrentCar(ModelResponseCarrier.DataBean currentCar) {

        String json = SingletonGson.getInstance().toJson(currentCar);

        ApporioLog.logI("" + TAG, "Adding setCurrentCar : " + json);

        editorCurrentTrip.putString(CHOSEN_CAR_ID, "" + json);
        editorCurrentTrip.commit();

    }


    public DataList getAllShipments() {

        try {
            // Each call parses the stored JSON again; any parse error is caught and null is
            // returned.
            return SingletonGson.getInstance().fromJson(prefCurrentTrip.getString("allShipments", "[]"), DataList.class);
        } catch (Exception e) {
            ApporioLog.logI("" + TAG, "getAllShipments ");
            return null;
        }

    }

    public void setShipment(DataItem item) {


        DataList dataListold = null;

        // getAllShipments runs twice here, so the list that gets the new item is a fresh parse;
        // the item goes to the end, keeping the oldest at index 0.
        if (getAllShipments() != null) {
            dataListold = getAllShipments();
            dataListold.getDataList().add(item);
        } else {
            // When nothing could be read, a new list is started from this item alone, replacing
            // whatever text was stored.
            dataListold = new DataList(item);
        }


        // The whole list is rewritten as one JSON string under "allShipments" on each add.
        editorCurrentTrip.putString("allShipments", "" + SingletonGson.getInstance().toJson(dataListold));
        editorCurrentTrip.commit();
        // Reads the list back again for logging; the last line logs the first shipment's driver
        // name.
        Log.e("new json ", getAllShipments().toString());
        Log.e("new json ", getAllShipments().getDataList().toString());
        Log.e("new json ", getAllShipments().getDataList().get(0).getDriver_name());

    }


    /**
     * Create session for login
     */
    public void createLoginSession(String user_id, String user_first_name, String user_last_name, String user_email, String user_password, String user_phone_number, String user_phone_code, String image, String gender, String smoker_type, String allow_smoker, String login_type, String login_via, String accountType) {


        // All fields go through one editor and one commit at the end, so they are saved together;
        // IS_LOGIN is not set here but by makUserLoggedIn.
        editor.putString(USER_ID, user_id);

        editor.putString(USER_FIRST_NAME, user_first_name);
        editor.putString(USER_LAST_NAME, user_last_name);
        editor.putString(USER_GENDER, gender);
        editor.putString(USER_SMOKER_TYPE, smoker_type);
        editor.putString(USER_ALLOW_SMOKER, allow_smoker);

        editor.putString(USER_EMAIL, user_email);
        // Only whether the account has a password is kept, never the password itself.
        editor.putString(USER_PASSWORD, user_password == null || user_password.isEmpty() ? "" : "1");
        editor.putString(USER_PHONE, user_phone_number);
        editor.putString(USER_LOGIN_VIA, login_via);

        editor.putString(USER_PHONE_CODE, user_phone_code);
        editor.putString(USER_IMAGE, image);
        editor.putString(LOGIN_TYPE, login_type);

        // A null account type leaves any previously stored account type in place.
        if (accountType != null) {
            editor.putString(ACCOUNT_TYPE, accountType);
        }

        editor.commit();
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {

        // Keys are the constants used by createLoginSession plus the private ACCOUNT_TYPE key;
        // every missing value reads as "" except the email, which has its own fallback.
        HashMap<String, String> user = new HashMap<String, String>();

        user.put(USER_ID, pref.getString(USER_ID, ""));

        user.put(USER_FIRST_NAME, pref.getString(USER_FIRST_NAME, ""));

        user.put(USER_LAST_NAME, pref.getString(USER_LAST_NAME, ""));

        user.put(USER_GENDER, pref.getString(USER_GENDER, ""));

        user.put(USER_SMOKER_TYPE, pref.getString(USER_SMOKER_TYPE, ""));

        user.put(USER_ALLOW_SMOKER, pref.getString(USER_ALLOW_SMOKER, ""));

        user.put(USER_EMAIL, pref.getString(USER_EMAIL, "default@gmail.com"));

        // Holds "1" or "" as written by createLoginSession.
        user.put(USER_PASSWORD, pref.getString(USER_PASSWORD, ""));

        user.put(USER_PHONE, pref.getString(USER_PHONE, ""));

        user.put(USER_LOGIN_VIA, pref.getString(USER_LOGIN_VIA, ""));

        user.put(USER_PHONE_CODE, pref.getString(USER_PHONE_CODE, ""));

        user.put(USER_IMAGE, pref.getString(USER_IMAGE, ""));

        user.put(LOGIN_TYPE, pref.getString(LOGIN_TYPE, ""));

        user.put(ACCOUNT_TYPE, pref.getString(ACCOUNT_TYPE, ""));

        return user;
    }

    public String getUserPhoneCode() {
        return pref.getString(USER_PHONE_CODE, "+20");
    }

    public void setUserPhoneCode(String phoneCode) {

        editor.putString(USER_PHONE_CODE, phoneCode);

        editor.commit();

    }


    /**
     * Sets the flag isLoggedIn reads; it stays true until logoutUser clears the login file.
     */
    public void makUserLoggedIn() {

        editor.putBoolean(IS_LOGIN, true);
        editor.commit();

    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }


    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences, the current trip's included
        editor.clear();
        // Clearing the login file also removes IS_LOGIN, the access token and the default
        // language, so isLoggedIn turns false and getHeader falls back to the key pair.
        editor.commit();
        editorCurrentTrip.clear();
        editorCurrentTrip.commit();

    }


    public String getEmail() {
        String email = "";

        // The three checks compare against distinct login types, so at most one matches; an
        // unknown or missing login type returns "".
        if (pref.getString(LOGIN_TYPE, "").equals(LOGIN_NORAL))
            email = pref.getString(USER_EMAIL, "");

        if (pref.getString(LOGIN_TYPE, "").equals(LOGIN_FACEBOOK))
            email = pref.getString(FACEBOOK_MAIL, "");

        if (pref.getString(LOGIN_TYPE, "").equals(LOGIN_GOOGLE))
            email = pref.getString(GOOGLE_MAIL, "");

        return email;

    }


    /**
     * header
     */
    public HashMap<String, String> getHeader() throws Exception {
        // Cleared first so entries from the previous call never carry over.
        headers.clear();

        // When set through setAccessToken, the stored token already starts with "Bearer ", so it
        // is sent as is.
        if (!getAccessToken().equals("")) {
            headers.put("Authorization", "" + getAccessToken());
        } else {
            // Without a token, the key pair is sent instead.
            headers.put("publicKey", "YOUR_PUBLIC_KEY");
            headers.put("secretKey", "YOUR_SECRET_KEY");
        }
        return headers;
    }

    public ModelAppConfiguration getAppConfig() {
        // Gson returns null when no configuration has been stored; invalid JSON is not caught here
        // and throws.
        return SingletonGson.getInstance().fromJson("" + pref.getString(KEY_APP_CONFIG, ""), ModelAppConfiguration.class);
    }

    public void setAppConfig(String appConfig) {
        ApporioLog.logI("" + TAG, "Adding countries in prefrences");
        editor.putString(KEY_APP_CONFIG, "" + appConfig);
        editor.commit();
    }

    public void setPaymentOptions(String paymentOptions) {

        editor.putString(PAYMENT_OPTIONS, "" + paymentOptions);
        editor.commit();

    }

    public PaymentOptionsResponse getPaymentOptions() {

        // The null default tells "never set" apart from stored text, and the method returns null
        // in that case.
        String paymentOptionsString = pref.getString(PAYMENT_OPTIONS, null);

        if (paymentOptionsString != null) {

            return SingletonGson.getInstance().fromJson(paymentOptionsString, PaymentOptionsResponse.class);

        }


        return null;

    }

    public String getAccessToken() {
        // Returns "" when no token is stored, which getHeader treats as having no token.
        return "" + pref.getString(KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String accessToken) {
        // "abc" is stored as "Bearer abc", which getHeader sends unchanged.
        editor.putString(KEY_ACCESS_TOKEN, "Bearer " + accessToken);
        editor.commit();
    }

    public boolean getFirebaseNotification() {
        return pref.getBoolean(KEY_FIREBASE_NOTI, false);
    }

    public void setFirebaseNotification(Boolean enable) {
        editor.putBoolean(KEY_FIREBASE_NOTI, enable);
        editor.commit();
    }

    public void setCarType(Integer carType) {

        editor.putInt(KEY_CAR_TYPE_POSITION, carType);
        editor.putInt(KEY_CAR_TYPE_POSITION, carType);
        editor.commit();

    }

    public Integer getCartYpe() {
        // Default 0; the round trip through a String keeps the value, e.g. 3 becomes "3" and then
        // 3.
        return Integer.valueOf("" + pref.getInt(KEY_CAR_TYPE_POSITION, 0));
    }

    public Integer getServiceTypeId() {
        return Integer.valueOf("" + pref.getInt(KEY_SERVICE_TYPE_ID, 0));
    }

    public void setServiceTypeId(Integer serviceTypeId) {

        editor.putInt(KEY_SERVICE_TYPE_ID, serviceTypeId);
        editor.commit();

    }


    public void setTabSelected(Integer tabPosition) {

        editor.putInt(KEY_TAB_POSITION, tabPosition);
        editor.commit();

    }

    public void setUpdatedStringVersion(String version) {
        editor.putString(KEY_STRING_VERSION, version);
        editor.commit();

    }

    public String getUpdateStringVersion() {
        // "0.0" until a version has been saved.
        return "" + pref.getString(KEY_STRING_VERSION, "0.0");
    }

    /**
     * Reads the position written by setTabSelected; 0 when unset.
     */
    public Integer gettabId() {
        return Integer.valueOf("" + pref.getInt(KEY_TAB_POSITION, 0));
    }

    public String getDefaultLanguage() {
        return pref.getString(DEFAULT_LANGUAGE, "en");
    }

    public void setDefaultLanguage(String language) {

        editor.putString(DEFAULT_LANGUAGE, language);
        editor.commit();

    }

    public HashMap<String, String> getLOcation() {

        HashMap<String, String> location = new HashMap<String, String>();
        location.put(CURRENT_LAT, pref.getString(CURRENT_LAT, ""));
        // Both coordinates are strings and "" when unset; setLocation writes them in one commit.
        location.put(CURRENT_LNG, pref.getString(CURRENT_LNG, ""));
        return location;
    }


    public void setLocation(String lat, String lng) {

        editor.putString(CURRENT_LAT, lat);
        editor.putString(CURRENT_LNG, lng);
        editor.commit();
    }


    public boolean isShowLanguageList() {
        // True by default; the flag lives in the login file, so logout resets it to true.
        return pref.getBoolean(SHOW_LANGUAGE_LIST, true);
    }

    public void setShowLanguageList(boolean value) {

        editor.putBoolean(SHOW_LANGUAGE_LIST, value);
        editor.commit();

    }

    public void cleartAccessToken(String accessToken) {
        // Stores the value exactly, without the "Bearer " prefix; passing "" makes getHeader use
        // the key pair.
        editor.putString(KEY_ACCESS_TOKEN, "" + accessToken);
        editor.commit();
    }

    public void setcountryid(int countryID) {

        editor.putInt(COUNTRYID, countryID);
        editor.commit();
    }

    public int getcountryid() {
        // Defaults to 1 when no country id is stored.
        return pref.getInt(COUNTRYID, 1);
    }

    public String getCarriers() {
        return "" + pref.getString(Carrier_selected, "");
    }

    public void setCarriers(int carrier_id) {
        // The int is saved as text, so getCarriers returns e.g. "5", or "" when none was set.
        editor.putString(Carrier_selected, "" + carrier_id);
        editor.commit();
    }


    public void SetIsTipDone (String idBooking) {

        // Holds one booking id; each call replaces the previous one.
        editor.putString("idTipDone", idBooking);
        editor.commit();
    }

    public String getIsTipDone () {
        // null when no booking id has been saved.
        return pref.getString("idTipDone", null);
    }
}
