/*
 * Declares the Retrofit HTTP calls for the networking layer: two POST requests relative to the
 * configured base URL, each returned as a Call for the caller to run.
 */
package com.garvetec.user.networking;

import com.garvetec.user.models.modelCountry.ModelCountryResponse;
import com.garvetec.user.models.modelPorts.ModelPortsResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EndPointsJava {

    // getting all countries
    @POST("driver/countries/configuration")
    public Call<ModelCountryResponse> getAllCountries();

    /**
     * Both country ids are sent as URL query parameters, since the request has no body.
     */
    @POST("driver/authorized-sites/configuration")
    public Call<ModelPortsResponse> getPorts(@Query("from_country_id") int fromCountryId, @Query("to_country_id") int toCountryId);

}
