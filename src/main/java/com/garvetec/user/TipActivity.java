/*
 * Lets the rider add a tip for a booking. onCreate fills the driver's rating, name and image from
 * intent extras. initButtonData then reads the tip choices from the shared TripData, and
 * setDataToTextView puts the "5P", "7P" and "10P" amounts on three buttons. Picking a button
 * highlights it and copies its amount into et_amount. Submit checks that text and posts it through
 * ApiManagerNew together with the BOOKING_ID extra. The API callbacks drive the progress dialog,
 * and a result of "1" returns RESULT_OK with a tip_done extra to the caller.
 */
package com.garvetec.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garvetec.user.activities.TipModel;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class TipActivity extends BaseClassFragmentActivity implements View.OnClickListener, ApiManagerNew.APIFETCHER {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;
    @BindView(R.id.ll_compliment)
    LinearLayout ll_compliment;
    @BindView(R.id.cv_driver_img)
    CircleImageView cv_driver_img;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_add_tip)
    TextView tv_add_tip;
    @BindView(R.id.rating_bar)
    RatingBar rating_bar;
    @BindView(R.id.tv_amnt_one)
    TextView tv_amnt_one;
    @BindView(R.id.tv_amnt_two)
    TextView tv_amnt_two;
    @BindView(R.id.tv_amnt_three)
    TextView tv_amnt_three;
    @BindView(R.id.ll_amnt_one)
    LinearLayout ll_amnt_one;
    @BindView(R.id.ll_amnt_two)
    LinearLayout ll_amnt_two;
    @BindView(R.id.ll_amnt_three)
    LinearLayout ll_amnt_three;
    @BindView(R.id.ll_choose_amnt)
    LinearLayout ll_choose_amnt;
    @BindView(R.id.ll_choose_amount)
    TextView ll_choose_amount;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.rl_submit)
    Button rl_submit;
    @BindView(R.id.ll_previous_amnt)
    LinearLayout ll_previous_amnt;
    @BindView(R.id.tv_currency)
    TextView tv_currency;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.max_value)
    TextView max_value;

    /**
     * Amount last chosen or typed. Submit re-reads it from et_amount, so a button choice only
     * counts through the text it copied there.
     */
    String tip_amnt;
    ApiManagerNew apiManagerNew;
    SessionManager sessionmanager;
    ProgressDialog progressDialog;
    TripData tripData;
    /**
     * Tip choices keyed "5P", "7P" and "10P". The map stays null until setDataToTextView runs,
     * which is why the submit check tests it for null.
     */
    HashMap<String, Long> percents;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);

        ButterKnife.bind(this);

        apiManagerNew = new ApiManagerNew(TipActivity.this, this);
        sessionmanager = new SessionManager(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));


        try {
            // The rating is parsed first, so missing extras or an unparsable rating throw here.
            // The empty catch then skips the name and image as well.
            rating_bar.setRating(Float.parseFloat("" + getIntent().getExtras().getString("driver_rating")));
            tv_driver_name.setText(" " + getIntent().getExtras().getString("DRIVER_NAME"));
            Glide.with(TipActivity.this).load("" + getIntent().getExtras().getString("DRIVER_IMAGE")).into(cv_driver_img);
            Log.d("**TIP_DRIVER_IMAGE--", "" + getIntent().getExtras().getString("DRIVER_IMAGE"));

        } catch (Exception e) {

        }


        // Listeners are registered at once, even while the delayed fill is pending. A submit in
        // that second finds percents null and skips the maximum check.
        initButtonData();
        initializeClickListeners();

    }

    private void initButtonData() {

        // TripData is a shared singleton, so a total set elsewhere in the app is seen here.
        tripData = TripData.getInstance();

        // A total of exactly 0.0 counts as not yet set: it is seeded from the session, and the
        // buttons fill one second later behind the progress dialog. A nonzero total fills them at
        // once.
        if (tripData.getTotalCostForTrip() == 0.0) {
            // "0" + keeps a total that was never stored ("") from throwing: it counts as 0.
            tripData.setTotalCostForTrip(Double.parseDouble("0" + sessionmanager.getCurrentTotalCost()));

            progressDialog.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    setDataToTextView();

                }
            }, 1000);

        } else {
            setDataToTextView();
        }


    }

    private void setDataToTextView() {

        // Dismisses the dialog shown on the delayed path. On the direct path the dialog is not
        // showing, so this step is skipped.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        percents = tripData.getPercent();

                // A key missing from the map makes String.valueOf return "null", and that text is
                // what the button shows.
                tv_amnt_one.setText(""+String.valueOf(percents.get("5P")));
                tv_amnt_two.setText(""+String.valueOf(percents.get("7P")));
                tv_amnt_three.setText("" + String.valueOf(percents.get("10P")));

                // The maximum shown is the "10P" amount, the same cap that submit enforces.
                max_value.setText(getResources().getString(R.string.max) + " " + String.valueOf(percents.get("10P")));

    }

    private void initializeClickListeners() {

        ll_back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ll_skip.setOnClickListener(this);
        ll_compliment.setOnClickListener(this);
        tv_amnt_one.setOnClickListener(this);
        tv_amnt_two.setOnClickListener(this);
        // The third amount is clickable only through its container, while the first two register
        // both the text and the container.
        ll_amnt_three.setOnClickListener(this);
        ll_amnt_two.setOnClickListener(this);
        ll_amnt_one.setOnClickListener(this);
        rl_submit.setOnClickListener(this);
        ll_choose_amount.setOnClickListener(this);
        cancel.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // Skip, back and cancel all close the screen without calling setResult, so the caller gets
        // the default cancelled result and no tip_done extra.
        switch (v.getId()) {
            case R.id.ll_skip:
            case R.id.ll_back:
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.et_amount:
                tip_amnt = et_amount.getText().toString();
                break;
            case R.id.tv_amnt_one:
            case R.id.ll_amnt_one:
                // Each amount case turns the chosen amount white on a filled circle and resets the
                // other two to black on an outlined circle. It then copies the amount into
                // et_amount, the text that submit will read.
                tv_amnt_three.setTextColor(getResources().getColor(R.color.pure_black));
                tv_amnt_two.setTextColor(getResources().getColor(R.color.pure_black));
                tv_amnt_one.setTextColor(getResources().getColor(R.color.pure_white));
                ll_amnt_one.setBackground(getResources().getDrawable(R.drawable.black_circle_filled_border));
                ll_amnt_two.setBackground(getResources().getDrawable(R.drawable.black_circle_border));
                ll_amnt_three.setBackground(getResources().getDrawable(R.drawable.black_circle_border));
                et_amount.setText(tv_amnt_one.getText().toString());
                tip_amnt = tv_amnt_one.getText().toString();
                Log.d("**TIP_ANT-1", tip_amnt);
                break;
            case R.id.tv_amnt_two:
            case R.id.ll_amnt_two:
                tv_amnt_three.setTextColor(getResources().getColor(R.color.pure_black));
                tv_amnt_two.setTextColor(getResources().getColor(R.color.pure_white));
                tv_amnt_one.setTextColor(getResources().getColor(R.color.pure_black));
                ll_amnt_two.setBackground(getResources().getDrawable(R.drawable.black_circle_filled_border));
                ll_amnt_one.setBackground(getResources().getDrawable(R.drawable.black_circle_border));
                ll_amnt_three.setBackground(getResources().getDrawable(R.drawable.black_circle_border));
                et_amount.setText(tv_amnt_two.getText().toString());
                tip_amnt = tv_amnt_two.getText().toString();
                Log.d("**TIP_ANT-2", tip_amnt);
                break;
            case R.id.ll_amnt_three:
                tv_amnt_three.setTextColor(getResources().getColor(R.color.pure_white));
                tv_amnt_two.setTextColor(getResources().getColor(R.color.pure_black));
                tv_amnt_one.setTextColor(getResources().getColor(R.color.pure_black));
                ll_amnt_three.setBackground(getResources().getDrawable(R.drawable.black_circle_filled_border));
                ll_amnt_one.setBackground(getResources().getDrawable(R.drawable.black_circle_border));
                ll_amnt_two.setBackground(getResources().getDrawable(R.drawable.black_circle_border));
                et_amount.setText(tv_amnt_three.getText().toString());
                tip_amnt = tv_amnt_three.getText().toString();
                Log.d("**TIP_ANT-3", tip_amnt);
                break;
            case R.id.ll_choose_amount:

                // Swaps the choose-amount prompt for the amount entry area, hides the keyboard,
                // then asks for it again on et_amount.
                ll_choose_amount.setVisibility(View.GONE);
                ll_choose_amnt.setVisibility(View.VISIBLE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_amount.getWindowToken(), 0);
                imm.showSoftInput(et_amount, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.rl_submit:
                // The field is read at submit time, so a typed amount overrides a button choice
                // made earlier.
                tip_amnt = et_amount.getText().toString();
                Log.d("**TIP_ANT-2", tip_amnt);

                // Only the empty string is refused here. Whitespace or other text goes on to
                // parseLong and lands in the catch.
                if (!tip_amnt.equals("")) {


                    try {

                        // The amount must parse as a whole number no greater than "10P". With "10P" =
                        // 50, 60 is refused and 50 is sent. Text such as "5.5" makes parseLong throw,
                        // and the catch below shows why instead of posting.
                        if (percents!=null && Long.parseLong(tip_amnt) > percents.get("10P"))
                        {
                            Toast.makeText(this, getString(R.string.maximaum_tip_allowed)+String.valueOf(percents.get("10P")), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        HashMap<String, String> params = new HashMap<>();
                        // A missing BOOKING_ID key is sent as the text "null", while missing
                        // extras throw into the catch and nothing is posted.
                        params.put("booking_id", "" + getIntent().getExtras().getString("BOOKING_ID"));
                        params.put("tip_amount", "" + tip_amnt);

                        // The reply is handled by the APIFETCHER callbacks below, and the screen
                        // stays open until then.
                        apiManagerNew._post("tip_amount", "https://api.example/main-v2.1/public/api/user/AddTip", params, sessionmanager);

                    } catch (Exception e) {
                        Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                } else {

                    Toast.makeText(this, R.string.select_tip_amount, Toast.LENGTH_SHORT).show();


                }

                break;
        }
    }

    @Override
    public void onAPIRunningState(int code, String api) {

        // Any exception from showing or dismissing the dialog, such as one raised after the screen
        // has closed, is swallowed here.
        try {
            // 0 shows the dialog, and any other state dismisses it.
            if (code == 0) {

                progressDialog.show();
            } else {

                progressDialog.dismiss();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onFetchComplete(Object data, String api) {

        Log.d("**TIP SCRIPT==", "" + data);


        // The reply is turned to text and parsed into TipModel with the shared Gson instance.
        TipModel tipModel = SingletonGson.getInstance().fromJson("" + data, TipModel.class);

        // Only result "1" shows the message, returns RESULT_OK with the tip_done extra and closes
        // the screen. Any other result leaves the screen open with no message.
        if (tipModel.getResult().equals("1")) {

            Toast.makeText(this, "" + tipModel.getMessage(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("tip_done", "tip_done");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Zero-result replies are ignored, so the screen stays open and the user sees no message.
     */
    @Override
    public void onFetchResultZero(String msg, String api) {

    }
}
