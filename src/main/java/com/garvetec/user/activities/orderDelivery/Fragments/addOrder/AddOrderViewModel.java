/*
 * Sends two kinds of request to the shipping API through one ApiManagerNew and turns its callbacks
 * into LiveData that the fragments observe. insertRecord flattens an AddOrderRequestBody into form
 * fields and switches the loading flag on, while getAllDrivers sends no fields. onFetchComplete,
 * onFetchResultZero and the catch in post each post false to showLoading, so a flag set before a
 * request is cleared whether the request succeeds, is refused by the server or throws while
 * sending. Replies are told apart only by their tag.
 */
package com.garvetec.user.activities.orderDelivery.Fragments.addOrder;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garvetec.user.activities.orderDelivery.models.AddOrderRequestBody;
import com.garvetec.user.activities.orderDelivery.models.AddOrderResponse;
import com.garvetec.user.activities.orderDelivery.models.AllDriversResponse;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

/**
 * Adds an order for a driver and loads the company's drivers. A refused order comes back with
 * its error code as the message (1 no open shift, 2 no driver with that number, 4 AWB taken or
 * unknown); any other failure text goes to ErrorMutableLiveData.
 */
public class AddOrderViewModel extends AndroidViewModel implements ApiManagerNew.APIFETCHER {

    /**
     * Each request URL is this prefix followed by the path passed to post, so user/add-shipment is
     * resolved under it.
     */
    private static final String API = "https://shipping-api.example/main-v2.1/public/api/";
    public SessionManager sessionManager;
    public ApiManagerNew apiManagerNew;
    public MutableLiveData<Boolean> showLoading = new MutableLiveData<>();
    public MutableLiveData<AddOrderResponse> addOrderResponseMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<String> ErrorMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<AllDriversResponse> allDriverResponseMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> allDriverResponseError = new MutableLiveData<>();

    public AddOrderViewModel(@NonNull Application application) {
        super(application);
        // The view model registers itself as the listener, so every reply to a request sent
        // through this manager arrives in onFetchComplete or onFetchResultZero below; the
        // application context is used because the view model can outlive any activity.
        apiManagerNew = new ApiManagerNew(this, application.getApplicationContext());
        sessionManager = new SessionManager(application.getApplicationContext());
    }

    public void getAllDrivers() {
        // Sent with no fields; its reply lands in allDriverResponseMutableLiveData because its tag
        // is not ADD_ORDER.
        post("GET_ALL_DRIVERS", "user/shipping-drivers", null);
    }

    public void insertRecord(AddOrderRequestBody body) {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" sends whatever getIsAWB returns as its text form.
        params.put("isAWB", "" + body.getIsAWB());
        params.put("orderNumber", body.getOrderNumber());
        params.put("receiverName", body.getReceiverName());
        params.put("receiverPhone", body.getReceiverPhone());
        params.put("receiverAddress", body.getReceiverAddress());
        params.put("COD", body.getCOD());
        params.put("awbCharges", body.getAwbCharges());
        params.put("driver_number", body.getDriver_number());
        params.put("fullName", body.getFullName());
        // Loading is switched on before sending; one of the callbacks or the catch in post
        // switches it off again.
        showLoading.postValue(true);
        post("ADD_ORDER", "user/add-shipment", params);
    }

    private void post(String tag, String path, HashMap<String, String> params) {
        try {
            apiManagerNew._post(tag, API + path, params, sessionManager);
        } catch (Exception e) {
            // When _post throws, no callback will follow, so the flag is reset here and the
            // exception text, with a trailing space, is posted as the error.
            showLoading.postValue(false);
            ErrorMutableLiveData.postValue(e.getLocalizedMessage() + " ");
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        // Posted for both tags, although only insertRecord switched loading on.
        showLoading.postValue(false);
        // Only ADD_ORDER is checked; any other tag, which here can only be GET_ALL_DRIVERS, is
        // parsed as the driver list.
        if (tag.equals("ADD_ORDER"))
            addOrderResponseMutableLiveData.postValue(SingletonGson.getInstance().fromJson("" + response, AddOrderResponse.class));
        else
            allDriverResponseMutableLiveData.postValue(SingletonGson.getInstance().fromJson("" + response, AllDriversResponse.class));
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        showLoading.postValue(false);
        try {
            if (tag.equals("ADD_ORDER")) {
                // An add-order refusal is expected to carry a numeric code as its message; it is
                // trimmed and parsed, so " 4 " becomes 4, posted to allDriverResponseError, and
                // the method returns.
                allDriverResponseError.postValue(Integer.valueOf(message.trim()));
                return;
            }
        } catch (Exception notACode) {
        }
        // Reached for driver-list failures and for add-order messages that are not an integer,
        // since Integer.valueOf throws and the catch ignores it; the raw text is then posted
        // unchanged.
        ErrorMutableLiveData.postValue(message);
    }
}
