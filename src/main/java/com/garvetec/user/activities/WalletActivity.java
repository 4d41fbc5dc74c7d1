/*
 * Shows the user's wallet balance and opens AddMoneyToWalletActivity for top-ups. onResume posts a
 * user-details request each time the screen comes to the front, including after the top-up screen
 * returns. onFetchComplete writes the currency and the balance into the text view. Errors, whether
 * thrown or reported through onFetchResultZero, are shown in place of the balance.
 */
package com.garvetec.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelUserDetails;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

/**
 * Shows the wallet balance of the user's record and opens the top-up screen. The balance is read
 * again on every return to this screen.
 */
public class WalletActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    /**
     * Request code that ties the result in onActivityResult to the add-money screen.
     */
    private static final int ADD_MONEY = 991;
    TextView balance;
    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);
        balance = findViewById(R.id.wallet_balance);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.add_money).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddMoneyToWalletActivity.class), ADD_MONEY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the request here rather than in onCreate refreshes the balance after a top-up. A
        // thrown exception's message replaces the balance text.
        try {
            apiManagerNew._post("USER_DETAILS", "https://backend.example/main-v2.1/public/api/user/UserDetail", null, sessionManager);
        } catch (Exception e) {
            balance.setText("" + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment page forwards its result here: only a completed payment returns OK.
        if (requestCode == ADD_MONEY && resultCode != RESULT_OK) {
            findViewById(R.id.wallet_status).setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        ModelUserDetails details = SingletonGson.getInstance().fromJson("" + response, ModelUserDetails.class);
        // For example, currency "USD" and balance "150.00" show as "USD 150.00".
        balance.setText(sessionManager.getCurrency() + " " + details.getData().getWallet_balance());
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        balance.setText("" + message);
    }
}
