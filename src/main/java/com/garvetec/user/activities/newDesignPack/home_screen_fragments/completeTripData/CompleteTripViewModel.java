/*
 * Runs the trip-completion network calls and turns their JSON replies into LiveData for the screen
 * to observe. Each request method posts to the inherited API manager with a tag. The inherited
 * callbacks then route each reply by that tag: they show loading while a call runs, hide it when
 * the call ends, post errors to errorMsg, and post parsed models to their own LiveData. The
 * carrier reply is parsed twice, once for observers and once into sortedCarrierResponse, which is
 * then split into available and unavailable cars sorted by estimated fare.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseViewModel;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.activities.placepicker.NewPlacePickerActivity;
import com.garvetec.user.models.ModelFavourite;
import com.garvetec.user.models.delivery.response.ModelResponseCarrier;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.utils.SingletonGson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CompleteTripViewModel extends BaseViewModel {
    public MutableLiveData<String> data = new MutableLiveData<>();
    public MutableLiveData<ModelResponseCarrier>   modelResponseCarrierMutableLiveData   = new MutableLiveData<>();
    public MutableLiveData<ModelResponseCheckOut>   modelResponseCheckOut   = new MutableLiveData<>();
    public MutableLiveData<NewPlacePickerActivity.ModelDeleteFavorite> modelDeleteFavoriteMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<ModelFavourite> modelFavouriteMutableLiveData = new MutableLiveData<>();
    /**
     * Separate from the model posted to observers; after each carrier reply its data list is
     * sorted in place by fare.
     */
    public ModelResponseCarrier sortedCarrierResponse;
    boolean isThereAvailableCars;
    public List<ModelResponseCarrier.DataBean>
            availableCars = new ArrayList<>();
    public List<ModelResponseCarrier.DataBean>
            unAvailableCars = new ArrayList<>();


    public CompleteTripViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onAPIRunningState(int progress, String tag) {
     // Uses postValue rather than setValue, so it works off the main thread; every tag drives the
     // same loading flag.
     showLoading.postValue(true);
    }

    @Override
    public void onFetchComplete(Object json, String tag) {
     showLoading.postValue(false);
     // Tags are compared, ignoring case, with the strings passed to _post by the request methods
     // below; an unknown tag only hides the loading state.
     if (tag.equalsIgnoreCase("CARIER_LIST_API")){
         // Observers get their own parsed object, so the later in-place sort of
         // sortedCarrierResponse does not reorder what was posted.
         modelResponseCarrierMutableLiveData.postValue(SingletonGson.getInstance()
                 .fromJson("" + json, ModelResponseCarrier.class));
         StaticUtilities.makeLongLoge("Cars : ",json);
          sortedCarrierResponse = SingletonGson.getInstance()
                 .fromJson("" + json, ModelResponseCarrier.class);
         seperateData(sortedCarrierResponse);
     }
     else if (tag.equalsIgnoreCase("DELIVERY_CHECK_OUT_API")){
         ModelResponseCheckOut checkOutResponse =SingletonGson.getInstance()
                 .fromJson("" + json, ModelResponseCheckOut.class);
         // A null parse result posts the raw reply text as the error message.
         if (checkOutResponse==null){
             errorMsg.postValue(""+json.toString());
             return;
         }
         // A result of "0" shows the server's message and "1" posts the checkout model; any other
         // value posts nothing, although loading is already hidden.
         if (checkOutResponse.getResult().equalsIgnoreCase("0")){
             errorMsg.postValue(""+checkOutResponse.getMessage());
         }else if (checkOutResponse.getResult().equalsIgnoreCase("1"))
             modelResponseCheckOut.postValue(checkOutResponse);
     }else if (tag.equalsIgnoreCase("DELETE_FAVORITE_LOCATION")){
         NewPlacePickerActivity.ModelDeleteFavorite deleteFavoriteResponse  = SingletonGson.getInstance()
                 .fromJson("" + json, NewPlacePickerActivity.ModelDeleteFavorite.class);
         // Only a result of "1" counts as success; any other value shows a fixed error string
         // instead of the server's message.
         if (deleteFavoriteResponse.getResult().equals("1")){
             modelDeleteFavoriteMutableLiveData.postValue(deleteFavoriteResponse);
         }else {
             errorMsg.postValue(context.getResources().getString(R.string.error_in_delete));
         }
     }else if (tag.equalsIgnoreCase("VIEW_FAVOURITE_LOCATION")){
         modelFavouriteMutableLiveData.postValue(SingletonGson.getInstance().fromJson("" + json, ModelFavourite.class));
     }

    }
    /**
     * Cars that lack ride_now or are flagged not to be shown go to unAvailableCars, and the rest
     * go to availableCars. The reply's data list must be non-null; an empty list leaves both lists
     * empty.
     */
    private void seperateData(ModelResponseCarrier responseCarrier){
        List<ModelResponseCarrier.DataBean> carriersList = responseCarrier.getData();
        availableCars = new ArrayList<>();
        unAvailableCars = new ArrayList<>();
        for (ModelResponseCarrier.DataBean d: carriersList){
            if (!d.isShow_vehicle()||d.getRide_now()==null)
                 unAvailableCars.add(d);
            else {
                availableCars.add(d);
            }
        }
        // Collections.sort is stable, so carriers with equal fares keep their reply order. For
        // example, available fares of 30, 10 and 20 end up as 10, 20, 30.
        Collections.sort(availableCars,new EstimatedFareComparator());
        Collections.sort(unAvailableCars,new EstimatedFareComparator());
        Collections.sort(responseCarrier.getData(),new EstimatedFareComparator());
    }
    // Orders carriers by estimated fare, cheapest first
    class EstimatedFareComparator implements Comparator<ModelResponseCarrier.DataBean> {

        @Override
        public int compare(ModelResponseCarrier.DataBean o1, ModelResponseCarrier.DataBean o2) {
            return Double.compare(o1.estmait_fare_as_double(), o2.estmait_fare_as_double());
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        showLoading.postValue(false);
        errorMsg.postValue(message);
    }

    /**
     * An exception thrown while starting the request is printed and not rethrown, so the caller
     * sees no error from this method.
     */
    public void checkOut(HashMap<String,String> map){
        try {
            apiManagerNew._post("DELIVERY_CHECK_OUT_API", "https://delivery-api.example/main-v2.1/public/api/user/delivery/checkout",
                    map, sessionManager);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void CarListApi(HashMap<String,String> map){
        try {
            apiManagerNew._post("CARIER_LIST_API", "https://delivery-api.example/main-v2.1/public/api/user/delivery/vehicleType",
                    map, sessionManager);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void deleteFavorite(HashMap<String,String> map){
        try {
            apiManagerNew._post("DELETE_FAVORITE_LOCATION", "https://delivery-api.example/main-v2.1/public/api/user/delete/favourite/delete",
                    map, sessionManager);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sends no body map; the reply is routed under VIEW_FAVOURITE_LOCATION and posted without
     * checking a result field.
     */
    public void callMyFavoriteApi(){
        try {
            apiManagerNew._post("VIEW_FAVOURITE_LOCATION",
                    "https://delivery-api.example/main-v2.1/public/api/user/viewfavourite" , null, sessionManager);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
