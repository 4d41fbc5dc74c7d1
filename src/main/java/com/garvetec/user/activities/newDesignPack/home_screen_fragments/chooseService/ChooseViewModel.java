/*
 * Sends the package-list and saved-trips POST requests through apiManagerNew under the tags
 * "PACKAGE_LIST_API" and "GET_SAVED_TRIPS", and routes the replies by tag. Each reply is parsed
 * from JSON with the shared Gson. Package-list categories are sorted by ascending rank before
 * being posted to LiveData for the fragment to observe. Loading and error states are posted to
 * showLoading and errorMsg.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.chooseService;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseViewModel;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.models.delivery.response.ModelResponsePackageList;
import com.garvetec.user.utils.SingletonGson;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ChooseViewModel extends BaseViewModel {

    public MutableLiveData<ModelResponsePackageList> modelResponsePackageListMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<ModelResponseCheckOut> savedTripResponseMutableLiveData = new MutableLiveData<>();

    public ChooseViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * Orders categories by ascending rank using a subtraction. Example: ranks 3 and 1 give 2, so
     * the rank-1 category comes first.
     */
    class RankComparator implements Comparator<ModelResponsePackageList.DataBean.CategoriesBean> {
        @Override
        public int compare(ModelResponsePackageList.DataBean.CategoriesBean p1, ModelResponsePackageList.DataBean.CategoriesBean p2) {
            return p1.getRank() - p2.getRank(); // Ascending
        }

    }

    /**
     * An exception thrown while the request is issued is posted to errorMsg with the prefix "in
     * Calling : ".
     */
    public void getAllServices(HashMap<String, String> params) {
        try {
            apiManagerNew._post("PACKAGE_LIST_API", "https://delivery.example/main-v2.1/public/api/user/delivery/homescreen", params, sessionManager);
        } catch (Exception e) {
            errorMsg.postValue("in Calling : " + e.getLocalizedMessage());
        }
    }

    /**
     * Sends no parameters; the reply arrives under the "GET_SAVED_TRIPS" tag.
     */
    public void getSavedTrips() {
        try {
            apiManagerNew._post("GET_SAVED_TRIPS", "https://delivery.example/main-v2.1/public/api/user/get-user-checkout", null, sessionManager);
        } catch (Exception e) {
            errorMsg.postValue("in Calling : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onAPIRunningState(int progress, String tagName) {
        // Posts true only while the flag holds false. While it still holds null, nothing is
        // posted.
        if (showLoading.getValue() != null) {
            if (!showLoading.getValue())
                showLoading.postValue(true);
        }
    }

    @Override
    public void onFetchComplete(Object result, String tagName) {
        // Hides the loading view for either tag before parsing.
        showLoading.postValue(false);
        // Tags are matched ignoring case against the strings given to _post.
        if (tagName.equalsIgnoreCase("PACKAGE_LIST_API")) {
            ModelResponsePackageList modelResponsePackageList = SingletonGson.getInstance().fromJson("" + result, ModelResponsePackageList.class);
            // Sorts in place before posting, so observers receive the categories in ascending rank
            // order.
            Collections.sort(modelResponsePackageList.getData().getCategories(), new RankComparator());
            modelResponsePackageListMutableLiveData.postValue(modelResponsePackageList);
        }
        if (tagName.equalsIgnoreCase("GET_SAVED_TRIPS")) {
            ModelResponseCheckOut modelResponseCheckOut = SingletonGson.getInstance().fromJson("" + result, ModelResponseCheckOut.class);
            savedTripResponseMutableLiveData.postValue(modelResponseCheckOut);
        }
    }

    @Override
    public void onFetchResultZero(String message, String tagName) {
        // A zero-result reply hides the loading view and shows the server's message.
        showLoading.postValue(false);
        errorMsg.postValue(message);
    }
}
