/*
 * Fills one active-ride row of a PlaceHolderView list from a ModelFragmentActiveRideds.DataBean.
 * The Placer annotations bind the layout and views. When the row is resolved, SetDataAccordingly
 * first applies the visibility flags from the data, then the texts, colours, fare and driver
 * details. Tapping the row opens the trip details screen for the ride's booking. Errors while
 * filling are caught and logged, so a bad field can leave the row partly filled instead of
 * crashing the list.
 */
package com.garvetec.user.holders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.activities.SpecificTripDetailsActivity;
import com.garvetec.user.models.ModelFragmentActiveRideds;
import com.garvetec.user.utils.ApporioLog;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

@Layout(R.layout.holder_active_ride)
public class HolderActiveRide {

    private Context context;
    private ModelFragmentActiveRideds.DataBean mData;

    /**
     * The context is used to start activities, to load images with Glide and to show toasts; mData
     * stays the same for the holder's whole life.
     */
    public HolderActiveRide(Context context, ModelFragmentActiveRideds.DataBean activeRideds) {
        this.context=context;
        this.mData=activeRideds;
    }

    /**
     * The booking id is sent as a string extra, so a numeric id 15 arrives as "15".
     */
    @Click(R.id.root)
    public void setRootClick()
    {
        context.startActivity(new Intent(context,SpecificTripDetailsActivity.class).putExtra("BOOKING_ID",""+mData.getBooking_id()));
    }

    @View(R.id.highlighted_text)
    TextView highlightedText;
    @View(R.id.small_text)
    TextView smallText;
    @View(R.id.value_text)
    TextView valueText;
    @View(R.id.pick_address_txt)
    TextView pickAddressTxt;
    @View(R.id.est_fare)
    TextView est_fare;
    @View(R.id.drop_address_txt)
    TextView dropAddressTxt;
    @View(R.id.status_text)
    TextView statusText;
    @View(R.id.driver_name)
    TextView driverName;
    @View(R.id.rating_text)
    TextView ratingText;
    @View(R.id.driver_image)
    CircleImageView driverImage;
    @View(R.id.ratingBar)
    RatingBar ratingBar;
    @View(R.id.driver_layout)
    LinearLayout driverLayout;


    /**
     * Visibility goes first; if it throws, setData is skipped and the row keeps its layout
     * defaults.
     */
    @Resolve
    private void SetDataAccordingly() {
       try {
           setVisibility();
           setData();
       }
       catch (Exception ex)
       {
           ApporioLog.logE("HolderActiveRide",""+ex.getMessage());
       }
    }

    private void setVisibility() throws Exception {
            if (mData.isDriver_block_visibility()) {
                driverLayout.setVisibility(android.view.View.VISIBLE);
            } else {
                driverLayout.setVisibility(android.view.View.GONE);
            }

            if (mData.isDrop_visibility()) {
                dropAddressTxt.setVisibility(android.view.View.VISIBLE);
            } else {
                dropAddressTxt.setVisibility(android.view.View.GONE);
            }

            if (mData.isPick_visibility()) {
                pickAddressTxt.setVisibility(android.view.View.VISIBLE);
            } else {
                pickAddressTxt.setVisibility(android.view.View.GONE);
            }
    }

    private void setData() throws Exception {

         try {
             highlightedText.setText("" + mData.getHighlighted_text());
             // An empty colour string keeps the layout's colour. This value reaches
             // Color.parseColor unchanged, so it must already include the leading #, for example
             // "#00AA00". A null value throws here, and the outer catch then skips every later
             // field.
             if (!mData.getHighlighted_left_text_color().equals("")) {
                 highlightedText.setTextColor(Color.parseColor(mData.getHighlighted_left_text_color()));
             }

             smallText.setText("" + mData.getSmall_text());

             valueText.setText("" + mData.getValue_text());
             // Value and status colours arrive without the #, which is prepended here: "FF5722"
             // becomes "#FF5722". An invalid colour throws IllegalArgumentException, and the outer
             // catch leaves the remaining fields unset.
             valueText.setTextColor(Color.parseColor("#" + mData.getValue_color()));

             pickAddressTxt.setText("" + mData.getPick_text());


             try {
                 // The estimate is reformatted to two decimals with English digits and a dot, so
                 // "12.5" shows as "12.50". Non-numeric input shows a toast and the raw text
                 // instead.
                 Double estimate = Double.valueOf(mData.getEstimate_bill());
                 est_fare.setText(String.format(Locale.ENGLISH, "%.2f", estimate));
             }
             catch (Exception ex)
             {
                 Toast.makeText(context,"error"+ex.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                 est_fare.setText(""+mData.getEstimate_bill());
             }


             dropAddressTxt.setText("" + mData.getDrop_location());

             statusText.setText("" + mData.getStatus_text());
             statusText.setTextColor(Color.parseColor("#" + mData.getStatus_color()));



             // Driver fields have their own catch, so a bad image or rating stops only the
             // remaining driver fields. The rating goes through string concatenation, so a null
             // rating becomes "null", parseFloat throws and the rating text stays unset.
             try {
                 Glide.with(context).load("" + mData.getDriver_image()).into(driverImage);
                 driverName.setText("" + mData.getDriver_name());
                 ratingBar.setRating(Float.parseFloat(""+mData.getDriver_rating()));
                 ratingText.setText("" + mData.getDriver_rating());
             }
             catch (Exception ex)
             {
                 Log.e("Exception",""+ex.getMessage());
             }
         }
         catch (Exception ex)
         {
             Log.e("Exception",""+ex.getMessage());
         }
    }
}
