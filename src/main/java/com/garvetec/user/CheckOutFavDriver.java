/*
 * Fetches the favourite drivers allowed for one checkout as soon as the screen is created, posting
 * the checkout id under tag CHECKOUT_FAV_DRIVERS. The reply fills the placeholder list with one
 * row per driver. Each row is given this activity, so its book button can call getDriverId, which
 * returns the chosen driver as result extras and closes the screen. A zero result or an empty list
 * shows the empty text instead.
 */
package com.garvetec.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import java.util.HashMap;

/**
 * Lists the user's favourite drivers for the checkout in extra "checkout"; a row's book button hands
 * the driver back (driver_id, driver_name, driver_phone) to the checkout screen.
 */
public class CheckOutFavDriver extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {
    private PlaceHolderView placeHolderView;
    private TextView empty;
    private SessionManager sessionManager;
    private String checkoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_fav_driver);
        placeHolderView = findViewById(R.id.placeholder);
        empty = findViewById(R.id.empty);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        sessionManager = new SessionManager(this);
        // Null when the extra is absent; the "" + below then sends the text "null" as the
        // checkout.
        checkoutId = getIntent().getStringExtra("checkout");
        HashMap<String, String> map = new HashMap<>();
        map.put("checkout", "" + checkoutId);
        try {
            new ApiManagerNew(this, this)._post("CHECKOUT_FAV_DRIVERS", "https://api.service.example/main-v2.1/public/api/user/checkout/favourite-drivers", map, sessionManager);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Called by a Holder_Checkout_FavDriver row. */
    public void getDriverId(String driver_id, String driver_name, String driver_phone) {
        // These three extra keys are the ones the checkout screen's result handler looks up, and
        // CheckOutActivity reads only driver_name from them.
        setResult(RESULT_OK, new Intent().putExtra("driver_id", driver_id)
                .putExtra("driver_name", driver_name).putExtra("driver_phone", driver_phone));
        finish();
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        ModelFavouriteCheckOut model = SingletonGson.getInstance().fromJson("" + response, ModelFavouriteCheckOut.class);
        // Cleared first so a repeated reply replaces the rows instead of appending to them.
        placeHolderView.removeAllViews();
        // Expects the reply to carry a data list; an empty list adds no rows and makes the empty
        // text visible below.
        for (ModelFavouriteCheckOut.DataBean d : model.getData())
            placeHolderView.addView(new Holder_Checkout_FavDriver(this, d, sessionManager, placeHolderView, placeHolderView, checkoutId, this));
        empty.setVisibility(model.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // The server's message replaces the empty text, and rows from an earlier reply stay in
        // place.
        empty.setText(message);
        empty.setVisibility(View.VISIBLE);
    }
}
