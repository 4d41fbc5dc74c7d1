/*
 * Requests a PayPal page for the "amount" extra and finishes once the reply, or a sending error,
 * is handled. On success it opens the returned URL in PaypalWebviewActivity with
 * FLAG_ACTIVITY_FORWARD_RESULT, so that screen's result goes to whoever started this one. On
 * failure it returns RESULT_OK with a "failed" extra.
 */
package com.garvetec.user.customization.Paypal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.customization.PaypalWebviewActivity;
import com.garvetec.user.models.ModelPaypal;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

/**
 * Starts a PayPal payment of "amount": asks the server for the PayPal page and opens it in
 * PaypalWebviewActivity, whose success/failed result goes back to this screen's caller.
 */
public class PaypalPaymentActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> data = new HashMap<>();
        // The concatenation turns a missing extra into the text "null".
        data.put("amount", "" + getIntent().getStringExtra("amount"));
        try {
            new ApiManagerNew(this, this)._post("PAYPAL_URL", "https://api.example/main-v2.1/public/api/user/paypal/create-payment", data, new SessionManager(this));
        } catch (Exception e) {
            // A sending error takes the same path as a server refusal, so the caller sees only one
            // kind of failure.
            onFetchResultZero("" + e.getMessage(), "PAYPAL_URL");
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        String url = SingletonGson.getInstance().fromJson("" + response, ModelPaypal.class).getData();
        // The forwarded result reaches this activity's caller only if this activity was started
        // for a result, and finish follows so that the web view screen answers in its place.
        startActivity(new Intent(this, PaypalWebviewActivity.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        // Failure is reported with RESULT_OK plus the "failed" extra, so callers have to check the
        // extra rather than the result code.
        setResult(RESULT_OK, new Intent().putExtra("failed", "failed"));
        finish();
    }
}
