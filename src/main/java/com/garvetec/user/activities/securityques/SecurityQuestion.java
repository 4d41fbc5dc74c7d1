/*
 * The last sign-up step. It shows every security question from the stored app configuration. On
 * submit it builds a JSON array of question_id/answer pairs, adds it as "questions" to the sign-up
 * form map passed in the "data" extra, and posts the map to the signup endpoint, with the profile
 * photo when a path was given. Replies arrive in onFetchComplete keyed by flag. REGISTER saves the
 * access token and then posts device details under USER_DETAILS. That reply creates the login
 * session, opens the document screen or the main flow, and closes this screen.
 */
package com.garvetec.user.activities.securityques;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.garvetec.user.R;
import com.garvetec.user.activities.LoginActivity;
import com.garvetec.user.activities.ModuleSelectionScreen;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.docpackage.DocumentActivity;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelAppConfiguration;
import com.garvetec.user.models.ModelSignupLogin;
import com.garvetec.user.models.ModelUserDetails;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityQuestion extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {
    SessionManager sessionManager;
    PlaceHolderView security_placeholder;
    Button submit_ques;

    ApiManagerNew apimanager;

    JsonArray jsonArray;

    /**
     * Rebuilt from empty on every submit tap, so pressing submit twice never sends duplicate
     * answers.
     */
    JSONArray answers;

    String answer;

    private String PLAYER_ID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        security_placeholder = findViewById(R.id.security_placeholder);
        submit_ques = findViewById(R.id.submit_ques);
        apimanager = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);


        // Adds one Question_layout per configured question, in configuration order; the submit
        // handler depends on that order.
        for (int i =0; i < sessionManager.getAppConfig().getData().getGeneral_config().getSecurity_questions().size(); i++)
        {
            security_placeholder.addView(new Question_layout(SecurityQuestion.this, sessionManager.getAppConfig().getData().getGeneral_config().getSecurity_questions().get(i), sessionManager.getAppConfig().getData().getGeneral_config().getSecurity_questions()));
           }

        submit_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                jsonArray = new JsonArray();
                answers = new JSONArray();


                for (int i =0; i < sessionManager.getAppConfig().getData().getGeneral_config().getSecurity_questions().size(); i++)
                {
                    // Resolver i is taken as the row for question i because the rows were added in
                    // the same order; the cast assumes the placeholder holds only Question_layout
                    // rows.
                    Question_layout question_layout = (Question_layout) security_placeholder.getAllViewResolvers().get(i);

                    JSONObject jsonObject = new JSONObject();


                    try {
                        // The id comes from the configuration, not from the row. Joining with ""
                        // turns a missing id into "null".
                        jsonObject.put("question_id", ""+ sessionManager.getAppConfig().getData().getGeneral_config().getSecurity_questions().get(i).getId());
                        jsonObject.put("answer", ""+question_layout.ANSWER_VALUE);
                        answers.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }




                }

                // Only the count is logged; the answers themselves are secret
                Log.e("Final Answers",""+answers.length());




                HashMap<String, String> country = new HashMap<>();
                // The previous screen must pass the sign-up fields as a HashMap extra named
                // "data". That same map becomes the request body, with the answers added.
                HashMap<String, String> data = (HashMap<String, String>) getIntent().getSerializableExtra("data");
                // The answers go as one JSON string, for example
                // [{"question_id":"3","answer":"blue"},{"question_id":"7","answer":""}] for two
                // questions.
                data.put("questions", String.valueOf(answers));
                // Only the keys are logged; the values hold signup secrets
                Log.e("Country",""+data.keySet());
                try {
                    // The sign-up photo, when the form took one, goes with the answers.
                    String image = getIntent().getStringExtra("profile_image");
                    // A null or empty path takes the plain post with the session manager.
                    // Otherwise the file goes through the image variant under the key
                    // profile_image.
                    if (image != null && !image.isEmpty()) {
                        HashMap<String, File> files = new HashMap<>();
                        files.put("profile_image", new File(image));
                        apimanager._post_image_with_secreteonly("REGISTER", "https://portal.example/main-v2.1/public/api/user/signup", data, files);
                    } else
                        apimanager._post_with_secreteonly("REGISTER", "https://portal.example/main-v2.1/public/api/user/signup", data, sessionManager);

                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });

    }

    /**
     * Requests chain by flag: REGISTER saves the access token before the USER_DETAILS post, which
     * is handed the same session manager.
     */
    @Override
    public void onFetchComplete(Object data, String flag) {

        try {
            switch (flag) {
                case "REGISTER": {
                    ModelSignupLogin modelSignupLogin = SingletonGson.getInstance().fromJson("" + data, ModelSignupLogin.class);
                    sessionManager.setAccessToken("" + modelSignupLogin.getData().getAccess_token());

                    HashMap<String, String> fcm_map = new HashMap<>();
                    // Joining with "" sends the text "null" when no Firebase token is available
                    // yet.
                    fcm_map.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
                    fcm_map.put("apk_version", "1.29.41");
                    fcm_map.put("device", "1");
                    fcm_map.put("operating_system", "" + Build.VERSION.SDK_INT);
                    fcm_map.put("manufacture", "" + Build.MANUFACTURER);
                    fcm_map.put("model", "" + Build.MODEL);
                    fcm_map.put("unique_no", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    fcm_map.put("package_name", "com.garvetec.user");

                    apimanager._post("USER_DETAILS", "https://portal.example/main-v2.1/public/api/user/UserDetail", fcm_map, sessionManager);

                }
                break;
                case "USER_DETAILS": {
                    ModelUserDetails modelUserDetails = SingletonGson.getInstance().fromJson("" + data, ModelUserDetails.class);

                    sessionManager.createLoginSession(
                            "" + modelUserDetails.getData().getId(),
                            modelUserDetails.getData().getFirst_name(),
                            modelUserDetails.getData().getLast_name(),
                            modelUserDetails.getData().getEmail(),
                            modelUserDetails.getData().getPassword(),
                            modelUserDetails.getData().getUserPhone(),
                            "" + modelUserDetails.getData().getPhone_code(),
                            "" + modelUserDetails.getData().getUserProfileImage(),
                            "" + modelUserDetails.getData().getUser_gender(),
                            "" + modelUserDetails.getData().getSmoker_type(),
                            "" + modelUserDetails.getData().getAllow_other_smoker(),
                            "" + modelUserDetails.getData().getUserSignupType(),
                            "",  modelUserDetails.getData().getAccount_type());

                    // When the configuration requires user documents, the session is created but
                    // makUserLoggedIn is not called and DocumentActivity opens. Otherwise the user
                    // is marked logged in and sent to module selection if there is more than one
                    // segment, or to the main screen if there is not.
                    if (sessionManager.getAppConfig().getData().getGeneral_config().isUser_document())
                    {
                        Intent intent = new Intent(SecurityQuestion.this, DocumentActivity.class);
                        startActivity(intent);
                    } else {
                        sessionManager.makUserLoggedIn();
                        startActivity(new Intent(SecurityQuestion.this, sessionManager.getAppConfig().getData().getSegments().size() > 1 ? ModuleSelectionScreen.class : NewMainScreenActivity.class));
                    }

                    // A user whose country id is empty or not a number keeps the session's country.
                    if (("" + modelUserDetails.getData().getCountry_id()).matches("[0-9]+"))
                        sessionManager.setcountryid(Integer.parseInt(modelUserDetails.getData().getCountry_id()));

                    // Runs on both branches, after the next screen has been started.
                    finilalizeActivity();

                }
                break;
            }


        } catch (Exception e) {
            // Any exception while parsing or routing shows a generic toast and leaves this screen
            // open, so the user can submit again.
            Toast.makeText(SecurityQuestion.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onAPIRunningState(int state, String flag) {

    }

    @Override
    public void onFetchResultZero(String message, String flag) {
        try {
            switch (flag) {
                case "REGISTER": {
                    Toast.makeText(SecurityQuestion.this, "" + message, Toast.LENGTH_SHORT).show();
                }
                break;
            }

        } catch (Exception ignored){

        }
    }

    /**
     * Hides the keyboard, closes the login screen when the session reports logged in, then
     * finishes this screen.
     */
    private void finilalizeActivity(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        try{
            if (sessionManager.isLoggedIn()){
                // LoginActivity.activity is a static reference; any exception here, such as it
                // being null, is printed and does not stop this screen from finishing.
                LoginActivity.activity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        this.finish();

    }
}
