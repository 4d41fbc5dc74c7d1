/*
 * Reads its starting place from the shared TripData singleton, lets the user replace it through
 * the place picker, and returns the chosen place to the caller as string extras. The pickup flag
 * is set once in onCreate and decides, for the whole run, which layout, address view, heart icon
 * and result key are used. latLng and addressView's text are the state that every later step
 * reads. Favouriting posts the current place, and a confirmed add triggers a fetch of the
 * favourites list, whose parsed result is written back to TripData.
 */
package com.garvetec.user.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.garvetec.user.R;
import com.garvetec.user.activities.AddressRetrievalTask;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.activities.placepicker.NewPlacePickerActivity;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelFavourite;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

/**
 * Picks the pickup ("from"=pickup) or the drop ("from"=dropoff) of a delivery: the place comes from
 * NewPlacePickerActivity (favourites or search), the extra address text is typed here, and the heart
 * saves the place as a favourite. Returns pick_point or drop_point, lat, lng and extra_location.
 */
public class DropLoacationActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {
    /**
     * Request code that onActivityResult checks to recognise the picker's reply.
     */
    private static final int PLACE_PICKER = 111;
    @BindView(R.id.drop_address_txt) TextView dropAddressTxt;
    @BindView(R.id.drop_point) CardView drop_layout;
    @BindView(R.id.drop_location) TextView drop_location;
    @BindView(R.id.pickup_point) TextView pickup_point;
    @BindView(R.id.select_loaction) Button select_loaction;
    @BindView(R.id.edt_pickup) EditText edtPickup;
    @BindView(R.id.edt_drop) EditText edtDrop;
    @BindView(R.id.fav_location) ImageView favLocation;
    @BindView(R.id.drop_fav_image) ImageView drop_fav_image;
    @BindView(R.id.location_address) TextView locationAddress;

