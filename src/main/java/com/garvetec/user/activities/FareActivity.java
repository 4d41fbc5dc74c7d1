/*
 * Loads the fare of one booking when the screen is created, through post, which adds the booking
 * id to every request. A FARE reply is kept in modelFare and drawn as holders in the placeholder:
 * the ride receipt, then the estimate when present, then the favourite offer when visible, with
 * the bottom button labelled by the server. Pressing the button while payment is pending opens a
 * sheet of payment methods. Choosing one posts it under FARE_PAYMENT, and its success triggers a
 * fresh FARE load. Otherwise the button returns to the home screen.
 */
package com.garvetec.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.holders.HolderAddDriverAsFavourite;
import com.garvetec.user.holders.HolderBottomList;
import com.garvetec.user.holders.HolderPaymentMethods;
import com.garvetec.user.holders.HolderRideFareInfo;
import com.garvetec.user.holders.HolderShowFareEstimate;
import com.garvetec.user.models.ModelFare;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.Constants;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import java.util.HashMap;

/**
 * Fare of the finished ride in the "BOOKING_ID" extra: the receipt, the estimate it was booked at,
 * the offer to keep the driver as a favourite, and the bottom button that pays an open bill or
 * hands back to the home.
 */
public class FareActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER, HolderPaymentMethods.PaymentSelectionListener {
    private final String TAG = "FareActivity";
    private PlaceHolderView placeholder;
    private Button fareButton;
    private LinearLayout root;
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;
    /**
     * Null until the first FARE reply arrives, so a tap before then goes home instead of opening
     * payments.
     */
    private ModelFare modelFare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare);
        placeholder = findViewById(R.id.placeholder);
        fareButton = findViewById(R.id.fare_button);
        root = findViewById(R.id.root);
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        fareButton.setOnClickListener(v -> {
            if (modelFare != null && modelFare.getData().getHolder_bottom_button().isPayment_pending()) {
                // The sheet gets this activity as its listener, so a chosen method comes back
                // through onPaymentSelected.
                new HolderBottomList(modelFare.getData().getHolder_bottom_button().getPayment_data(), this).show(getSupportFragmentManager(), "payment");
            } else {
                // CLEAR_TOP removes any activities above an existing home screen in the back
                // stack, and finishing this screen keeps the fare off the stack.
                startActivity(new Intent(this, NewMainScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        post("FARE", "booking/fare", new HashMap<>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only while this screen is in front: it is set on resume and cleared on
        // pause.
        Constants.IS_FARE_ACTIVITY_OPEN = true;
    }

    @Override
    protected void onPause() {
        Constants.IS_FARE_ACTIVITY_OPEN = false;
        super.onPause();
    }

    private void post(String tag, String path, HashMap<String, String> params) {
        try {
            params.put("booking_id", "" + getIntent().getStringExtra("BOOKING_ID"));
            apiManagerNew._post(tag, "https://api.ridetrack.example/main-v2.1/public/api/user/" + path, params, sessionManager);
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    @Override
    public void onPaymentSelected(ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean paymentData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("payment_method_id", "" + paymentData.getId());
        // post adds the booking id, so only the method id is put here.
        post("FARE_PAYMENT", "booking/payment", params);
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        fareButton.setEnabled(state != 0);
    }

    @Override
    public void onFetchComplete(Object output, String tag) {
        // A payment reply is not drawn; the fare is fetched again so the receipt and the button
        // reflect the payment.
        if (tag.equals("FARE_PAYMENT")) {
            post("FARE", "booking/fare", new HashMap<>());
            return;
        }
        modelFare = SingletonGson.getInstance().fromJson("" + output, ModelFare.class);
        ModelFare.DataBean data = modelFare.getData();
        // Cleared first so each reload, including the one after a payment, replaces the holders
        // instead of stacking them.
        placeholder.removeAllViews();
        placeholder.addView(new HolderRideFareInfo(this, data.getHolder_ride_info(), data.getSignature_image()));
        // The estimate holder is added only for an estimate that is non-null and non-empty.
        if (data.getEstimate_receipt() != null && !data.getEstimate_receipt().isEmpty()) {
            placeholder.addView(new HolderShowFareEstimate(this, data.getEstimate_receipt()));
        }
        if (data.getHolder_driver_favourite().isVisibility()) {
            placeholder.addView(new HolderAddDriverAsFavourite(this, data.getHolder_driver_favourite().getData(), sessionManager, root));
        }
        fareButton.setText("" + data.getHolder_bottom_button().getButton_text());
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        Snackbar.make(root, "" + message, Snackbar.LENGTH_SHORT).show();
    }
}
