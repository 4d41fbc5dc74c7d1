/*
 * Shows a ride's metered distance and time: the constructor keeps the bean, and the @Resolve
 * method writes its two nested values into the two text views as text.
 */
package com.garvetec.user.holders.holderspecificdetails;

import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.ModelSpecificTripDetails;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * The metered distance and time of the ride.
 */
@Layout(R.layout.holder_metering)
public class HolderMetering {
    @View(R.id.metering_distance)
    TextView meteringDistance;
    @View(R.id.metering_time)
    TextView meteringTime;
    private ModelSpecificTripDetails.DataBeanXXXXXX.HolderMeteringBean mData;

    public HolderMetering(ModelSpecificTripDetails.DataBeanXXXXXX.HolderMeteringBean mData) {
        this.mData = mData;
    }

    @Resolve
    private void setData() {
        // Values are shown exactly as sent, with no unit or formatting added. The "" prefix turns
        // numbers into text and a null into the word null.
        meteringDistance.setText("" + mData.getData().getDistance());
        meteringTime.setText("" + mData.getData().getTime());
    }
}
