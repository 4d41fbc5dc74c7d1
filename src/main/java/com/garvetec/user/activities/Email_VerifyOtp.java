/*
 * Lets the user enter an email, requests a one-time code for it from the server, and checks the
 * code the user types against the one in the server's reply. The generate button posts the request
 * through ApiManagerNew, which reports progress to onAPIRunningState and the result to
 * onFetchComplete or onFetchResultZero. A successful fetch stores the parsed reply in
 * modelOTPVerifier and switches from the email card to the code card. The verify button compares
 * against that stored reply, and the re-enter button clears it. The VERIFIER_TYPE extra chooses
 * the ending: FORGOT_VERIFIER opens UpdatePasswordActivity, and any other value returns the email
 * to the caller.
 */
package com.garvetec.user.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelOTPVerifier;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import java.util.HashMap;
import java.util.Optional;

/**
 * Passed to ApiManagerNew as its listener, so request state and results arrive through the
 * overridden callbacks below.
 */
public class Email_VerifyOtp extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    @BindView(R.id.edt_enter_email)
    EditText edt_enter_email;
    @BindView(R.id.otp_generate)
    Button otp_generate;
    @BindView(R.id.register_otp)
    LinearLayout otp_register;
    /**
     * input_email is captured when a code is requested, and it is what the sign-up path returns; a
     * later edit of the field is not picked up.
     */
    String input_OTP, input_email, otp, code;
    GsonBuilder gsonBuilder;
    ProgressDialog pd;
    ApiManagerNew apiManager;
    SessionManager sessionManager;
    private final String TAG="Email_VerifyOtp";
    /**
     * Last parsed server reply; null until a fetch succeeds and reset when the user goes back to
     * email entry.
     */
    private ModelOTPVerifier modelOTPVerifier=null;
    /**
     * Sent as the request's "type" and compared with the two constants below; it stays "" if the
     * intent has no extras.
     */
    String VERIFIER_TYPE="";
    @BindView(R.id.layout_otp)
    CardView layout_otp;

    @BindView(R.id.reenter_email)
    TextView reenterButton;
    @BindView(R.id.edit_verify_otp_email)
    EditText edit_verify_otp_email;

    public static String SIGNUP_VERIFIER="1";
    public static String FORGOT_VERIFIER="2";
    @BindView(R.id.email_layout)
    CardView email_layout;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gsonBuilder = new GsonBuilder();
        apiManager = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        setContentView(R.layout.activity_email__verify_otp);
        ButterKnife.bind(this);
        // Not cancelable, so the user cannot dismiss it while a request runs; only state 2 in
        // onAPIRunningState closes it.
        pd=new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.loading));
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

        try {
            VERIFIER_TYPE=getIntent().getExtras().getString("VERIFIER_TYPE");
        }catch (Exception ex){
            Toast.makeText(this,"No Purpose defined for OTP",Toast.LENGTH_SHORT).show();
            ApporioLog.logE(TAG,"Exception caught while fetch intent "+ex.getMessage());
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        showTypeLayout(1);
        reenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the stored reply keeps a code fetched for the old email from being
                // accepted.
                showTypeLayout(1);
                modelOTPVerifier=null;
            }
        });

        otp_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_OTP=edit_verify_otp_email.getText().toString().trim();
                if(input_OTP.equals("")){
                    Toast.makeText(Email_VerifyOtp.this,R.string.valid_otp,Toast.LENGTH_SHORT).show();
                }else if(! edit_verify_otp_email.getText().toString().equals(modelOTPVerifier.getData().getOtp())){
                    Toast.makeText(Email_VerifyOtp.this,R.string.invalid_otp,Toast.LENGTH_SHORT).show();
                }
                else {
                    // Password reset passes the email field's current text on to
                    // UpdatePasswordActivity and closes this screen.
                    if(VERIFIER_TYPE.equals(FORGOT_VERIFIER)){
                        startActivity(new Intent(Email_VerifyOtp.this, UpdatePasswordActivity.class).putExtra("EMAIL",edt_enter_email.getText().toString()));
                        finish();
                    }else {
                        // Any other type returns input_email as extra "email" with RESULT_OK to
                        // the activity that started this one.
                        Intent result = new Intent();
                        result.putExtra("email", input_email);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }

            }
        });



        otp_generate.setOnClickListener(v -> {
            input_email = edt_enter_email.getText().toString().trim();
            HashMap<String, String> map =new HashMap<>();
            // Body fields: the verifier type, the channel "EMAIL" and the address as user_name;
            // "OTP" is the tag that comes back in the callbacks.
            map.put("type",""+VERIFIER_TYPE);
            map.put("for","EMAIL");
            map.put("user_name",input_email);
                try {
                    apiManager._post_with_secreteonly("OTP","https://api.example/main-v2.1/public/api/user/otp", map, sessionManager);
                }catch(Exception ex){
                    ApporioLog.logE(TAG,"Exception caught while calling API "+ex.getMessage());
                }
        });

    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Drops the last character: "abc" gives "ab", while "" and null come back unchanged because
     * the filter leaves the Optional empty.
     */
    public static String removeLastCharOptional(String s) {
        return Optional.ofNullable(s)
                .filter(str -> str.length() != 0)
                .map(str -> str.substring(0, str.length() - 1))
                .orElse(s);
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // 0 means a request started and 2 means it finished; any other state leaves the dialog as
        // it is.
        if (state==0){
            pd.show();
        }
        if (state==2){
            pd.dismiss();
        }
    }

    /**
     * 1 shows the email card and 2 the code card; other values change nothing.
     */
    private void showTypeLayout(int type){
        if(type==1){
            email_layout.setVisibility(View.VISIBLE);
            layout_otp.setVisibility(View.GONE);
        }else if(type==2){
            email_layout.setVisibility(View.GONE);
            layout_otp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        try {
            // Any exception here, from parsing or from a reply without data, sends the user back
            // to the email card.
            this.modelOTPVerifier = SingletonGson.getInstance().fromJson(""+response, ModelOTPVerifier.class);
            Toast.makeText(this,""+modelOTPVerifier.getMessage(),Toast.LENGTH_SHORT).show();
            showTypeLayout(2);
            // When the server flags auto_fill, its code is written into the input so the user only
            // has to press verify.
            if(modelOTPVerifier.getData().isAuto_fill())
                edit_verify_otp_email.setText(""+modelOTPVerifier.getData().getOtp());
        }catch (Exception ex){
            ApporioLog.logE(TAG,"Exception caught while parsing "+ex.getMessage());
            Toast.makeText(this,R.string.something_went_wrong,Toast.LENGTH_SHORT).show();
            showTypeLayout(1);
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // Shows the server's message and leaves the visible card unchanged.
        Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
    }
}
