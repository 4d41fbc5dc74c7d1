/*
 * Binds one booking's headline values to the four text views of holder_booking_description. The
 * constructor only stores the data bean and the booking id. The @Resolve method later copies them
 * into the @View fields, so both must be set before the views are resolved.
 */
package com.garvetec.user.holders.holderspecificdetails;

import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.ModelSpecificTripDetails;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * Booking headline of the details screen: booking number and date on the left, price and status on
 * the right.
 */
@Layout(R.layout.holder_booking_description)
public class HolderBookingDescription {
    @View(R.id.highlighted_left_text)
    TextView highlightedLeftText;
    @View(R.id.highlighted_right_text)
    TextView highlightedRightText;
    @View(R.id.small_left_text)
    TextView smallLeftText;
    @View(R.id.small_right_text)
    TextView smallRightText;
    private ModelSpecificTripDetails.DataBeanXXXXXX.HolderBookingDescriptionBean.DataBeanX mData;
    private String bookingId;

    /**
     * Neither argument is checked. mData must not be null, because every line of setData reads
     * from it; bookingId is used only when the left headline is absent.
     */
    public HolderBookingDescription(ModelSpecificTripDetails.DataBeanXXXXXX.HolderBookingDescriptionBean.DataBeanX mData, String bookingId) {
        this.mData = mData;
        this.bookingId = bookingId;
    }

    @Resolve
    private void setData() {
        // A missing left headline falls back to the booking id with a hash sign, so a bookingId of
        // "125" shows "#125". The other three views have no fallback, and the "" prefix turns a
        // null into the word null.
        highlightedLeftText.setText(mData.getHighlighted_left_text() == null ? "#" + bookingId : mData.getHighlighted_left_text());
        highlightedRightText.setText("" + mData.getHighlighted_right_text());
        smallLeftText.setText("" + mData.getSmall_left_text());
        smallRightText.setText("" + mData.getSmall_right_text());
    }
}
