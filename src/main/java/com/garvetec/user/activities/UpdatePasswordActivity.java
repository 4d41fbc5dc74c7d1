/*
 * Reads a new password twice, checks it, and posts it with the verification mode and user name to
 * the forgot-password endpoint. ApiManagerNew reports back through the three APIFETCHER callbacks
 * of this class. The mode and user name come from the intent in onCreate, and an EMAIL extra wins
 * over VERIFIER_MODE and PHONE. A successful response shows the server message and closes the
 * screen; onFetchResultZero shows its message and leaves the screen open for another try.
 */
package com.garvetec.user.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelResultCheck;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

/**
 * The new password after the forgot-password OTP. Started with VERIFIER_MODE (EMAIL or PHONE) and
 * PHONE (the e-mail or the full number) by OTPVerifierActivity, or with EMAIL by Email_VerifyOtp.
 */
public class UpdatePasswordActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {
    private static final String TAG = "UpdatePasswordActivity";
    private TextInputLayout edt_new_password, edt_confirm_password;
    private ApiManagerNew apiManager;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private String mode, userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        edt_new_password = findViewById(R.id.edt_new_password);
        edt_confirm_password = findViewById(R.id.edt_confirm_password);
        apiManager = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // EMAIL is checked first: when it is present, mode is the literal "EMAIL" and
        // VERIFIER_MODE is ignored. Otherwise both values come from the extras and are null when
        // missing, and that null goes into the map as is.
        if (getIntent().hasExtra("EMAIL")) {
            mode = "EMAIL";
            userName = getIntent().getStringExtra("EMAIL");
        } else {
            mode = getIntent().getStringExtra("VERIFIER_MODE");
            userName = getIntent().getStringExtra("PHONE");
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.update_password_btn).setOnClickListener(v -> {
            String password = edt_new_password.getEditText().getText().toString();
            // Only the first failing check shows a toast. For example, "abc" with an empty
            // confirmation gets the length toast, not the mismatch one. Spaces are not trimmed, so
            // they count toward the 6 characters.
            if (password.isEmpty()) {
                Toast.makeText(this, R.string.enter_password, Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6) {
                Toast.makeText(this, R.string.correct_password, Toast.LENGTH_SHORT).show();
            } else if (!password.equals(edt_confirm_password.getEditText().getText().toString())) {
                Toast.makeText(this, R.string.password_not_match, Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, String> map = new HashMap<>();
                // mode is sent under "for", so the endpoint gets EMAIL or PHONE together with the
                // matching user name.
                map.put("for", mode);
                map.put("user_name", userName);
                map.put("password", password);
                try {
                    // An exception while starting the request is only logged, so the user sees no
                    // toast and can press the button again.
                    apiManager._post_with_secreteonly("UPDATE_PASSWORD", "https://backend.example/main-v2.1/public/api/user/forgot-password", map, sessionManager);
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // State 0 shows the loading dialog and any other state hides it; the isShowing check skips
        // dismissing a dialog that is not shown.
        if (state == 0) progressDialog.show();
        else if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        // The response is parsed as ModelResultCheck only for its message, and the "" + prefix
        // turns a null message into the text "null". finish then returns to the screen that
        // started this one.
        Toast.makeText(this, "" + SingletonGson.getInstance().fromJson("" + response, ModelResultCheck.class).message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // The screen stays open so the user can change the password and submit again.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
