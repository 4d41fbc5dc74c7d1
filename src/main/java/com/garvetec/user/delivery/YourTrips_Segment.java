/*
 * Describes one row of the trip-history navigation list: it picks the row icon from its list
 * position and, when tapped, asks the hosting TripHistoryActivity to show the trips of its
 * segment.
 */
package com.garvetec.user.delivery;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.garvetec.user.R;
import com.garvetec.user.activities.TripHistoryActivity;
import com.garvetec.user.models.ModelAppConfiguration;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

@Layout(R.layout.nav_history_view)
public class YourTrips_Segment {
    /**
     * Set by the placeholder-view library to this row's position in the list.
     */
    @Position
    int pos;

    @com.sam.placer.annotations.View(R.id.image_view)
    AppCompatImageView imageView;

    Context mContext;
   ModelAppConfiguration.DataBean.SegmentsBean segmentsBean;

    public YourTrips_Segment(Context mContext,ModelAppConfiguration.DataBean.SegmentsBean segmentsBean) {
        this.mContext = mContext;
        this.segmentsBean = segmentsBean;
    }

    @Resolve
    public void onResolve() {

        // Only positions 0 and 1 get an icon; any other row keeps the layout's default background.
        if (pos == 0) {
            imageView.setBackgroundResource(R.drawable.holder_taxi);
        }

        if (pos == 1) {
            imageView.setBackgroundResource(R.drawable.ic_delivery);
        }
    }

    @Click(2131363119)
    public void onRootClick() {

        // TAXI and DELIVERY are matched ignoring case and lead to the same call with the segment
        // id, differing only in log tag; any other slug does nothing, as does a context that is
        // not a TripHistoryActivity.
        if (segmentsBean.getSlag().equalsIgnoreCase("TAXI")) {

            if(mContext instanceof TripHistoryActivity)
            {
                ((TripHistoryActivity) mContext).showSegmentTrips(segmentsBean.getId());
                
               
                Log.d("id999",""+segmentsBean.getId());
                
            }
        }
        
        else if (segmentsBean.getSlag().equalsIgnoreCase("DELIVERY")) {

            if(mContext instanceof TripHistoryActivity)
            {
                ((TripHistoryActivity) mContext).showSegmentTrips(segmentsBean.getId());
                Log.d("id1",""+segmentsBean.getId());

            }
        }
    }
}
