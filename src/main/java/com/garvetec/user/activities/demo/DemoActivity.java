/*
 * Connects a demo-login screen to the backend and signs the user in with the returned account.
 * Either the validated form or the skip button leads to a confirmation dialog, and confirming
 * posts a DEMO_LOGIN request. ApiManagerNew reports each result back through onFetchComplete,
 * tagged by request name. A DEMO_LOGIN result stores the access token and chains a USER_DETAILS
 * request, whose result fills the SessionManager login session. The activity then starts the next
 * screen from the app configuration's segments and closes itself.
 */
package com.garvetec.user.activities.demo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.garvetec.user.R;
import com.garvetec.user.activities.ModelUserDetailsDemo;
import com.garvetec.user.activities.ModuleSelectionScreen;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.delivery.MainScreenActivity;
import com.garvetec.user.models.ModelSignupLogin;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;

public class DemoActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER{

    @BindView(R.id.demo_email)
    EditText demo_email;
    @BindView(R.id.demo_name)
    EditText demo_name;
    @BindView(R.id.demo_phone)
    EditText demo_phone;
    ApiManagerNew apiManager;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    String PLAYER_ID = "";
    int click = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        ButterKnife.bind(this);
        initialoization();
    }

    /**
     * Must run after ButterKnife.bind in onCreate. The activity is passed to ApiManagerNew both as
     * context and as the APIFETCHER that receives onAPIRunningState, onFetchComplete and
     * onFetchResultZero.
     */
    private void initialoization() {
        apiManager = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
    }

    @OnClick(2131362665)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.demo_button)
    public void onClickDemoButton() {
        // Fields are checked in the order name, email, phone, and only the first failure is shown.
        // The name and phone checks do not trim, so a name of spaces passes here and is later sent
        // as an empty string after trim().
        if (demo_name.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
        } else if (demo_email.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_your_email), Toast.LENGTH_SHORT).show();
            return;
        } else if (!demo_email.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_valid_email), Toast.LENGTH_SHORT).show();
        } else if (demo_phone.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_your_phone), Toast.LENGTH_SHORT).show();
        } else {
            showInstructionsDialog();
        }

    }

    /**
     * Skips all form validation, so empty fields reach callApiForDemo and are sent as empty
     * strings.
     */
    @OnClick(R.id.skip_button)
    public void onCLickSkipButton() {
        showInstructionsDialog();
    }

    private void showInstructionsDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(DemoActivity.this);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.demo_testing));
        builder.setMessage(getResources().getString(R.string.make_sure))
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    click=1;
                    // The request starts before the dialog is dismissed, and its response arrives
                    // later through onFetchComplete with type "DEMO_LOGIN".
                    callApiForDemo();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel());
        builder.create().show();
    }

    private void callApiForDemo() {
        HashMap<String, String> map = new HashMap<>();
        // The "" + prefix turns a null value into the text "null" rather than failing. The same
        // applies to the Firebase token on the next line.
        map.put("unique_number", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
        map.put("device", "1");
        map.put("name", "" + demo_name.getText().toString().trim());
        map.put("email", "" + demo_email.getText().toString().trim());
        map.put("phone", "" + demo_phone.getText().toString().trim());
        try {
             // The first argument is the tag that onFetchComplete switches on. A thrown exception
             // is only printed, so the user sees no message.
             apiManager._post_with_secreteonly("DEMO_LOGIN", "https://api.example/main-v2.1/public/api/user/demoUser", map, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAPIRunningState(int state, String type) {
        // State 0 means a request has started. Any other value closes the dialog.
        if (state == 0) {
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }

    @Override
    public void onFetchComplete(Object output, String type) {
        switch (type) {
            case "DEMO_LOGIN":
                // Only forwards the raw DEMO_LOGIN response. Login completes after the
                // USER_DETAILS request sent from getUserDetailFromToken returns.
                getUserDetailFromToken(String.valueOf(output), "semo_login");
                break;
            case "USER_DETAILS":
                progressDialog.hide();
                // The response is parsed into ModelUserDetailsDemo, and every getData() getter
                // below reads from it. The values stored in the session come only from this
                // object.
                ModelUserDetailsDemo modelUserDetailsDemo = SingletonGson.getInstance().fromJson(String.valueOf(output), ModelUserDetailsDemo.class);
                // Two arguments are filled with empty strings and the rest come from the parsed
                // data. Any non-string value is turned into text through "" +, so null becomes
                // "null".
                sessionManager.createLoginSession("" + modelUserDetailsDemo.getData().getId(), modelUserDetailsDemo.getData().getFirst_name(), "", modelUserDetailsDemo.getData().getEmail(), modelUserDetailsDemo.getData().getPassword(), modelUserDetailsDemo.getData().getUserPhone(), "" + modelUserDetailsDemo.getData().getPhone_code(), "" + modelUserDetailsDemo.getData().getUserProfileImage(), "" + modelUserDetailsDemo.getData().getUser_gender(), "" + modelUserDetailsDemo.getData().getSmoker_type(), "" + modelUserDetailsDemo.getData().getAllow_other_smoker(), "" + modelUserDetailsDemo.getData().getUserSignupType(), "", "" + modelUserDetailsDemo.getData().getAccount_type());
                sessionManager.makUserLoggedIn();
                try {
                    // A country id that is null or not a number throws here and is ignored, so the
                    // stored country id stays as it was.
                    sessionManager.setcountryid(Integer.parseInt(modelUserDetailsDemo.getData().getCountry_id()));
                } catch (Exception e) {
                }
                // finish() runs even when switchToNextScreen starts nothing, for example with no
                // configuration.
                switchToNextScreen();
                finish();
                break;
        }
    }

    /**
     * Second step of the login chain. The access token from the DEMO_LOGIN response is saved to
     * the session before the USER_DETAILS request is sent with that same SessionManager. The
     * second parameter is never read.
     */
    private void getUserDetailFromToken(String response, String status) {
        ModelSignupLogin modelSignupLogin = SingletonGson.getInstance().fromJson(String.valueOf(response), ModelSignupLogin.class);
        sessionManager.setAccessToken(modelSignupLogin.getData().getAccess_token() + "");
        HashMap<String, String> map = new HashMap<>();
        // player_id is sent when there are no push settings or when fire_base is true. If the push
        // settings exist with fire_base false, player_id is left out.
        if (modelSignupLogin.getData().getPush_notification() != null) {
            if (modelSignupLogin.getData().getPush_notification().isFire_base()) {
                sessionManager.setFirebaseNotification(modelSignupLogin.getData().getPush_notification().isFire_base());
                map.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
                map.put("device", "1");
            }
        } else {
            map.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
            map.put("device", "1");
        }
        // The puts from here on run in every case. Because HashMap replaces values on duplicate
        // keys, "device" always ends up as "1" whichever branch ran above.
        map.put("apk_version", "1.29.41");
        map.put("device", "1");
        map.put("unique_no", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("package_name", "com.garvetec.user");
        map.put("operating_system", "" + Build.VERSION.SDK_INT);
        map.put("manufacture", "" + Build.MANUFACTURER);
        map.put("model", "" + Build.MODEL);
         try {
             // Tagged "USER_DETAILS", so its response reaches the second case of onFetchComplete.
             apiManager._post("USER_DETAILS", "https://api.example/main-v2.1/public/api/user/UserDetail", map, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchResultZero(String message, String type) {
        // Shows the server message for either request. A null message is shown as "null".
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    private void switchToNextScreen() {
        try {
            // A single DELIVERY segment opens the delivery home; any other segment list leads to
            // module selection. Any exception, such as a missing config, is swallowed, and no
            // screen is started.
            if (sessionManager.getAppConfig().getData().getSegments().size() != 1 || !sessionManager.getAppConfig().getData().getSegments().get(0).getSlag().equalsIgnoreCase("DELIVERY")) {
                // For example, an empty segment list gives size 0, so the first test is already
                // true and get(0) is never called. A list of [TAXI, DELIVERY] also comes here.
                startActivity(new Intent(this, ModuleSelectionScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (sessionManager.getAppConfig().getData().getSegments().size() == 1) {
                if (sessionManager.getAppConfig().getData().getSegments().get(0).getSlag().equalsIgnoreCase("TAXI")) {
                } else if (sessionManager.getAppConfig().getData().getSegments().get(0).getSlag().equalsIgnoreCase("DELIVERY")) {
                    // Go to the delivery main screen
                    startActivity(new Intent(this, MainScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        } catch (Exception e) {

        }
    }
}
