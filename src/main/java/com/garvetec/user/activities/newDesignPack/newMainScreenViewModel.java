package com.garvetec.user.activities.newDesignPack;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.garvetec.user.activities.SplashActivity;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseViewModel;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.models.ModelActiveRide;
import com.garvetec.user.models.ModelAutoCancel;
import com.garvetec.user.models.ModelReverseGeocode;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

/**
 * View model of the delivery home (NewMainScreenActivity) and More_activity: active ride, the
 * waiting view's status check and cancel, the pickup address, the route and logout. The activities
 * send CHECK_STATUS, GOOGLE_MATRIX and LOGOUT through apiManagerNew, so their replies arrive here.
 */
public class newMainScreenViewModel extends BaseViewModel {

    private static final String API = "https://api.example/main-v2.1/public/api/";
    public MutableLiveData<ModelActiveRide> activeRideResponse = new MutableLiveData<>();
    public MutableLiveData<String> googleMatrixData = new MutableLiveData<>();
    public MutableLiveData<ModelAutoCancel> AutoCancel = new MutableLiveData<>();
    private LatLng addressPoint;

    public newMainScreenViewModel(@NonNull Application application) {
        super(application);
    }

    public void isRideActive(HashMap<String, String> data) {
        post("ACTIVE_RIDE", "user/booking/active", data);
    }

    public void getUserAddress(double lat, double lng) {
        addressPoint = new LatLng(lat, lng);
        HashMap<String, String> map = new HashMap<>();
        map.put("latitude", "" + lat);
        map.put("longitude", "" + lng);
        post("REVERSE_GEOCODE", "user/location", map);
    }

    public void cancelApiCall(String bookingId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("booking_id", bookingId);
        post("AUTO_CANCEL", "user/booking/autocancel", map);
    }

    private void post(String tag, String path, HashMap<String, String> params) {
        try {
            apiManagerNew._post(tag, API + path, params, sessionManager);
        } catch (Exception e) {
            errorMsg.postValue("" + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        switch (tag) {
            case "ACTIVE_RIDE":
                ModelActiveRide activeRide = SingletonGson.getInstance().fromJson("" + response, ModelActiveRide.class);
                // The activity reads the first booking, so an empty list is not handed on.
                if (activeRide.getData() != null && !activeRide.getData().isEmpty())
                    activeRideResponse.postValue(activeRide);
                break;
            case "REVERSE_GEOCODE":
                // The address of the user's position becomes the pickup until another is chosen.
                TripData tripData = TripData.getInstance();
                tripData.setPickupLocationText("" + SingletonGson.getInstance().fromJson("" + response, ModelReverseGeocode.class).getData().getAddress());
                tripData.setPickupLatLng(addressPoint);
                break;
            case "CHECK_STATUS":
                // Still searching (1001) leaves the waiting view as it is; any other status ends it.
                ModelAutoCancel status = SingletonGson.getInstance().fromJson("" + response, ModelAutoCancel.class);
                if (!"1001".equals(status.getData().getBooking_status())) AutoCancel.postValue(status);
                break;
            case "AUTO_CANCEL":
                AutoCancel.postValue(SingletonGson.getInstance().fromJson("" + response, ModelAutoCancel.class));
                break;
            case "GOOGLE_MATRIX":
                googleMatrixData.postValue("" + response);
                break;
            case "LOGOUT":
                showLoading.postValue(false);
                logout();
                break;
        }
    }

    /** Clears the session and the trip being built, and starts the app again from the splash screen. */
    private void logout() {
        sessionManager.logoutUser();
        TripData.DestroyInstance();
        getApplication().startActivity(new Intent(getApplication(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        showLoading.postValue(false);
        errorMsg.postValue(message);
    }
}
