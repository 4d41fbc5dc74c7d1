/*
 * Shows the driver card of a trip's details: photo, name, subtitle, phone, rating bar and a rate
 * button, filled from the trip data when the placeholder view is resolved. Tapping the rate
 * button, when the data enables it, opens a dialog whose submit posts the booking id, star rating
 * and comment through ApiManagerNew. The holder itself is the callback for that request. It shows
 * a progress dialog while the call runs, and on success it notifies the OnratingSubmitted listener
 * and closes the rating dialog.
 */
package com.garvetec.user.holders.holderspecificdetails;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.models.ModelSpecificTripDetails;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

@Layout(R.layout.holder_driver_layout)
public class HolderDriver implements ApiManagerNew.APIFETCHER {
    @View(R.id.circular_image)
    CircleImageView circularImage;
    @View(R.id.highlighted_text)
    TextView highlightedText;
    @View(R.id.small_text)
    TextView smallText;

    @View(R.id.rating_texeeet)
    TextView ratingText;

    @View(R.id.rating_driver_btn)
    TextView ratingDriverBtn;
    @View(R.id.phone_number)
    TextView phone_number;


    @View(R.id.ratingBarrr)
    RatingBar ratingBar;


    private Context context;
    /**
     * Trip data for this card; every flag, text and value shown is read through mData.getData().
     */
    private ModelSpecificTripDetails.DataBeanXXXXXX.HolderDriverBean mData;
    /**
     * Replaced with a new Dialog on each enabled tap, so onFetchComplete dismisses the most
     * recently opened one.
     */
    private Dialog rankDialog = null;
    private SessionManager sessionManager;
    private ApiManagerNew apiManagerNew;
    /**
     * Built once in the constructor and toggled by onAPIRunningState for the duration of the
     * rating request.
     */
    private ProgressDialog progressDialog;

    private String BookingId;
    private OnratingSubmitted onratingSubmitted;
    private final String TAG = "HolderDriver";

    public HolderDriver(Context context, ModelSpecificTripDetails.DataBeanXXXXXX.HolderDriverBean mData, String BookingId, OnratingSubmitted onratingSubmitted) {
        this.context = context;
        this.mData = mData;
        this.BookingId = BookingId;
        this.onratingSubmitted = onratingSubmitted;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        // Passes this holder as the fetcher, so the request's state and results come back to the
        // three callbacks below.
        apiManagerNew = new ApiManagerNew(HolderDriver.this, context);
        sessionManager = new SessionManager(context);
    }

