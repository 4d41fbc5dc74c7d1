/*
 * Shows the payment methods available for a checkout or an existing booking, and lets the user add
 * a card or top up the wallet. onCreate binds the views and reads the intent extras. Each
 * onResume, each swipe-to-refresh and each confirmed wallet top-up calls callingApi, which posts
 * either the booking id or the checkout id through ApiManagerNew under the tag
 * "VIEW_PAYMENT_OPTIONS". ApiManagerNew answers through the APIFETCHER callbacks:
 * onAPIRunningState drives the refresh spinner, and onFetchComplete parses the reply and rebuilds
 * the rows. The extras read in initialization are handed unchanged to every HolderPaymentOption
 * row, so they must be loaded before the first request, which the onCreate-before-onResume order
 * ensures.
 */
package com.garvetec.user.activities.paymentOptions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.user.R;
import com.garvetec.user.activities.AddMoneyToWalletActivity;
import com.garvetec.user.activities.enterCardDetails.EnterCardDetailsActivity;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.holders.HolderPaymentOption;
import com.garvetec.user.models.ModelPaymentOptions;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import java.util.HashMap;

/**
 * Serves as the callback target for its own ApiManagerNew and as the click listener for the back
 * row and both add buttons.
 */
public class PaymentOptions extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER,View.OnClickListener {
    private final String TAG = "PaymentOptions";
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.place_holder)
    PlaceHolderView place_holder;
    @BindView(R.id.cardAddpayment)
    CardView cardAddpayment;
    @BindView(R.id.walletAddmoney)
    CardView walletAddmoney;
    @BindView(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;
    SessionManager sessionmanager;
    ApiManagerNew apiManagerNew;
    String payment_option;
    String booking_id;
    String from,NAVIGATION;
    /**
     * These start empty, but getStringExtra returns null for an absent extra, so after
     * initialization they may still be null.
     */
    String CHECK_OUT_ID="";
    String PAYMENT_OPTION_ID="";
    String CREDIT_CARD_ID="";
    String SEGMENT_TYPE="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymen_toptions);
        initialization();
    }

    private void initialization() {
        ButterKnife.bind(this);
        sessionmanager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this,this);
        NAVIGATION = getIntent().getStringExtra("NAVIGATION");
        try{
            CHECK_OUT_ID =getIntent().getStringExtra("CHECKOUT_ID");
            PAYMENT_OPTION_ID =getIntent().getStringExtra("PAYMENT_OPTION_ID");
            CREDIT_CARD_ID    =getIntent().getStringExtra("CREDIT_CARD_ID");
            SEGMENT_TYPE      =getIntent().getStringExtra("SEGMENT_TYPE");
        }catch(Exception e){

        }
        cardAddpayment.setOnClickListener(this);
        walletAddmoney.setOnClickListener(this);
        llBack.setOnClickListener(this);
        // The key "chnage_payment" is spelled as shown and must match the key the sender used
        // exactly.
        from = getIntent().getStringExtra("chnage_payment");
        booking_id = getIntent().getStringExtra("booking_id");
        payment_option = getIntent().getStringExtra("payment_method");
        // Pull-to-refresh re-runs the same request; any exception is logged instead of being
        // thrown out of the listener.
        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try{
                    callingApi();
                }catch (Exception e){
                    ApporioLog.logE(TAG,"Exception caught while calling API "+e.getMessage());
                }
            }
        });
    }

    /**
     * Sends exactly one id: booking_id when from is "2", otherwise checkout_id. The tag lets the
     * callbacks tell this reply apart.
     */
    private void callingApi() {
        final HashMap<String, String> map = new HashMap<>();
        // "2" means the payment of an existing booking is being changed
        if(from.equals("2")) {
            map.put("booking_id", booking_id);
        } else {
            map.put("checkout_id", CHECK_OUT_ID);
        }
        try {
            apiManagerNew._post("VIEW_PAYMENT_OPTIONS", "https://backend.example/main-v2.1/public/api/user/payment-option", map, sessionmanager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {

    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // Replies with any other tag are ignored here.
        switch (tag) {
            case "VIEW_PAYMENT_OPTIONS":
                // A state of 0 shows the spinner, and any other value, for example 1, hides it.
                if (state == 0) {
                    swiperefreshLayout.setRefreshing(true);
                } else {
                    swiperefreshLayout.setRefreshing(false);
                }
                break;
        }
    }

    @Override
    public void onFetchComplete(Object data, String tag) {
        try {
            switch (tag) {
                case "VIEW_PAYMENT_OPTIONS":
                    // Old rows are removed before new ones are added, so repeated refreshes do not
                    // stack duplicate options; if parsing then fails, the list is left empty.
                    place_holder.getViewAdapter().notifyDataSetChanged();
                    place_holder.removeAllViews();
                    // Concatenating with "" turns any payload object into the JSON text that Gson
                    // parses.
                    ModelPaymentOptions model = SingletonGson.getInstance().fromJson(data + "", ModelPaymentOptions.class);
                    // The server flags decide whether the add-card and add-money buttons appear at
                    // all.
                    cardAddpayment.setVisibility(model.isCredit_button() ? View.VISIBLE : View.GONE);
                    walletAddmoney.setVisibility(model.isWallet_button() ? View.VISIBLE : View.GONE);
                    // Each item in the reply becomes one row, which also gets the ids and
                    // navigation values of this screen.
                    for (int i = 0; i < model.getData().size(); i++) {
                        place_holder.addView(new HolderPaymentOption(SEGMENT_TYPE,booking_id,from, this,NAVIGATION, getApplicationContext(),CREDIT_CARD_ID,PAYMENT_OPTION_ID,CHECK_OUT_ID, model.getData().get(i)));
                    }
                    break;
            }
        } catch (Exception e) {
            ApporioLog.logE(TAG,"Exception caught while calling API "+e.getMessage());
        }
    }

    /**
     * Only the wallet screen is started for a result. A newly added card shows up through the
     * reload in onResume when the user comes back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardAddpayment:
                startActivity(new Intent(this, EnterCardDetailsActivity.class));
                break;

            case R.id.llBack:
                finish();
                break;

            case R.id.walletAddmoney:
                // Request code 991 is the value onActivityResult checks to spot the wallet
                // top-up's return.
                startActivityForResult(new Intent(this, AddMoneyToWalletActivity.class).putExtra("activity", "Payment"), 991);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        callingApi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request 991 returns RESULT_OK and its "ok" extra equals "Done".
        if (requestCode == 991) {
            if (resultCode == RESULT_OK) {
                if(data.getStringExtra("ok").equals("Done")){
                    callingApi();
                }
            }
        }
    }
}
