/*
 * Loads the country list over Retrofit and publishes the outcome through LiveData. getCountries
 * sets the inherited showLoading to true, enqueues getAllCountries, and either callback sets it
 * back to false before posting its result: the response body to countryResponseMutableLiveData, or
 * the failure message to the inherited errorMsg. Observers therefore always see loading end,
 * whichever way the call finishes.
 */
package com.garvetec.user.activities.newDesignPack.ports;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseViewModelRetro;
import com.garvetec.user.models.modelCountry.CountryDataItem;
import com.garvetec.user.models.modelCountry.ModelCountryResponse;
import com.garvetec.user.networking.InitRetrofitJava;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PortsViewModel extends BaseViewModelRetro {

    MutableLiveData<CountryDataItem> fromCountry;
    MutableLiveData<CountryDataItem> toCountry;
    /**
     * Created eagerly so a fragment can observe it before the first response arrives.
     */
    MutableLiveData<ModelCountryResponse> countryResponseMutableLiveData = new MutableLiveData<>();

    public PortsViewModel(@NonNull Application application) {
        super(application);
    }

    public void getCountries(){
        showLoading.postValue(true);
        InitRetrofitJava.retrofitService.getAllCountries().enqueue(new Callback<ModelCountryResponse>() {

            @Override
            public void onResponse(Call<ModelCountryResponse> call, Response<ModelCountryResponse> response) {
                showLoading.postValue(false);
                // Retrofit's body() is null for a non-success HTTP response, so observers can
                // receive null here while errorMsg stays untouched.
                countryResponseMutableLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<ModelCountryResponse> call, Throwable t) {
                showLoading.postValue(false);
                // onFailure covers only network or conversion failures; HTTP error codes arrive in
                // onResponse.
                errorMsg.postValue(t.getLocalizedMessage());
            }
        });
    }

    public void getPorts(int from , int to){
    }
}
