/*
 * Shows the user's referral code and lets it be shared. onCreate disables sharing and posts
 * USER_DETAILS. onFetchComplete writes the referral code from the reply and enables sharing, so a
 * share always carries a loaded code. A thrown exception or a zero result puts its message in the
 * code view instead, and sharing stays disabled.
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
 * Shows the user's referral code (from the user record) and shares it.
 */
public class ReferAndEarnActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    TextView code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);
        code = findViewById(R.id.referral_code);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The code is read from the view when tapped and is the second format argument, after the
        // app name.
        findViewById(R.id.share_code).setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, getString(R.string.share_referral_text, getString(R.string.app_name), code.getText())), null)));
        // Stays disabled until a successful reply has filled in the code.
        findViewById(R.id.share_code).setEnabled(false);
        try {
            // Passes a null form.
            new ApiManagerNew(this, this)._post("USER_DETAILS", "https://backend.example/main-v2.1/public/api/user/UserDetail", null, new SessionManager(this));
        } catch (Exception e) {
            code.setText("" + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        code.setText(SingletonGson.getInstance().fromJson("" + response, ModelUserDetails.class).getData().getReferralCode());
        findViewById(R.id.share_code).setEnabled(true);
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        code.setText("" + message);
    }
}
