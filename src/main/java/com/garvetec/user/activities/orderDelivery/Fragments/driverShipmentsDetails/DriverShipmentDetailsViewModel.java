/*
 * Loads one driver's shipments for a date range and hands the outcome to the fragment through
 * three LiveData fields. getDriverDetailsById sends a request through ApiManagerNew, which reports
 * back through the APIFETCHER callbacks below. A running state turns loading on; a completed or
 * zero result turns it off and posts either the parsed DriverShipmentsResponse or the error text.
 */
package com.garvetec.user.activities.orderDelivery.Fragments.driverShipmentsDetails;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

public class DriverShipmentDetailsViewModel extends AndroidViewModel implements ApiManagerNew.APIFETCHER {

    Context context;
    SessionManager sessionManager;
    ApiManagerNew apiManagerNew;
    MutableLiveData<String> ErrorMutableLiveData = new MutableLiveData<>();
    MutableLiveData<DriverShipmentsResponse> responseMutableLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> showLoading = new MutableLiveData<>();


    public DriverShipmentDetailsViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
        // Passes this object as the APIFETCHER that receives the request's results.
        apiManagerNew = new ApiManagerNew(this,context);
        sessionManager = new SessionManager(context);

    }


    public void getDriverDetailsById(String driverId, String fromDate, String toDate) {


        // Query values are type fixed at "1", the driver id, and the two dates exactly as the
        // fragment formatted them.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("driver_id", driverId);
        params.put("from_date", fromDate);
        params.put("to_date", toDate);

        String url = "https://shipping-api.example/main-v2.1/public/api/user/shipment-list";
        try {
            apiManagerNew._post_with_query("GET_DRIVER_BY_ID", url, params, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
            // Only failures thrown while sending land here; errors reported later arrive through
            // onFetchResultZero.
            ErrorMutableLiveData.postValue(e.getLocalizedMessage() + " ");
        }
    }



    @Override
    public void onAPIRunningState(int state, String tag) {
        System.out.println(tag);
        // Turns loading on whatever state value arrives; postValue can be called from any thread.
        showLoading.postValue(true);

    }

    @Override
    public void onFetchComplete(Object result, String apiID) {
        showLoading.postValue(false);

        // Parses the result's string form with Gson; the fragment's observer then splits the data
        // by status.
        responseMutableLiveData.postValue(SingletonGson.getInstance().fromJson(result.toString(),DriverShipmentsResponse.class));
    }

    @Override
    public void onFetchResultZero(String error, String apiID) {
        showLoading.postValue(false);
        ErrorMutableLiveData.postValue(error);
        System.out.println(error);
    }
}