    @Resolve
    private void setData() {
        // setVisibility runs first, so if filling the data throws, the visibility flags are
        // already applied. Any exception from either step is shown as a toast and logged rather
        // than propagated.
        try {
            setVisibility();
            setDataAccordingy();
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "" + e.getMessage());
        }
    }


    // When the driver rating button is tapped
    @Click(R.id.rating_driver_btn)
    private void setRateListener() {
        // The button can be visible yet inert: with the enable flag false, a tap does nothing.
        if (mData.getData().isRating_button_enable()) {
            rankDialog = new Dialog(context);
            rankDialog.setContentView(R.layout.holder_rate_driver_layout);
            rankDialog.setCancelable(true);
            // The dialog's own bar, kept apart from the holder's bound one; submit reads the
            // rating from it.
            RatingBar ratingBar = rankDialog.findViewById(R.id.ratingBar);
            TextView submitButton = rankDialog.findViewById(R.id.submit);
            TextView driver_name = rankDialog.findViewById(R.id.driver_name);
            ImageView image = rankDialog.findViewById(R.id.image);
            driver_name.setText(context.getString(R.string.rate) + " " + mData.getData().getHighlighted_text());
            // The view is cast to EditText but held as a TextView; only its text is read on
            // submit.
            final TextView edittext = (EditText) rankDialog.findViewById(R.id.edittext);
            Glide.with(context).load("" + mData.getData().getCircular_image()).into
                    (image);
            submitButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {

                    try {
                        // Values are concatenated with "" so each parameter is a string. For
                        // example, a 3.5-star rating is sent as "3.5".
                        HashMap<String, String> params = new HashMap<>();
                        params.put("booking_id", "" + BookingId);
                        params.put("rating", "" + ratingBar.getRating());
                        params.put("comment", "" + edittext.getText().toString());
                        // The "RATE_DRIVER" key tags this request; the callbacks ignore the key
                        // because it is the only request this holder makes.
                        apiManagerNew._post("RATE_DRIVER", "https://backend.example/main-v2.1/public/api/user/booking/rate/driver", params, sessionManager);
                    } catch (Exception e) {
                        ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                    }
                }
            });
            rankDialog.show();
        }
    }


    /**
     * Applies two independent server flags: one for the rate button, one for the rating text and
     * bar together. GONE rather than INVISIBLE, so hidden views take no space.
     */
    private void setVisibility() throws Exception {
        if (mData.getData().isRating_button_visibility()) {
            ratingDriverBtn.setVisibility(android.view.View.VISIBLE);
        } else {
            ratingDriverBtn.setVisibility(android.view.View.GONE);
        }

        if (mData.getData().isRating_visibility()) {
            ratingText.setVisibility(android.view.View.VISIBLE);
            ratingBar.setVisibility(android.view.View.VISIBLE);
        } else {
            ratingText.setVisibility(android.view.View.GONE);
            ratingBar.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Concatenating with "" turns a null value into the text "null". The getRating().toString()
     * call and the equals on the style text instead throw on null, and the exception reaches
     * setData's catch.
     */
    private void setDataAccordingy() throws Exception {

        // Driver Image
        Glide.with(context).load("" + mData.getData().getCircular_image()).into(circularImage);

        // Driver Name
        highlightedText.setText("" + mData.getData().getHighlighted_text());
        smallText.setText("" + mData.getData().getSmall_text());
        try {
            // Only ever switches the phone view to visible; with a null number its layout-defined
            // visibility is left as is. Any exception here is swallowed so the rating fields below
            // still get filled.
            if (mData.getData().getPhone_number() != null) {
                phone_number.setVisibility(android.view.View.VISIBLE);
            }

            phone_number.setText("" + mData.getData().getPhone_number());
        } catch (Exception e) {

        }
        // Rating setting
        ratingDriverBtn.setText("" + mData.getData().getRating_button_text());
        ratingDriverBtn.setTextColor(Color.parseColor("#3498db"));
        // Any style other than exactly "BOLD", including "bold", gets a normal typeface.
        if (mData.getData().getRating_button_text_style().equals("BOLD")) {
            ratingDriverBtn.setTypeface(null, Typeface.BOLD);
        } else {
            ratingDriverBtn.setTypeface(null, Typeface.NORMAL);
        }
        ratingText.setText("" + mData.getData().getRating());
        // The same rating value drives both the text and the bar, so it must parse as a float. For
        // example, "4.5" fills four and a half stars.
        ratingBar.setRating(Float.parseFloat("" + mData.getData().getRating().toString()));
    }

    @Override
    public void onAPIRunningState(int requestCode, String urlKey) {
        // A request code of 0 marks a running call. Any other code hides the dialog, and the
        // isShowing check avoids dismissing one that is not open.
        if (requestCode == 0) {
            progressDialog.show();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFetchComplete(Object data, String urlKey) {
        // The listener is told before the dialog closes. There is no check of the response content
        // here.
        onratingSubmitted.onRate();
        rankDialog.dismiss();
    }

    @Override
    public void onFetchResultZero(String message, String urlKey) {


    }

    /**
     * Implemented by the screen that hosts the card, which learns here that a rating was accepted.
     */
    public interface OnratingSubmitted {
        public void onRate();
    }
}
