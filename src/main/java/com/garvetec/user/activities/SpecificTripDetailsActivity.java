/*
 * Shows the details of one booking, whose id arrives as the BOOKING_ID intent extra, and offers
 * tracking, cancelling, invoice mail, coupon entry and support from a row of bottom buttons. Every
 * server call goes through ApiManagerNew with a string tag, and the replies come back to
 * onAPIRunningState and onFetchComplete, which switch on that tag. A detail reply rebuilds the
 * PlaceHolderView with one holder per section the server marks visible, then shows or hides each
 * bottom button. Cancelling takes several steps: fetch the reasons, pick one, confirm it, post the
 * cancel, then reload the details. The details also reload on resume, on pull-to-refresh, after a
 * driver rating and on a type-1 EventBus event while the screen is in the foreground.
 */
package com.garvetec.user.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ChooseOneAdapter;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.ItemChooseOne;
import com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog.MyCustomDialogs;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.holders.holderspecificdetails.HolderBookingDescription;
import com.garvetec.user.holders.holderspecificdetails.HolderChildDetails;
import com.garvetec.user.holders.holderspecificdetails.HolderDriver;
import com.garvetec.user.holders.holderspecificdetails.HolderMapImage;
import com.garvetec.user.holders.holderspecificdetails.HolderMetering;
import com.garvetec.user.holders.holderspecificdetails.HolderPickDropLocation;
import com.garvetec.user.holders.holderspecificdetails.HolderReceipt;
import com.garvetec.user.models.ModelCancelReasion;
import com.garvetec.user.models.ModelMailInvoice;
import com.garvetec.user.models.ModelNotificationType;
import com.garvetec.user.models.ModelSpecificTripDetails;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the reply listener for ApiManagerNew and as the callback that HolderDriver calls
 * once a rating has been submitted.
 */
