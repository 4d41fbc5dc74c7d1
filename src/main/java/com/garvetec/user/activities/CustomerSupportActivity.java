/*
 * Checks the subject and the message, posts both trimmed under tag CUSTOMER_SUPPORT, and shows the
 * outcome in the reply text. On success the form is cleared and the server's message is shown. On
 * a zero result only the message is shown and the typed text is kept. The send button is enabled
 * or disabled as the request state changes.
 */
package com.garvetec.user.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelResultCheck;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

/**
 * Sends a support message (subject and text) to the server and shows its reply.
 */
public class CustomerSupportActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    EditText subject, query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_support);
        subject = findViewById(R.id.support_subject);
        query = findViewById(R.id.support_query);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.send_support).setOnClickListener(v -> send());
    }

    private void send() {
        // A subject made only of whitespace counts as empty.
        if (subject.getText().toString().trim().isEmpty()) {
            subject.setError(getString(R.string.require_field_missing));
        } else if (query.getText().toString().trim().length() < 10) {
            query.setError(getString(R.string.support_message_too_short));
        } else {
            HashMap<String, String> data = new HashMap<>();
            data.put("subject", subject.getText().toString().trim());
            data.put("query", query.getText().toString().trim());
            try {
                // A new request manager and a new session are built on each send instead of being
                // kept in fields.
                new ApiManagerNew(this, this)._post("CUSTOMER_SUPPORT", "https://backend.example/main-v2.1/public/api/user/customer-support", data, new SessionManager(this));
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // The button is disabled only while the state is 0.
        findViewById(R.id.send_support).setEnabled(state != 0);
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        subject.setText("");
        query.setText("");
        ((TextView) findViewById(R.id.support_reply)).setText(SingletonGson.getInstance().fromJson("" + response, ModelResultCheck.class).message);
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        ((TextView) findViewById(R.id.support_reply)).setText("" + message);
    }
}
