/*
 * Lists the lines of a fare estimate. When bound, setData clears the container and adds one
 * item_receipt row per EstimateReceiptBean. getView fills each row with text, visibility, bold or
 * normal style and colour, in that order. The rows follow the same field rules as the static-value
 * rows of HolderRideFareInfo.
 */
package com.garvetec.user.holders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.ModelCheckOut;
import com.garvetec.user.utils.ApporioLog;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.util.List;

@Layout(R.layout.holder_fare_estimate)
public class HolderShowFareEstimate {
    /**
     * Container that receives the estimate rows; the placer library binds it from the layout.
     */
    @View(R.id.linearlayout)
    LinearLayout receiptLayout;
    /**
     * Set in the constructor and used by getView for every row.
     */
    LayoutInflater mInflater;
    /**
     * Held as given; setData reads it on each bind, so changes made to the list before a rebind
     * show up then.
     */
    List<ModelCheckOut.DataBean.EstimateReceiptBean> estimate_receipt;
    private Context context;
    private final String TAG = "HolderReceipt";
    public HolderShowFareEstimate(Context context, List<ModelCheckOut.DataBean.EstimateReceiptBean> estimate_receipt) {
        this.context = context;
        this.estimate_receipt=estimate_receipt;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Resolve
    private void setData(){
        // The rows of an earlier resolve go first, so a rebind shows each row once. An empty list
        // leaves the layout empty. This loop is outside any try, so a null list throws.
        receiptLayout.removeAllViews();
        for(int i=0;i<estimate_receipt.size();i++){
                receiptLayout.addView(getView(estimate_receipt.get(i)));
        }

    }
    /**
     * An error in any helper is logged and the row is still returned, so later rows are still
     * added.
     */
    private android.view.View getView(ModelCheckOut.DataBean.EstimateReceiptBean data){
        android.view.View view = mInflater.inflate(R.layout.item_receipt, null, true);
        TextView highlighted_text=view.findViewById(R.id.highlighted_text);
        TextView highlighted_small_text=view.findViewById(R.id.highlighted_small_text);
        TextView value_text=view.findViewById(R.id.value_text);
        try {
            setViewData(data,highlighted_text,highlighted_small_text,value_text);
            setViewVisibility(data,highlighted_text,highlighted_small_text,value_text);
            setViewStyle(data,highlighted_text,highlighted_small_text,value_text);
            setViewColor(data,highlighted_text,highlighted_small_text,value_text);
        }catch (Exception e){
            ApporioLog.logE(TAG,""+e.getMessage());
        }
        return view;
    }
    /**
     * Only the exact, case-sensitive value "BOLD" gives bold; any other value gives normal, and a
     * null one throws into getView's catch.
     */
    private void setViewStyle(ModelCheckOut.DataBean.EstimateReceiptBean data, TextView highlighted_text, TextView highlighted_small_text, TextView value_text) {
        if(data.getHighlighted_style().equals("BOLD")){
            highlighted_text.setTypeface(null, Typeface.BOLD);
        }else{
            highlighted_text.setTypeface(null, Typeface.NORMAL);
        }
        if(data.getSmall_text_style().equals("BOLD")){
            highlighted_small_text.setTypeface(null, Typeface.BOLD);
        }else{
            highlighted_small_text.setTypeface(null, Typeface.NORMAL);
        }
        if(data.getValue_text_style().equals("BOLD")){
            value_text.setTypeface(null, Typeface.BOLD);
        }else{
            value_text.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * GONE takes a hidden part out of layout rather than leaving a blank gap.
     */
    private void setViewVisibility(ModelCheckOut.DataBean.EstimateReceiptBean data, TextView highlighted_text, TextView highlighted_small_text, TextView value_text) {
        if(data.isHighlighted_visibility()){
            highlighted_text.setVisibility(android.view.View.VISIBLE);
        }else{
            highlighted_text.setVisibility(android.view.View.GONE);
        }
        if(data.isSmall_text_visibility()){
            highlighted_small_text.setVisibility(android.view.View.VISIBLE);
        }else{
            highlighted_small_text.setVisibility(android.view.View.GONE);
        }
        if(data.isValue_textvisibility()){
            value_text.setVisibility(android.view.View.VISIBLE);
        }else{
            value_text.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Colour fields are hex digits without the '#', so "00FF00" becomes "#00FF00", green; a bad
     * value throws after text, visibility and style are already applied.
     */
    private void setViewColor(ModelCheckOut.DataBean.EstimateReceiptBean data, TextView highlighted_text, TextView highlighted_small_text, TextView value_text) {
        highlighted_text.setTextColor(Color.parseColor("#"+data.getHighlighted_text_color()));
        highlighted_small_text.setTextColor(Color.parseColor("#"+data.getSmall_text_color()));
        value_text.setTextColor(Color.parseColor("#"+data.getValue_text_color()));
    }

    /**
     * Appending "" shows a null field as the word "null" instead of throwing.
     */
    private void setViewData(ModelCheckOut.DataBean.EstimateReceiptBean data, TextView highlighted_text, TextView highlighted_small_text, TextView value_text) {
        highlighted_text.setText(data.getHighlighted_text()+"");
        highlighted_small_text.setText(data.getSmall_text()+"");
        value_text.setText(data.getValue_text()+"");
    }

}