    /**
     * True only when the intent's "from" extra equals "pickup"; any other value or a missing extra
     * selects the drop mode.
     */
    private boolean pickup;
    /**
     * Chosen coordinates. They stay null until TripData or the picker supplies one, and both the
     * confirm and the favourite actions stop with a toast while they are null.
     */
    private LatLng latLng;
    /**
     * Holds locationAddress in pickup mode or drop_location in drop mode, so the rest of the class
     * reads and writes the address without branching on the mode.
     */
    private TextView addressView;
    private SessionManager sessionManager;
    private ApiManagerNew apiManagerNew;
    /**
     * Shared trip state: it supplies the starting place and receives the refreshed favourites
     * list.
     */
    private final TripData tripData = TripData.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_loacation);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);
        // equals is called on the literal, so a missing extra yields false instead of throwing.
        pickup = "pickup".equals(getIntent().getStringExtra("from"));
        findViewById(R.id.pickup_layout).setVisibility(pickup ? View.VISIBLE : View.GONE);
        drop_layout.setVisibility(pickup ? View.GONE : View.VISIBLE);
        addressView = pickup ? locationAddress : drop_location;
        latLng = pickup ? tripData.getPickupLatLng() : tripData.getDropOffLatLng();
        // Saved text wins over reverse geocoding. If TripData holds text, it is shown as is. If it
        // holds only coordinates, AddressRetrievalTask resolves them into an address
        // asynchronously.
        String text = pickup ? tripData.getPickupLocationText() : tripData.getDropOffLocationText();
        if (text != null) addressView.setText(text);
        else if (latLng != null)
            new AddressRetrievalTask(this, address -> addressView.setText(address)).execute(latLng.latitude, latLng.longitude);
        // Tapping the address opens the picker, and the heart matching the mode saves the current
        // place.
        addressView.setOnClickListener(v -> openPlacePicker());
        (pickup ? favLocation : drop_fav_image).setOnClickListener(v -> addFavourite());
        findViewById(R.id.back).setOnClickListener(v -> finish());
        select_loaction.setOnClickListener(v -> {
            // Both a position and a non-blank address are required; text that is only whitespace
            // counts as empty.
            if (latLng == null || addressView.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, R.string.booking_select_a_location, Toast.LENGTH_SHORT).show();
                return;
            }
            // Coordinates are sent as concatenated strings, so a latitude of 12.5 arrives as
            // "12.5" and the receiver must parse it. The address key is pick_point or drop_point
            // depending on the mode.
            setResult(RESULT_OK, new Intent()
                    .putExtra(pickup ? "pick_point" : "drop_point", addressView.getText().toString())
                    .putExtra("lat", "" + latLng.latitude)
                    .putExtra("lng", "" + latLng.longitude)
                    .putExtra("extra_location", (pickup ? edtPickup : edtDrop).getText().toString()));
            finish();
        });
    }

    /** The search is biased around the pickup (or the device position the home has seen). */
    private void openPlacePicker() {
        // The search centre is chosen in this order: the pickup held in TripData, then this
        // screen's own place, then the device location in TripData. If none exists, no LATITUDE or
        // LONGITUDE extras are sent.
        LatLng around = tripData.getPickupLatLng() != null ? tripData.getPickupLatLng() : latLng;
        if (around == null && tripData.getUserLocation() != null)
            around = new LatLng(tripData.getUserLocation().getLatitude(), tripData.getUserLocation().getLongitude());
        Intent intent = new Intent(this, NewPlacePickerActivity.class)
                .putExtra("user_bearing", getIntent().getStringExtra("user_bearing") == null ? "0" : getIntent().getStringExtra("user_bearing"));
        if (around != null)
            intent.putExtra("LATITUDE", "" + around.latitude).putExtra("LONGITUDE", "" + around.longitude);
        startActivityForResult(intent, PLACE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The place changes only on a successful reply to this request code that carries data.
        if (requestCode == PLACE_PICKER && resultCode == RESULT_OK && data != null) {
            try {
                // A missing coordinate (NullPointerException) or a non-numeric one
                // (NumberFormatException) throws before latLng is assigned. The catch then keeps
                // the previous place and shows a toast.
                latLng = new LatLng(Double.parseDouble(data.getStringExtra("LATITUDE")), Double.parseDouble(data.getStringExtra("LONGITUDE")));
                addressView.setText(data.getStringExtra("ADDRESS_NAME"));
            } catch (Exception e) {
                Toast.makeText(this, R.string.booking_select_a_location, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the current place with category "3" and an empty other_name. The reply comes back to
     * onFetchComplete under the tag ADD_FAVOURITE_LOCATION.
     */
    private void addFavourite() {
        if (latLng == null) {
            Toast.makeText(this, R.string.booking_select_a_location, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("latitude", "" + latLng.latitude);
        map.put("longitude", "" + latLng.longitude);
        // The stored name is whatever the address view shows at that moment, which may be empty.
        map.put("location", addressView.getText().toString());
        map.put("category", "3");
        map.put("other_name", "");
        try {
            apiManagerNew._post("ADD_FAVOURITE_LOCATION", "https://delivery-api.example/main-v2.1/public/api/user/favourite/location", map, sessionManager);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This screen shows no loading state.
     */
    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        try {
            // On a confirmed add, the mode's heart switches to the filled icon, and the favourites
            // list is requested again so TripData ends up with the updated set.
            if (tag.equals("ADD_FAVOURITE_LOCATION")) {
                (pickup ? favLocation : drop_fav_image).setImageResource(R.drawable.ic_favorite_black_24dp);
                Toast.makeText(this, R.string.booking_added_to_favourites, Toast.LENGTH_SHORT).show();
                apiManagerNew._post("VIEW_FAVOURITE_LOCATION", "https://delivery-api.example/main-v2.1/public/api/user/viewfavourite", null, sessionManager);
            } else if (tag.equals("VIEW_FAVOURITE_LOCATION")) {
                // The response is turned into text and parsed with Gson. A parse failure falls
                // into the catch and shows the exception message.
                tripData.setModelFavourite(SingletonGson.getInstance().fromJson("" + response, ModelFavourite.class));
            }
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // A zero result from either request is shown only as a toast, so the heart keeps its
        // previous icon.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
