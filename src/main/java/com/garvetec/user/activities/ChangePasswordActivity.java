/*
 * Validates the three password fields in order and stops at the first failure, marking that field
 * with an error. When all pass it posts the old and new passwords under tag CHANGE_PASSWORD with
 * the session. A success shows a confirmation and closes the screen, while a zero result shows the
 * server's message and keeps the form. The change button's enabled state follows the request state
 * that onAPIRunningState reports.
 */
package com.garvetec.user.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;

import java.util.HashMap;

/**
 * Changes the password of the signed-in user: the old password, then the new one twice.
 */
public class ChangePasswordActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    EditText oldPassword, newPassword, confirmPassword;
    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        sessionManager = new SessionManager(this);
        // Built once and reused for every attempt, with this activity as the callback target.
        apiManagerNew = new ApiManagerNew(this, this);
        oldPassword = findViewById(R.id.edt_old_password);
        newPassword = findViewById(R.id.edt_new_password);
        confirmPassword = findViewById(R.id.edt_confirm_password);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_change_password).setOnClickListener(v -> changePassword());
    }

    private void changePassword() {
        // The new password is not trimmed, so spaces count toward its length and must also match
        // in the confirmation.
        String old = oldPassword.getText().toString(), pass = newPassword.getText().toString();
        if (old.isEmpty()) {
            oldPassword.setError(getString(R.string.enter_password));
        } else if (pass.length() < 6) {
            newPassword.setError(getString(R.string.password_too_short));
        } else if (!pass.equals(confirmPassword.getText().toString())) {
            confirmPassword.setError(getString(R.string.password_not_match));
        } else {
            HashMap<String, String> data = new HashMap<>();
            data.put("old_password", old);
            data.put("new_password", pass);
            try {
                apiManagerNew._post("CHANGE_PASSWORD", "https://backend.example/main-v2.1/public/api/user/change-password", data, sessionManager);
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // The button is enabled for any non-zero state and disabled when the state is 0.
        findViewById(R.id.btn_change_password).setEnabled(state != 0);
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        Toast.makeText(this, R.string.password_changed, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
