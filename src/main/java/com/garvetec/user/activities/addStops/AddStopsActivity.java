/*
 * Lets the rider review a trip's pickup and drop-off, add or remove extra drop stops, and hand the
 * edited list back to the caller as a JSON string. Intent extras seed three parallel lists at
 * startup, with the main drop location at index 0: arrayList holds addresses, latLngs holds
 * coordinates and stops holds stop numbers. New stops come from NewPlacePickerActivity, opened
 * after a location permission check and a current-location lookup. Each new stop is appended to
 * the lists and shown as a HolderDropOff row. Confirming the dialog from Done, the back view or
 * the back key writes the lists, index by index, into the result.
 */
package com.garvetec.user.activities.addStops;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.garvetec.user.R;
import com.garvetec.user.activities.placepicker.NewPlacePickerActivity;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.holders.HolderDropOff;
import com.garvetec.user.models.ModelResultCheck;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SamLocationRequestService;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddStopsActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER, HolderDropOff.callback, View.OnClickListener {

    @BindView(R.id.add_location)
    PlaceHolderView placeHolderView;

    @BindView(R.id.drop_fav_image)
    LinearLayout drop_fav_image;

    @BindView(R.id.btnDone)
    Button btnDone;

    @BindView(R.id.pick_address_txt)
    TextView pick_address_txt;

    ArrayList<Boolean> select_add;
    @BindView(R.id.drop_address_txt)
    TextView drop_address_txt;

    @BindView(R.id.bck)
    LinearLayout bck;

    /**
     * Request code passed to requestPermissions when neither location permission is granted.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 858;
    private FusedLocationProviderClient mFusedLocationClient;
    private SamLocationRequestService samLocationRequestService;
    /**
     * Request code that onActivityResult matches to take the address chosen in the place picker.
     */
    private final int PLACE_PICKER_ACTIVITY = 111;

    SessionManager sessionManager;
    ProgressDialog progressDialog;
    ApiManagerNew apiManagerNew;
    private final int CONFIRM_RIDE_ACTIVITY = 222;
    ArrayList<String> address = new ArrayList<>();

    /**
     * Parsed from the string extras in getIntentsForLocations; the drop pair becomes the
     * coordinates at index 0.
     */
    Double PICK_LATITUDE, PICK_LONGITUDE,DROP_LATITUDE,DROP_LONGITUDE;
    String PICK_LOCATION,DROP_LOCATION,SELECTED_AREA_ID,SELECTED_SERVICE_ID;
    ArrayList<String> arrayList;
    ArrayList<LatLng> latLngs;
    /**
     * Stop numbers written as "stop" in the result; entry i of the result takes stops.get(i).
     */
    ArrayList<Integer> stops = new ArrayList<Integer>();;
    /**
     * Set from HolderDropOff through setPostion.
     */
    int poistion = 0;
    int totalDestinations = 0;
    /**
     * Starts at 1, so the main drop is recorded as stop 0, and each added stop raises it before
     * its number is taken.
     */
    int stopsInt = 1;
    /**
     * Raw JSON text of an earlier stop list from the "jsonArray" extra, parsed into jsArray.
     */
    String jsonArray;
    JSONObject jsonObject;

    JSONArray jsArray;
    public static int  b =0  ;
    int position_click = 0;
    LatLng lng = new LatLng(0.0,0.0);
    private HashMap<String, String> data1 = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stops);

        initialization();
    }

    private void initialization() {
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        apiManagerNew = new ApiManagerNew(this, this);
        samLocationRequestService = new SamLocationRequestService(this, false);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The lists must exist before getIntentsForLocations and the restore loop below append to
        // them.
        initializeListsForMultipleLocations();
        ApporioLog.logE("Stops", "" + arrayList.size());
        // Puts the main drop at index 0 before any restored stops, which the i != 0 skip in the
        // loop depends on.
        getIntentsForLocations();

        try {
            SELECTED_AREA_ID = getIntent().getStringExtra("SELECTED_AREA_ID");
            SELECTED_SERVICE_ID = getIntent().getStringExtra("SELECTED_SERVICE_ID");
            // The keys read in this loop match those ShowAlertDialog writes, so a result string
            // from this screen can be fed back in to rebuild its stops.
            if (getIntent().getStringExtra("jsonArray") != null){
                jsonArray = getIntent().getStringExtra("jsonArray");
            }
            if (jsonArray != null) jsArray = new JSONArray(jsonArray);

            if (jsonArray != null && jsonArray.length() > 1) {

                for (int i = 0; i < jsArray.length(); i++) {

                    JSONObject dropObject = jsArray.getJSONObject(i);

                    Double dropLatitude = Double.valueOf(dropObject.getString("drop_latitude"));

                    Double dropLongitude = Double.valueOf(dropObject.getString("drop_longitude"));

                    String dropLocation = dropObject.getString("drop_location");

                    // the first entry is the main drop location, already added from the intent extras
                    if (i != 0) {
                        arrayList.add(dropLocation);
                        latLngs.add(new LatLng(dropLatitude, dropLongitude));
                        placeHolderView.addView(new HolderDropOff(this, placeHolderView, "" + dropLocation, this, this));
                    }
                    // The counters advance for every entry, the skipped first one included: with
                    // three entries stopsInt ends at 4 and stops becomes 0, 1, 2, 3.
                    totalDestinations++;
                    stopsInt++;
                    stops.add(stopsInt - 1);


                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
        drop_fav_image.setOnClickListener(v -> {
            // The cap counts the main drop too: with "total_destionation" set to "3", the picker
            // is blocked once arrayList holds 4 entries. parseInt throws if the extra is missing
            // or not a number.
            if (arrayList.size() == (Integer.parseInt(getIntent().getStringExtra("total_destionation")) + 1)) {
                // Text shown only if reading the extra throws.
                String totalStop = "3";
                try {
                    totalStop = getIntent().getStringExtra("total_destionation");
                } catch (Exception e) {
                }
                showAlertDialog(getResources().getString(R.string.add_stops_message) + " " + totalStop + " " + getResources().getString(R.string.stops));
            } else {
                startPlacePickerActivity();
            }
        });
        btnDone.setOnClickListener(this);
        bck.setOnClickListener(this);

    }
    /**
     * One-button, cancelable notice, used here for the stop-limit message.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void getIntentsForLocations() {

        // All four coordinate extras must be numeric strings; Double.valueOf throws on null or
        // other text, and nothing in this method catches it.
        PICK_LATITUDE = Double.valueOf(getIntent().getStringExtra("PICK_LATITUDE"));
        PICK_LONGITUDE = Double.valueOf(getIntent().getStringExtra("PICK_LONGITUDE"));
        DROP_LATITUDE = Double.valueOf(getIntent().getStringExtra("DROP_LATITUDE"));
        DROP_LONGITUDE = Double.valueOf(getIntent().getStringExtra("DROP_LONGITUDE"));
        PICK_LOCATION = getIntent().getStringExtra("PICK_LOCATION");
        DROP_LOCATION = getIntent().getStringExtra("DROP_LOCATION");
        pick_address_txt.setText("" + PICK_LOCATION);
        drop_address_txt.setText("" + DROP_LOCATION);

        LatLng dropLatLng = new LatLng(DROP_LATITUDE, DROP_LONGITUDE);
        arrayList.add(DROP_LOCATION);
        latLngs.add(dropLatLng);

        // stopsInt is still 1 here, so the main drop gets stop number 0.
        stops.add(stopsInt - 1);

    }


    private void initializeListsForMultipleLocations() {
        arrayList = new ArrayList<>();

        latLngs = new ArrayList<>();

    }

    /**
     * Opens the picker only when a location permission is already granted; otherwise
     * checkPermission has just asked for one and the user must tap again.
     */
    private void startPlacePickerActivity() {
        if (checkPermission()) {
            onLocationPermissionGranted();
        }
    }

    /**
     * Returns true if either fine or coarse location is granted; only when both are missing does
     * it request fine location, show a toast and return false.
     */
    private boolean checkPermission() {
        // Ask for runtime permission
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE
            );
            Toast.makeText(this, "Please give location permission", Toast.LENGTH_SHORT).show();
            return false;
        } else return true;
    }

    @SuppressLint("MissingPermission")
    private void onLocationPermissionGranted() {
        // getLastLocation needs a grant, so the check is repeated here even though
        // startPlacePickerActivity has just passed it.
        if (!checkPermission()) return;

        // The picker gets the current coordinates as strings plus the "user_bearing" extra copied
        // from this screen's own intent.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    Intent intent = new Intent(AddStopsActivity.this, NewPlacePickerActivity.class)
                            .putExtra("LATITUDE", "" + location.getLatitude())
                            .putExtra("LONGITUDE", "" + location.getLongitude()).
                                    putExtra("user_bearing", getIntent().getStringExtra("user_bearing"));
                    startActivityForResult(intent, PLACE_PICKER_ACTIVITY);


                } else {

                    // When no last location is known, a fresh fix is requested and the picker
                    // opens with it once it arrives.
                    samLocationRequestService.executeService(new SamLocationRequestService.SamLocationListener() {
                        @Override
                        public void onLocationUpdate(Location location) {

                            Intent intent = new Intent(AddStopsActivity.this, NewPlacePickerActivity.class)
                                    .putExtra("LATITUDE", "" + location.getLatitude())
                                    .putExtra("LONGITUDE", "" + location.getLongitude()).
                                            putExtra("user_bearing", getIntent().getStringExtra("user_bearing"));
                            startActivityForResult(intent, PLACE_PICKER_ACTIVITY);


                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns no data, and the resulting exception is swallowed, so
        // nothing is added.
        if (requestCode == PLACE_PICKER_ACTIVITY) {
            try {
                // An empty ADDRESS_NAME adds nothing; otherwise the picked stop goes into the
                // STOP_* fields, then into all three lists and a new row.
                if (!data.getExtras().getString("ADDRESS_NAME").equals("")) {
                    STOP_ADDRESS = data.getExtras().getString("ADDRESS_NAME");
                    STOP_DROP_LATITUDE = data.getExtras().getString("LATITUDE");
                    STOP_DROP_LONGITUDE = data.getExtras().getString("LONGITUDE");

                    arrayList.add("" + STOP_ADDRESS);
                    latLngs.add(new LatLng(Double.parseDouble("" + STOP_DROP_LATITUDE), Double.parseDouble("" + STOP_DROP_LONGITUDE)));
                    placeHolderView.addView(new HolderDropOff(this, placeHolderView, "" + STOP_ADDRESS, this, this));
                    totalDestinations++;
                    stopsInt++;
                    // Continues the numbering: after the main drop (0), the first added stop takes
                    // stopsInt 2 and records 1.
                    stops.add(stopsInt - 1);
                }
            } catch (Exception e) {

            }

        }

    }

    @Override
    public void setPostion(int poistion) {
        this.poistion = poistion;
    }

    @Override
    public void setPostionCancel(int poistion) {
        // Only a running count; the add-stop limit uses arrayList.size() instead.
        totalDestinations--;
        // list index 0 holds the main drop location, so holder positions are shifted by one
        arrayList.remove(poistion + 1);
        latLngs.remove(poistion + 1);

        // The view keeps holder positions unshifted: cancelling row 0 removes list index 1 but
        // view position 0.
        placeHolderView.removeView(poistion);
        placeHolderView.getAdapter().notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {

        // Each exit path opens the same confirmation with action 1, so leaving the screen always
        // offers to save.
        switch (v.getId()) {
            case R.id.btnDone:
                ShowAlertDialog(1);
                break;
            case R.id.bck:
                ShowAlertDialog(1);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        ShowAlertDialog(1);
    }

    /**
     * Builds the confirmation dialog. Only action 1 does anything on OK: it turns the lists into a
     * JSON array, returns it with RESULT_OK and closes the screen.
     */
    public void ShowAlertDialog(final int action) {
        new android.app.AlertDialog.Builder(this,android.R.style.Theme_Material_Dialog_Alert)
                .setMessage(R.string.are_you_sure_you_want_to_make_changes)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (action == 1) {
                            jsArray=null;
                            // Rebuilt from scratch so the result holds exactly the current lists.
                            jsArray = new JSONArray();
                            // arrayList's size drives the loop, and the same index is read from
                            // latLngs and stops.
                            for (int i = 0; i < arrayList.size(); i++) {
                                try {
                                    // LatLng.toString gives text like "lat/lng: (12.5,77.1)";
                                    // stripping the brackets and prefix leaves "12.5,77.1", which
                                    // splits into the latitude and longitude strings.
                                    String coordinates = latLngs.get(i).toString().replace(")", "").replace("(", "").replace("lat/lng:", "").trim();
                                    String[] parts = coordinates.split(",");
                                    jsonObject = new JSONObject();
                                    jsonObject.put("stop", stops.get(i));
                                    jsonObject.put("drop_latitude", parts[0]);
                                    jsonObject.put("drop_longitude", parts[1]);
                                    jsonObject.put("drop_location", arrayList.get(i));
                                    // Each entry is written with status "1".
                                    jsonObject.put("status", "1");
                                    jsArray.put(jsonObject);

                                } catch (Exception e) {
                                    Log.e("Exception", "" + e);
                                }

                            }
                            Intent in = new Intent();
                            // Returned under the same "jsonArray" key that initialization reads,
                            // as a string.
                            in.putExtra("jsonArray", jsArray.toString());
                            setResult(RESULT_OK, in);
                            dialog.dismiss();
                            finish();
                        }

                    }

                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the screen stays open and the lists are
                        // unchanged.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The last stop chosen, set by onActivityResult and read when it is added to the lists there
     * and in onFetchComplete.
     */
    String STOP_ADDRESS = "";
    String STOP_DROP_LATITUDE, STOP_DROP_LONGITUDE;


    @Override
    public void onAPIRunningState(int state, String tag) {
        // State 0 marks a request starting; any other state hides the progress dialog.
        if(state == 0)
        {
            progressDialog.show();
        }else{
            progressDialog.hide();
        }
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        try {
            switch (tag) {
                case "CHECK_DROP_AREA":

                    ModelResultCheck modelResultCheck = SingletonGson.getInstance().fromJson("" + response, ModelResultCheck.class);

                    if (modelResultCheck.result.equals("1")) {
                        arrayList.add("" + STOP_ADDRESS);
                        latLngs.add(new LatLng(Double.parseDouble("" + STOP_DROP_LATITUDE), Double.parseDouble("" + STOP_DROP_LONGITUDE)));
                        placeHolderView.addView(new HolderDropOff(this, placeHolderView, "" + STOP_ADDRESS, this, this));
                        totalDestinations++;
                        stopsInt++;
                        stops.add(stopsInt - 1);
                    }
                    break;

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    private void onCheckDropLocation() {
    }


}
