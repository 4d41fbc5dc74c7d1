/*
 * Lets the user pick a place and returns its name and coordinates to the calling screen. The user
 * can pick a saved favourite loaded from the backend, or search with the Google Places
 * autocomplete overlay. onCreate reads the caller's LATITUDE and LONGITUDE extras and requests the
 * favourites list. onFetchComplete routes each response by tag to rebuild the list, and
 * onAPIRunningState shows or hides the progress bar. Each row's click, or the overlay's result,
 * ends in finalizeActivity. Deleting a favourite posts to the backend and, on success, reloads the
 * list, so modelFavourite always holds the last loaded favourites.
 */
package com.garvetec.user.activities.placepicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.holders.HolderHeader;
import com.garvetec.user.models.ModelFavourite;
import com.garvetec.user.models.ModelGoogleApiStatus;
import com.garvetec.user.models.ModelGooglePlacePicker;
import com.garvetec.user.models.ModelPlaceIdResponse;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.AppUtils;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NewPlacePickerActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {
    private String TAG = "PlacePickerActivity";
    /**
     * Matches the autocomplete overlay's result to this screen in onActivityResult.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 332;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.placeholder)
    PlaceHolderView placeholder;
    @BindView(R.id.edittext)
    TextView edittext;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    /**
     * These values are compared with each favourite's category string in HolderAddress. "4" marks
     * rows built from autocomplete predictions, which have a place id and still need a details
     * lookup for coordinates.
     */
    String CATEGORY_HOME="1";
    String CATEGORY_WORK="2";
    String CATEGORY_OTHER="3";
    String CATEGORY_SEARCHED="4";
    /**
     * They start empty and are filled from the launching intent; openGooglePlaceAPiDialoge and
     * getPlaceAutoCompleteUrl use them as the user's current position.
     */
    String LATITUDE="";
    String LONGITUDE="";
   String googlemapKey="";
    private Handler handler ;
    private SessionManager sessionManager;
    private ApiManagerNew apiManagerNew;
    /**
     * Holds the last parsed favourites response so a prediction result can append the favourites
     * block below its rows.
     */
    private ModelFavourite modelFavourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_place_picker);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        // The activity is both context and callback, so every _post ends in onAPIRunningState and
        // onFetchComplete here.
        apiManagerNew = new ApiManagerNew(this, this);

        try {

            // If the intent has no extras, the exception is swallowed and both values stay "".
            // parseDouble("") later throws NumberFormatException, which the edittext click handler
            // catches, so the overlay does not open.
            LATITUDE= getIntent().getExtras().getString("LATITUDE");
            LONGITUDE= getIntent().getExtras().getString("LONGITUDE");

        }
        catch (Exception e)
        {

        }
        googlemapKey=sessionManager.getAppConfig().getData().getGeneral_config().getGoogleKey();


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AutocompleteSessionToken.newInstance();
        // Tapping the field opens the overlay instead of taking typed text; any parse or session
        // failure inside is caught here and only logged.
        edittext.setOnClickListener(view -> {
            try {
                openGooglePlaceAPiDialoge();
            } catch(Exception exception) {
                exception.printStackTrace();
            }
        });


        try {
            // Null params means a post with no body fields; the response comes back under tag
            // VIEW_FAVOURITE_LOCATION.
            apiManagerNew._post("VIEW_FAVOURITE_LOCATION", "https://backend.example/main-v2.1/public/api/user/viewfavourite", null, sessionManager);
        } catch (Exception e) {
            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
        }


    }


    private String set_country;
    /**
     * Computes a point 50 km from the user along the user_bearing extra and opens the autocomplete
     * overlay biased to the rectangle between that point and the user. It throws if user_bearing,
     * LATITUDE or LONGITUDE is missing or not numeric.
     */
    private void openGooglePlaceAPiDialoge() throws Exception {
        // The phone code maps to a country: "+91" to IN, "+41" to CH, and any other value,
        // including a missing one read as "null", to EG.
        String code = "" + sessionManager.getUserDetails().get("user_phone_code");
        if (code.equals("+91")) {
            set_country = "IN" ;
        }else
            if(code.equals("+41")) {
                set_country = "CH" ;
            } else {
                set_country = "EG" ;
            }
        Double radius=6378.1;///km radius of earth
        Double bearing= Math.toRadians(Double.parseDouble(getIntent().getStringExtra("user_bearing")));
        Double locationlat=Math.toRadians(Double.parseDouble(LATITUDE));
        Double locationlog=Math.toRadians(Double.parseDouble(LONGITUDE));
        double distance=50; // distance in km
        // This is the great-circle destination formula with angular distance 50/6378.1 ≈ 0.00784
        // rad. Example: from latitude 0 with bearing 0, lat_a = asin(sin 0.00784) = 0.00784 rad ≈
        // 0.449°, and lon_a keeps the starting longitude because the atan2 numerator is sin(0) =
        // 0.
        Double lat_a=Math.asin(Math.sin(locationlat) * Math.cos(distance/radius) + Math.cos(locationlat)* Math.sin(distance/radius)* Math.cos(bearing));

        Double lon_a=locationlog+Math.atan2(Math.sin(bearing)* Math.sin(distance/radius)*Math.cos(locationlat),Math.cos(distance/radius)-Math.sin(locationlat)*Math.sin(lat_a));
        Double lat=Math.toDegrees(lat_a);
        Double lot=Math.toDegrees(lon_a);

        Log.d("MainACTIVITY","latkkk"+lat);
        Log.d("MainACTIVITY","latkkk"+lot);
        Log.d("USER_LOCATION","" + LATITUDE);
        Log.d("USER_LOCATION","" + LONGITUDE);


        // Initialization happens once per process; later opens reuse the existing Places client.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(),AppUtils.decodeMapKey("QUl6YVN5QjNjMXo4UWlvclQwX1VrV2tEQk9NaEdINmFNZVVPcTRR"));
        }
        // Only name and coordinates are requested, which is all finalizeActivity needs from the
        // chosen place.
        List<Place.Field> fields = Arrays.asList(Place.Field.NAME,
                Place.Field.LAT_LNG);
        // The bias rectangle spans the user's position and the projected point, whichever lies
        // south or west, so the bearing decides which side of the user is favoured.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                .setLocationBias(RectangularBounds.newInstance(new LatLngBounds.Builder().include(new LatLng(Double.parseDouble(LATITUDE), Double.parseDouble(LONGITUDE))).include(new LatLng(lat, lot )).build()))
                .build(this);
        // The chosen place comes back in onActivityResult under PLACE_AUTOCOMPLETE_REQUEST_CODE.
        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
    }

    /**
     * Builds a Places Autocomplete web-service URL centred on the current position with a 1000 m
     * radius and English results. The input is URL-encoded as UTF-8, so "Main St" becomes
     * "Main+St".
     */
    public String getPlaceAutoCompleteUrl(String input) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://maps.googleapis.com/maps/api/place/autocomplete/json");
        urlString.append("?input=");
        try {
            urlString.append(URLEncoder.encode(input, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        urlString.append("&location=");
        urlString.append(LATITUDE + "," + LONGITUDE); // append lat long of current location to show nearby results.
        urlString.append("&radius=1000&language=en");
        urlString.append("&key=" + AppUtils.decodeMapKey("QUl6YVN5QjNjMXo4UWlvclQwX1VrV2tEQk9NaEdINmFNZVVPcTRR"));
        return urlString.toString();
    }

    /**
     * Gson target for the delete response; onFetchComplete treats result "1" as success.
     */
    public class ModelDeleteFavorite {

        private String result;
        private String message;
        private List<?> data;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<?> getData() {
            return data;
        }

        public void setData(List<?> data) {
            this.data = data;
        }
    }


    /**
     * Adds a header row even when the list is empty, then one row per favourite, passing the
     * favourite's id as place_id and its category as the row type. A null data list throws, and
     * onFetchComplete's catch logs it.
     */
    private void addfavouriteBlock(ModelFavourite modelFavourite) throws Exception {
        placeholder.addView(new HolderHeader());
        if (modelFavourite.getData().size() > 0) {
            for (int x = 0; x < modelFavourite.getData().size(); x++) {
                placeholder.addView(new HolderAddress(modelFavourite.getData().get(x).getOther_name(), modelFavourite.getData().get(x).getLocation(), modelFavourite.getData().get(x).getLatitude(), modelFavourite.getData().get(x).getLongitude(), "" + modelFavourite.getData().get(x).getId(), modelFavourite.getData().get(x).getCategory()));
            }
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // ApiManagerNew reports 0 when a call starts; any other state hides the bar.
        if (state == 0)// api is started
        {
            progressbar.setVisibility(View.VISIBLE);
        } else// api has finished ,
        {
            progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in this block is swallowed, leaving the picker open with no result set.
        if(requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            try {
                if (resultCode == RESULT_OK) {
                    Place place = Autocomplete.getPlaceFromIntent(data);

                    Log.d("*#*# getAddress", "" + place.getAddress());
                    Log.d("*#*# getAttributions", "" + place.getAttributions());
                    Log.d("*#*# getlatlng", "" + place.getLatLng());
                    Log.d("*#*# getname", "" + place.getName());
                    Log.d("*#*# getId", "" + place.getId());
                    Log.d("*#*# geWebsiteURI", "" + place.getWebsiteUri());

                    // Coordinates come from the LAT_LNG field requested when the overlay was
                    // built.
                    finalizeActivity(place.getName(), String.valueOf(place.getLatLng().latitude), String.valueOf(place.getLatLng().longitude));

                } else if((resultCode == AutocompleteActivity.RESULT_ERROR)) {
                    Status status = Autocomplete.getStatusFromIntent(data);
                    Log.i("*****", status.getStatusMessage());
                }
            } catch (Exception e){
            }
        }
    }

    @Override
    public void onFetchComplete(Object response, String apiTag) {
        try {
            // An unknown tag falls through the switch and nothing changes.
            switch (apiTag) {
                case "GOOGLE_PLACE_PICKER":
                    ModelGoogleApiStatus modelGoogleApiStatus = SingletonGson.getInstance().fromJson("" + response, ModelGoogleApiStatus.class);
                    // The response is parsed twice: first only for its status, then, if the status
                    // is "OK", into the full predictions model.
                    if (modelGoogleApiStatus.getStatus().equals("OK")) {
                        ModelGooglePlacePicker modelGooglePlacePicker = SingletonGson.getInstance().fromJson("" + response, ModelGooglePlacePicker.class);

                        for (int x = 0; x < modelGooglePlacePicker.getPredictions().size(); x++) {


                        // Prediction rows carry the place id and CATEGORY_SEARCHED, so a tap on
                        // them triggers a details request instead of using stored coordinates.
                        placeholder.addView(new HolderAddress(modelGooglePlacePicker.getPredictions().get(x).getStructured_formatting().getMain_text(), "" + modelGooglePlacePicker.getPredictions().get(x).getDescription(), "longitude", "longitude", "" + modelGooglePlacePicker.getPredictions().get(x).getPlace_id(), ""+CATEGORY_SEARCHED));

                        }

                        // The favourites from the last VIEW_FAVOURITE_LOCATION response are
                        // appended below the predictions.
                        addfavouriteBlock(modelFavourite);
                    }
                    if (modelGoogleApiStatus.getStatus().equals("REQUEST_DENIED"))
                    {
                        Snackbar snackbar = Snackbar.make(root, "Permission denied from google api console ", Snackbar.LENGTH_SHORT);
                        snackbar.show();

                    }
                    break;
                case "VIEW_FAVOURITE_LOCATION":
                    modelFavourite = SingletonGson.getInstance().fromJson("" + response, ModelFavourite.class);
                    // The list is cleared and the adapter notified before rebuilding, so a reload
                    // after a delete shows only the current favourites.
                    placeholder.removeAllViews();
                    placeholder.getViewAdapter().notifyDataSetChanged();

                        addfavouriteBlock(modelFavourite);

                    break;
                case "DELETE_FAVORITE_LOCATION":
                    // Hidden here because deleteclick showed the bar directly rather than through
                    // onAPIRunningState.
                    progressbar.setVisibility(View.GONE);
                    ModelDeleteFavorite modelDeleteFavorite = SingletonGson.getInstance().fromJson("" + response, ModelDeleteFavorite.class);
                    // A successful delete triggers the same favourites request as onCreate, which
                    // then rebuilds the whole list.
                    if (modelDeleteFavorite.getResult().equals("1")) {
                        apiManagerNew._post("VIEW_FAVOURITE_LOCATION", "https://backend.example/main-v2.1/public/api/user/viewfavourite", null, sessionManager);
                    }
                    break;
            }


        } catch (Exception e) {
            ApporioLog.logE("" + TAG, "Exception caught while parsing " + e.getMessage());
        }
    }


    @Override
    public void onFetchResultZero(String message, String tag) {

    }

    /**
     * One list row for a favourite or a prediction. mType decides whether the delete icon shows
     * and how a tap gets coordinates.
     */
    @com.sam.placer.annotations.Layout(R.layout.holder_address)
    class HolderAddress {

        private String addressName;
        private String addressdescription;

        private String mType;
        private String mLatitude;
        private String mLongitude;
        private String place_id;


        @com.sam.placer.annotations.View(R.id.main_address)
        TextView mainAddress;
        @com.sam.placer.annotations.View(R.id.address_image)
        ImageView addressImage;
        @com.sam.placer.annotations.View(R.id.address_description)
        TextView addressDescription;
        @com.sam.placer.annotations.View(R.id.delete_favorite_location)
        ImageView delete_favorite_location;

        HolderAddress(String addressName, String description, String latitude, String longitude, String placecid, String Type) {
            this.addressName = addressName;
            this.addressdescription = description;

            mType = Type;
            mLatitude = latitude;
            mLongitude = longitude;
            place_id = placecid;
        }

        /**
         * Runs when the PlaceHolderView binds the row. The main text shows the description, not
         * addressName.
         */
        @Resolve
        private void setdata() {

            mainAddress.setText("" + addressdescription);

            // Searched rows leave the delete icon as the layout defines it; only home, work and
            // other favourites show it.
            if (mType.equals("" + CATEGORY_SEARCHED)) {
            }
            if (mType.equals("" + CATEGORY_OTHER)) {
                delete_favorite_location.setVisibility(View.VISIBLE);

            }

            if (mType.equals("" + CATEGORY_HOME)) {
                delete_favorite_location.setVisibility(View.VISIBLE);

            }

            if (mType.equals("" + CATEGORY_WORK)) {
                delete_favorite_location.setVisibility(View.VISIBLE);

            }
        }

        /**
         * Predictions have no coordinates, so their tap fetches the place's geometry by place id.
         * All other rows return the stored latitude and longitude directly.
         */
        @Click(R.id.main_address)
        private void setOnClick() {

            if (mType.equals("" + CATEGORY_SEARCHED)) {
                String currentUrl = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + place_id + "&fields=geometry&key=" + AppUtils.decodeMapKey("QUl6YVN5QjNjMXo4UWlvclQwX1VrV2tEQk9NaEdINmFNZVVPcTRR");
                progressbar.setVisibility(View.VISIBLE);
                AndroidNetworking.get(currentUrl)
                        .build()

                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    progressbar.setVisibility(View.GONE);
                                    ModelPlaceIdResponse modelPlaceIdResponse = SingletonGson.getInstance().fromJson("" + response, ModelPlaceIdResponse.class);
                                    // Returns the row's description with the latitude and
                                    // longitude from the details response. A response without a
                                    // result or geometry throws, is only logged, and the screen
                                    // stays open.
                                    finalizeActivity("" + addressdescription, "" + modelPlaceIdResponse.getResult().getGeometry().getLocation().getLat(), "" + modelPlaceIdResponse.getResult().getGeometry().getLocation().getLng());
                                } catch (Exception e) {
                                    ApporioLog.logE("" + TAG, "Exception caught while parsing " + e.getMessage());

                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                progressbar.setVisibility(View.GONE);
                                // Shows the raw error body from the failed details request.
                                Toast.makeText(NewPlacePickerActivity.this, "" + error.getErrorBody(), Toast.LENGTH_SHORT).show();
                            }
                        });


            } else {
                finalizeActivity("" + addressdescription, mLatitude, mLongitude);

            }
        }

        /**
         * Sends the row's place_id, which for favourites is the favourite's backend id, as the
         * "id" parameter; the reply arrives as DELETE_FAVORITE_LOCATION.
         */
        @Click(R.id.delete_favorite_location)
        public void deleteclick() {
            progressbar.setVisibility(View.VISIBLE);

            HashMap<String, String> params = new HashMap<>();
            params.put("id", place_id);

            try {
                apiManagerNew._post("DELETE_FAVORITE_LOCATION", "https://backend.example/main-v2.1/public/api/user/delete/favourite/delete", params, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * this is called to finalizeActivity  .
     * @param address  address in (string) to send to previous screen
     * @param latitude  lattitude in (string) to send to previous screen
     * @param longitude  longitude in (string) to send to previous screen
     */
    private void finalizeActivity(String address, String latitude, String longitude) {
        Intent intent = new Intent();
        intent.putExtra("ADDRESS_NAME", "" + address);
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        // The caller receives RESULT_OK with ADDRESS_NAME, LATITUDE and LONGITUDE. The address is
        // prefixed with "", so a null name arrives as the string "null".
        setResult(RESULT_OK, intent);
        finish();
    }
}
