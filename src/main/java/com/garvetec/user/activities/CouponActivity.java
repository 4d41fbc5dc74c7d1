/*
 * Shows a screen where the user enters a promo code, which is posted to the server together with
 * the checkout id from the launching intent. ApiManagerNew reports back through the APIFETCHER
 * callbacks. onAPIRunningState switches between the buttons and the loading text. A successful
 * fetch returns the raw response to the caller as the COUPON_RESPONSE extra with RESULT_OK and
 * closes the screen, while a zero result shows the server's message inline and keeps the screen
 * open.
 */
package com.garvetec.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;

import java.util.HashMap;

public class CouponActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    private final String TAG = "CouponActivity" ;

    @BindView(R.id.cancel_btn) TextView cancelBtn ;
    @BindView(R.id.apply_btn) TextView applyBtn ;
    @BindView(R.id.loading_txt) TextView loadingTxt ;
    @BindView(R.id.tv_coupon_invalid) TextView tvCouponInvalid ;
    
    @BindView(R.id.editTextcc)EditText editTextcc ;
    ApiManagerNew apiManager ;


    
    SessionManager sessionManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(CouponActivity.this) ;
        apiManager = new ApiManagerNew(this , this) ;

        setContentView(R.layout.activity_coupon);
        // Must follow setContentView so the annotated fields can be found; the listeners below
        // rely on the bound views.
        ButterKnife.bind(this);
        cancelBtn.setOnClickListener(view1 -> {
            finish();
        });
        
        applyBtn.setOnClickListener(v -> {
            // An empty code does nothing and shows no message, but text made only of spaces is
            // still sent.
            if(!editTextcc.getText().toString().equals("")) {
                try {
                    HashMap<String, String> request = new HashMap<>();
                    // If the intent has no extras, getExtras() returns null and the call throws;
                    // the catch shows the message as a toast. If the key is absent, the null value
                    // is concatenated into the text "null" and sent.
                    request.put("checkout_id", "" + getIntent().getExtras().getString("CHECKOUT_ID"));
                    request.put("promo_code", "" + editTextcc.getText().toString());
                    // The tag comes back in every callback, but none of the callbacks here check
                    // it.
                    apiManager._post("APPLY_COUPON", "https://api.example/main-v2.1/public/api/user/checkout/apply-promo", request, sessionManager);
                }
                catch (Exception e)
                {
                    Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // State 0 means a request is in flight, so both buttons are hidden to block a second
        // submit. Any other value brings them back but leaves the invalid-code text as it was.
        if (state == 0)
        {
            cancelBtn.setVisibility(View.GONE);
            applyBtn.setVisibility(View.GONE);
            loadingTxt.setVisibility(View.VISIBLE);
            tvCouponInvalid.setVisibility(View.GONE);
        }
        else {
            cancelBtn.setVisibility(View.VISIBLE);
            applyBtn.setVisibility(View.VISIBLE);
            loadingTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFetchComplete(Object resultObj, String tag) {
        try {
            // A null result becomes the string "null", which is still returned as a success.
            finalizeActivity("" + resultObj);
        }
        catch (Exception e)
        {
            ApporioLog.logE(TAG, ""+e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String responseString, String tag) {
        // Shows the server's message as given; the user can edit the code and apply again.
        tvCouponInvalid.setVisibility(View.VISIBLE);
        tvCouponInvalid.setText(""+responseString);
    }

    /**
     * The caller receives the full response string under COUPON_RESPONSE in its activity result.
     */
    private void finalizeActivity(String response) throws Exception
    {
        Intent intent = new Intent() ;
        intent.putExtra("COUPON_RESPONSE", ""+response);
        setResult(RESULT_OK, intent);
        finish();
    }
}
