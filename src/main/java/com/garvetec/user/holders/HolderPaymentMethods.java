/*
 * Row whose text is the payment method's name. A tap hands that same method object to the listener
 * and then dismisses the dialog that hosts the list.
 */
package com.garvetec.user.holders;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.ModelFare;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * One payment method in the fare screen's bottom sheet; a tap reports it and closes the sheet.
 */
@Layout(R.layout.holder_payment_method)
public class HolderPaymentMethods {
    @View(R.id.payment_name)
    TextView paymentName;
    private Context context;
    private ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean mData;
    private Dialog dialog;
    private PaymentSelectionListener listener;

    public HolderPaymentMethods(Context context, ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean mData, Dialog dialog, PaymentSelectionListener listener) {
        this.context = context;
        this.mData = mData;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Resolve
    private void setData() {
        // Because of the concatenation, a null name shows as the text "null".
        paymentName.setText("" + mData.getName());
    }

    @Click(R.id.payment_name)
    private void onClick() {
        // The listener runs before the dismissal, so it sees the sheet still open. A null dialog
        // only skips the closing step.
        listener.onPaymentSelected(mData);
        if (dialog != null) dialog.dismiss();
    }

    public interface PaymentSelectionListener {
        void onPaymentSelected(ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean paymentData);
    }
}
