/*
 * Fills the pickup and drop address lines from trip data, each hidden or shown by its own flag.
 */
package com.garvetec.user.holders.holderspecificdetails;

import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.ModelSpecificTripDetails;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

@Layout(R.layout.holder_pickdrop_layout)
public class HolderPickDropLocation {
    @View(R.id.drop_address_txt)
    TextView dropAddressTxt;
    @View(R.id.pick_address_txt)
    TextView pickAddressTxt;
    private ModelSpecificTripDetails.DataBeanXXXXXX.HolderPickdropLocationBean.DataBeanXX mData;

    public HolderPickDropLocation(ModelSpecificTripDetails.DataBeanXXXXXX.HolderPickdropLocationBean.DataBeanXX mData) {
        this.mData = mData;
    }

    @Resolve
    private void setData() {
        // Both addresses get two leading spaces. The text is set even when its view is then
        // hidden.
        pickAddressTxt.setText("  " + mData.getPick_text());
        dropAddressTxt.setText("  " + mData.getDrop_text());
        // GONE rather than INVISIBLE, so a hidden line takes no space, which suits trips with no
        // drop address.
        if (mData.isDrop_text_visibility()) {
            dropAddressTxt.setVisibility(android.view.View.VISIBLE);
        } else {
            dropAddressTxt.setVisibility(android.view.View.GONE);
        }

        if (mData.isPick_text_visibility()) {
            pickAddressTxt.setVisibility(android.view.View.VISIBLE);

        } else {
            pickAddressTxt.setVisibility(android.view.View.GONE);
        }
    }
}
