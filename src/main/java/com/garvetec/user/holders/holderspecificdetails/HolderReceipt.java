/*
 * Rebuilds a vertical list of receipt rows inside the linearlayout of holder_fare_estimate. For
 * every row in the bean, setData inflates item_receipt, sets the text, visibility, bold or normal
 * style and colour of its three text views from the row's values, and appends the row. The stored
 * Context is needed only for inflation. A bad colour on one view is logged and does not stop the
 * other views or rows.
 */
package com.garvetec.user.holders.holderspecificdetails;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.ModelFare;
import com.garvetec.user.models.ModelSpecificTripDetails;
import com.garvetec.user.utils.ApporioLog;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * The bill of the booking: one item_receipt row per entry, drawn as HolderShowFareEstimate does.
 */
@Layout(R.layout.holder_fare_estimate)
public class HolderReceipt {
    @View(R.id.linearlayout)
    LinearLayout linearLayout;
    /**
     * Used only by LayoutInflater to inflate each row.
     */
    private Context context;
    private ModelSpecificTripDetails.DataBeanXXXXXX.HolderReceiptBean mData;

    public HolderReceipt(Context context, ModelSpecificTripDetails.DataBeanXXXXXX.HolderReceiptBean mData) {
        this.context = context;
        this.mData = mData;
    }

    @Resolve
    private void setData() {
        // Clearing first means a second resolve replaces the rows instead of appending a second
        // copy. An empty data list leaves the layout empty, while a null list would fail in the
        // loop.
        linearLayout.removeAllViews();
        for (ModelFare.DataBean.HolderRideInfoBean.StaticValuesBean row : mData.getData()) {
            // Inflating with the parent but attachToRoot false gives the row the layout parameters
            // of linearLayout without adding it yet; addView at the end adds it once.
            android.view.View view = LayoutInflater.from(context).inflate(R.layout.item_receipt, linearLayout, false);
            // The arrays below are index-aligned: 0 is the highlighted text, 1 the small text and
            // 2 the value, so each loop pass styles one view from its own text, style, colour and
            // visibility.
            TextView[] views = {view.findViewById(R.id.highlighted_text), view.findViewById(R.id.highlighted_small_text), view.findViewById(R.id.value_text)};
            String[] text = {row.getHighlighted_text(), row.getSmall_text(), row.getValue_text()};
            String[] style = {row.getHighlighted_style(), row.getSmall_text_style(), row.getValue_text_style()};
            String[] color = {row.getHighlighted_text_color(), row.getSmall_text_color(), row.getValue_text_color()};
            boolean[] shown = {row.isHighlighted_visibility(), row.isSmall_text_visibility(), row.isValue_textvisibility()};
            for (int i = 0; i < 3; i++) {
                // Text is set even on hidden views. Hiding uses GONE, so a hidden view takes no
                // space in the row.
                views[i].setText("" + text[i]);
                views[i].setVisibility(shown[i] ? android.view.View.VISIBLE : android.view.View.GONE);
                // Only the exact upper-case string "BOLD" gives bold; "bold", any other value or
                // null gives normal.
                views[i].setTypeface(null, "BOLD".equals(style[i]) ? Typeface.BOLD : Typeface.NORMAL);
                try {
                    // The colour arrives without a hash, so "FF0000" becomes "#FF0000".
                    // Color.parseColor throws IllegalArgumentException for a malformed or null
                    // value (which becomes "#null"); that is caught here, and the view keeps its
                    // layout colour.
                    views[i].setTextColor(Color.parseColor("#" + color[i]));
                } catch (Exception e) {
                    ApporioLog.logE("HolderReceipt", "" + e.getMessage());
                }
            }
            linearLayout.addView(view);
        }
    }
}
