/*
 * Collects a family member's name, phone and age and checks each field locally, stopping at the
 * first one that fails. Only when all three pass does it post them under tag ADD_CHILD. The server
 * reply comes back through the APIFETCHER callbacks. A success shows the reply's message, sets
 * RESULT_OK and closes the screen; a zero result only shows its message and leaves the form open
 * for another try.
 */
package com.garvetec.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

/**
 * Adds a family member (name, phone, age); returns RESULT_OK once the server has saved it.
 */
public class AddChildDetail extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    EditText name, phone, age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child_detail);
        name = findViewById(R.id.child_name);
        phone = findViewById(R.id.child_phone);
        age = findViewById(R.id.child_age);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.save_child).setOnClickListener(v -> save());
    }

    private void save() {
        String ageText = age.getText().toString();
        if (name.getText().toString().trim().isEmpty()) {
            name.setError(getString(R.string.please_enter_name));
        } else if (!phone.getText().toString().matches("\\+?\\d{6,15}")) {
            phone.setError(getString(R.string.valid_phone));
        } else if (!ageText.matches("\\d{1,3}") || Integer.parseInt(ageText) < 1 || Integer.parseInt(ageText) > 120) {
            age.setError(getString(R.string.invalid_age));
        } else {
            HashMap<String, String> data = new HashMap<>();
            data.put("name", name.getText().toString().trim());
            data.put("phoneNumber", phone.getText().toString());
            data.put("age", ageText);
            try {
                new ApiManagerNew(this, this)._post("ADD_CHILD", "https://backend.example/main-v2.1/public/api/user/AddFamilyMember", data, new SessionManager(this));
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        // The reply is parsed with the same model as the delete call, and only its message is read
        // before the result is set.
        Toast.makeText(this, "" + SingletonGson.getInstance().fromJson("" + response, Model_ChildList_Delete.class).getMessage(), Toast.LENGTH_SHORT).show();
        // RESULT_OK carries no extras, so the caller learns only that the member was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