public class SpecificTripDetailsActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER, HolderDriver.OnratingSubmitted {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.placeholder)
    PlaceHolderView placeholder;

    /*---------------------------------------------------------------------------------------------------------------------- VARIABLES------------------------------------------------------------------------------------*/
    @BindView(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;
    /**
     * Built with this activity as both context and listener, so every request started through it
     * reports back to the callbacks in this class.
     */
    private ApiManagerNew apiManagerNew;
    final private String TAG = "SpecificTripDetailsActivity";
    /**
     * Request body shared by the detail reload, the cancel-reason fetch and the cancel post.
     * callAPI and the cancel confirmation clear it before filling it.
     */
    private HashMap<String, String> data = new HashMap<>();
    private SessionManager sessionManager;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Last parsed detail reply. It stays null until the first TRIP_SPECIFIC_DETAIL reply arrives,
     * which getCurrency has to cope with.
     */
    private ModelSpecificTripDetails modelSpecificTripDetails;
    @BindView(R.id.tracking_btn)
    TextView trackingBtn;
    @BindView(R.id.cance_trip_btn)
    TextView canceTripBtn;
    @BindView(R.id.mail_invoice_btn)
    TextView mailInvoiceBtn;
    @BindView(R.id.support_btn)
    TextView supportBtn;
    /**
     * Shown only while the invoice mail request runs; its message is set once in onCreate.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.coupon_btn)
    TextView couponBtn;

    /**
     * Reasons from the last CANCEL_REASION reply. The confirmation step reads the chosen reason's
     * id from it by position, so it must still hold the list the picker was built from.
     */
    private ModelCancelReasion modelCancelReasion;


    /*----------------------------------------------------------------------------------------------------------------------ON CREATE --------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_trip_details);
        // Binding must run before the listener setup below, because it fills the view fields that
        // are null until then.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.sending_invoice));
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);

        back.setOnClickListener(v -> finish());

        // Pull-to-refresh only clears the holders and reloads. The spinner is started and stopped
        // by onAPIRunningState, not by this listener.
        swiperefreshLayout.setOnRefreshListener(() -> {
            try {
                placeholder.removeAllViews();
                callAPI();
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }
        });


        trackingBtn.setOnClickListener(v -> {
            try {
                // The tracking screen gets the same booking id. If the extras are missing, the
                // resulting exception is shown in a toast instead of ending the activity.
                startActivity(new Intent(SpecificTripDetailsActivity.this, TrackingActivity.class).putExtra("BOOKING_ID",
                        "" + getIntent().getExtras().getString("BOOKING_ID")));
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });

        mailInvoiceBtn.setOnClickListener(v -> {
            showMailInvoiceDialog();
        });

        canceTripBtn.setOnClickListener(v -> {
            try {

                // Only the booking id is sent. The reply is handled under CANCEL_REASION in
                // onFetchComplete, which opens the reason picker.
                data.put("booking_id", "" + getIntent().getExtras().getString("BOOKING_ID"));
                apiManagerNew._post("CANCEL_REASION", "https://rides-backend.example/main-v2.1/public/api/user/cancelReasons", data, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        couponBtn.setOnClickListener(v -> {
            showCouponDialog();
        });

         /*Customer Support Activity*/
        supportBtn.setOnClickListener(v -> {
            startActivity(new Intent(SpecificTripDetailsActivity.this, CustomerSupportActivity.class));
        });
    }


    /*-----------------------------------------------------------------------------------------------------------------------ON RESUME ----------------------------------------------------------------------------------*/

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the details on every resume, including the first one after onCreate.
        try {
            callAPI();
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
        // Paired with the unregister in onPause, so events reach this screen only between resume
        // and pause.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread. The string is
     * parsed as a notification and only type 1 triggers a reload; a parse failure is shown in a
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        try {
            ModelNotificationType modelNotificationType = SingletonGson.getInstance().fromJson("" + event, ModelNotificationType.class);
            if (modelNotificationType.getType() == 1) {
                callAPI();
            }
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks for an email address and posts it under the SEND_INVOVE tag. The booking id goes into
     * the request path, not the body, which holds only the email.
     */
    private void showMailInvoiceDialog() {
        try {

            final AlertDialog.Builder alert = new AlertDialog.Builder(SpecificTripDetailsActivity.this);
            alert.setTitle(getString(R.string.mail_invoice));
            alert.setMessage(R.string.please_enter_your_mail_on_which_you_want_to_send_mail);

            // Set an EditText view to get user input
            final EditText input = new EditText(SpecificTripDetailsActivity.this);

            // The email variation gives the field an email-address keyboard.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            alert.setView(input);
            alert.setPositiveButton(getString(R.string.ok), (dialog, whichButton) -> {
                try {

                    HashMap<String, String> param = new HashMap<>();
                    param.put("email", "" + input.getText().toString());
                    apiManagerNew._post("SEND_INVOVE", "https://rides-backend.example/main-v2.1/public/api/user/booking/invoice/" + getIntent().getExtras().getString("BOOKING_ID"), param, sessionManager);
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            });

            alert.setNegativeButton("" + getString(R.string.cancel), (dialog, which) -> dialog.cancel());

            alert.show();
        } catch (Exception e) {


        }

    }


    /**
     * Opens a text dialog for a coupon code; the input capitalises each word as it is typed.
     */
    private void showCouponDialog() {


        final AlertDialog.Builder alert = new AlertDialog.Builder(SpecificTripDetailsActivity.this);
        alert.setTitle(getString(R.string.apply_coupon));
        alert.setMessage(R.string.enter_coupon_text_for_ride_details_screen);

        // Set an EditText view to get user input
        final EditText input = new EditText(SpecificTripDetailsActivity.this);
        input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT);
        alert.setView(input);

        // Pressing Apply shows the entered text in a toast.
        alert.setPositiveButton(getString(R.string.apply), (dialog, whichButton) -> {
            Toast.makeText(this, "" + input.getText().toString(), Toast.LENGTH_SHORT).show();
        });

        alert.setNegativeButton("" + getString(R.string.cancel), (dialog, which) -> dialog.cancel());

        alert.show();
    }

    /**
     * Lists the stored cancel reasons as single-choice rows, with the cancel charge in the title.
     * modelCancelReasion must already be filled, or the title line throws.
     */
    private void showCancelDialog() throws Exception {

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Cancel Charger  " + modelCancelReasion.getCancel_charges());
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < modelCancelReasion.getData().size(); i++) {
            arrayAdapter.add("" + modelCancelReasion.getData().get(i).getReason());
        }


        builderSingle.setNegativeButton(
                getResources().getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());

        builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
            try {
                data.put("booking_id", "" + getIntent().getExtras().getString("BOOKING_ID"));
                apiManagerNew._post("CANCEL_REASION", "https://rides-backend.example/main-v2.1/public/api/user/cancelReasons", data, sessionManager);
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }
            dialog.dismiss();

        });
        builderSingle.show();
    }

    /**
     * Resets the shared body to just the booking id and requests the details; the reply arrives in
     * onFetchComplete under TRIP_SPECIFIC_DETAIL. It throws when the intent has no extras, and
     * every caller wraps it in try/catch.
     */
    private void callAPI() throws Exception {
        data.clear();
        data.put("booking_id", "" + getIntent().getExtras().getString("BOOKING_ID"));
        apiManagerNew._post("TRIP_SPECIFIC_DETAIL", "https://rides-backend.example/main-v2.1/public/api/user/booking/history/detail", data, sessionManager);
        // Emptying the list right after queuing the request leaves the screen blank until the
        // reply rebuilds it.
        placeholder.removeAllViews();
    }

    @Override
    public void onAPIRunningState(int state, String methodName) {
        // State 0 marks the start of a request; any other value marks its end. Only the invoice
        // tag uses the progress dialog.
        if (methodName.equals("SEND_INVOVE")) {
            if (state == 0) {
                progressDialog.show();
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } else {
            // Every other tag, including the detail, reason and cancel requests, drives the
            // pull-to-refresh spinner.
            if (state == 0) {
                swiperefreshLayout.setRefreshing(true);
            } else {
                swiperefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onFetchComplete(Object result, String methodName) {
        try {
            switch (methodName) {
                case "TRIP_SPECIFIC_DETAIL":
                    modelSpecificTripDetails = SingletonGson.getInstance().fromJson("" + result, ModelSpecificTripDetails.class);
                    // Emptied again here: two reloads can overlap, and each reply adds its holders.
                    placeholder.removeAllViews();
                    addHolder(modelSpecificTripDetails);
                    setVisibilityOfBottomButton(modelSpecificTripDetails.getData().getButton_visibility());
                    break;
                case "CANCEL_RIDE":
                    // A successful cancel is followed by a full detail reload rather than a local
                    // update of the screen.
                    callAPI();
                    break;

                case "CANCEL_REASION":
                    modelCancelReasion = SingletonGson.getInstance().fromJson("" + result, ModelCancelReasion.class);
                    showResonseDialog();
                    break;
                case "SEND_INVOVE":
                    ModelMailInvoice modelMailInvoice = SingletonGson.getInstance().fromJson("" + result, ModelMailInvoice.class);
                    // The snackbar shows the server's own message text.
                    Snackbar.make(root, modelMailInvoice.getMessage(), Snackbar.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            // Parse failures and missing fields are only logged; the user sees no message.
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }

    }

    /**
     * Builds a pick-one dialog from the stored reasons, then asks for confirmation before posting
     * the cancel with the chosen reason.
     */
    private void showResonseDialog() {

        String title = getResources().getString(R.string.choose_cancelation_reson);
        // The message is null when the charge string is exactly "0", so no fee line shows.
        // Otherwise it joins the first fee string, the code, the charge and the second fee string
        // with spaces; code X and charge 5 give "first X 5 second". A null charge throws here, and
        // onFetchComplete's catch only logs it.
        String mesage = modelCancelReasion.getCancel_charges().equals("0") ? null : getString(R.string.cancellation_fee_first) + " " + modelCancelReasion.getCode() + " " +
                modelCancelReasion.getCancel_charges() + " " + getString(R.string.will_be_applied_second);
        List<ItemChooseOne> chooseOnes = new ArrayList<>();
        for (ModelCancelReasion.DataBean item : modelCancelReasion.getData()) {
            // Only the reason text is shown. The row's position is what later leads back to the
            // reason id.
            chooseOnes.add(new ItemChooseOne(0, null, item.getReason(), null));
        }
        MyCustomDialogs dialogs = new MyCustomDialogs(this);
        dialogs.chooseOneDialog(title, mesage, chooseOnes, new ChooseOneAdapter.onItemClick() {
            @Override
            public void onClick(ItemChooseOne item, int position) {
                // The confirmation message quotes the chosen reason's title.
                String mesage = getString(R.string.you_want_to_cancel) + " \" " + item.getMainTitle() + " \"";
                Dialog areYouSureDialog = new Dialog(SpecificTripDetailsActivity.this);
                StaticUtilities.showDialog(areYouSureDialog, getResources().getString(R.string.are_you_sure), mesage,
                        R.drawable.ic_baseline_warning_24,
                        getResources().getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both the confirmation and the picker close before the cancel
                                // request is sent.
                                areYouSureDialog.dismiss();
                                dialogs.chooseDialogDismiss();
                                try {
                                    // The body is rebuilt so it carries only the booking id and
                                    // reason id. The position is valid in getData() because the
                                    // rows were added from that list in the same order.
                                    data.clear();
                                    data.put("booking_id", "" + getIntent().getExtras().getString("BOOKING_ID"));
                                    data.put("cancel_reason_id", "" + modelCancelReasion.getData().get(position).getId());
                                    apiManagerNew._post("CANCEL_RIDE", "https://rides-backend.example/main-v2.1/public/api/user/booking/cancel", data, sessionManager);
                                } catch (Exception e) {
                                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                                }
                            }
                        }, getResources().getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                areYouSureDialog.dismiss();
                                dialogs.chooseDialogDismiss();
                            }
                        }, 1);
                areYouSureDialog.show();
            }
        }).show();


    }

    @Override
    public void onFetchResultZero(String msg, String methodName) {
        // Any tag's empty or failed result is reported only as a toast; the screen is left as it
        // is.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes the first whitespace-separated word of the booking description's highlighted right
     * text, so "$ 12.50" gives "$". Any missing step in that chain, including no detail loaded
     * yet, falls back to a single space.
     */
    public String getCurrency() {
        String currency = " ";
        try {

            currency = modelSpecificTripDetails.getData().getHolder_booking_description().getData().getHighlighted_right_text().split("\\s+")[0];

        } catch (Exception e) {
            currency = " ";
        }
        return currency;
    }


    /**
     * Appends one holder per section whose visibility flag is set, in a fixed order: map, booking
     * description, pick and drop, family member, driver, metering, receipt. Nothing is removed
     * here, so the caller has to empty the PlaceHolderView first.
     */
    private void addHolder(ModelSpecificTripDetails modelSpecificTripDetails) {

        if (modelSpecificTripDetails.getData().getHolder_map_image().isVisibility()) {

            // The travel map is read only when the main map is visible. When both are visible, the
            // holder gets both images plus actual and estimated price, distance and time.
            if (modelSpecificTripDetails.getData().getHolder_travel_map_image().isVisibility()) {

                String currency = getCurrency();

                HashMap<String, String> mapData = new HashMap<>();
                // The currency goes after the amount: price 12.5 with currency "$" gives "12.5 $".
                mapData.put("actual_price", modelSpecificTripDetails.getData().getActual_price() + " " + currency);
                mapData.put("actual_distance", "" + modelSpecificTripDetails.getData().getActual_travel_distance());
                mapData.put("actual_time", "" + modelSpecificTripDetails.getData().getActual_travel_time());
                mapData.put("estimate_price", modelSpecificTripDetails.getData().getEstimate_price() + " " + currency);
                mapData.put("estimate_distance", "" + modelSpecificTripDetails.getData().getEstimate_distance());
                mapData.put("estimate_time", "" + modelSpecificTripDetails.getData().getEstimate_time());
                placeholder.addView(new HolderMapImage(this, this, modelSpecificTripDetails.getData().getHolder_map_image().getData().getMap_image(), modelSpecificTripDetails.getData().getHolder_travel_map_image().getData().getActual_Map_image(), mapData));


            } else {
                // With only the main map visible, the holder gets just that one image.
                placeholder.addView(new HolderMapImage(this, this, modelSpecificTripDetails.getData().getHolder_map_image().getData().getMap_image()));
            }
        }
        if (modelSpecificTripDetails.getData().getHolder_booking_description().isVisibility()) {
            placeholder.addView(new HolderBookingDescription(modelSpecificTripDetails.getData().getHolder_booking_description().getData(), getIntent().getExtras().getString("BOOKING_ID")));
        }
        if (modelSpecificTripDetails.getData().getHolder_pickdrop_location().isVisibility()) {
            placeholder.addView(new HolderPickDropLocation(modelSpecificTripDetails.getData().getHolder_pickdrop_location().getData()));
        }
        // Only the family-member section is guarded, so when it is missing it is skipped silently.
        // A missing section anywhere else throws up to onFetchComplete's catch, and the holders
        // added before it stay on screen.
        try {
            if (modelSpecificTripDetails.getData().getHolder_family_member().getVisibility()) {
                placeholder.addView(new HolderChildDetails(modelSpecificTripDetails.getData().getHolder_family_member()));
            }
        } catch (Exception e) {

        }

        if (modelSpecificTripDetails.getData().getHolder_driver().isVisibility()) {
            // The driver holder gets this activity as its rating callback, and that callback leads
            // to onRate and a reload.
            placeholder.addView(new HolderDriver(this, modelSpecificTripDetails.getData().getHolder_driver(), "" + getIntent().getExtras().getString("BOOKING_ID"), this));
        }
        if (modelSpecificTripDetails.getData().getHolder_metering().isVisibility()) {
            placeholder.addView(new HolderMetering(modelSpecificTripDetails.getData().getHolder_metering()));
        }
        if (modelSpecificTripDetails.getData().getHolder_receipt().isVisibility()) {
            placeholder.addView(new HolderReceipt(this, modelSpecificTripDetails.getData().getHolder_receipt()));
        }

    }


    /**
     * GONE rather than INVISIBLE, so a hidden button takes up no space in the bar.
     */
    private void setVisibilityOfBottomButton(ModelSpecificTripDetails.DataBeanXXXXXX.ButtonVisibilityBean data) {
        trackingBtn.setVisibility(data.isTrack() ? View.VISIBLE : View.GONE);
        canceTripBtn.setVisibility(data.isCancel() ? View.VISIBLE : View.GONE);
        mailInvoiceBtn.setVisibility(data.isMail_invoice() ? View.VISIBLE : View.GONE);
        supportBtn.setVisibility(data.isSupport() ? View.VISIBLE : View.GONE);
        couponBtn.setVisibility(data.isCoupon() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by HolderDriver after a rating is submitted. It reloads the details and shows any
     * failure in a snackbar.
     */
    @Override
    public void onRate() {
        try {
            callAPI();
        } catch (Exception e) {
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }
}
