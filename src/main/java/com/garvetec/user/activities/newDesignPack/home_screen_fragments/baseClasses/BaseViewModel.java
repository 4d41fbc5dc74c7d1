package com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SamLocationRequestService;
import com.garvetec.user.utils.SessionManager;

/**
 * Base of the view models that call the backend: each is the APIFETCHER of its own ApiManagerNew
 * and overrides the three callbacks.
 */
public abstract class BaseViewModel extends AndroidViewModel implements ApiManagerNew.APIFETCHER {

    public Context context;
    public SessionManager sessionManager;
    public ApiManagerNew apiManagerNew;
    public MutableLiveData<Boolean> showLoading = new MutableLiveData<>();
    public MutableLiveData<String> errorMsg = new MutableLiveData<>();
    public MutableLiveData<Location> myLastLocation = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
        context = application;
        sessionManager = new SessionManager(application);
        apiManagerNew = new ApiManagerNew(this, application);
    }

    /** Posts one location fix of the device to myLastLocation. */
    public void getLocation() {
        try {
            new SamLocationRequestService(context, false).executeService(myLastLocation::postValue);
        } catch (SecurityException e) {
            errorMsg.postValue("" + e.getMessage());
        }
    }
}
