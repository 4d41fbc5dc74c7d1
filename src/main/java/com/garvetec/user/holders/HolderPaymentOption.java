/*
 * Shows one option as follows: its name and description, a radio button checked when its id
 * matches the id the screen was opened with, and faded text when the option is not actionable. A
 * tap on an actionable option posts it, with its card id, through a new ApiManagerNew whose
 * callback is this holder. The reply decides whether a parsed checkout is returned before the
 * PaymentOptions screen finishes.
 */
package com.garvetec.user.holders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvetec.user.R;
import com.garvetec.user.activities.paymentOptions.PaymentOptions;
import com.garvetec.user.models.ModelPaymentOptions;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.util.HashMap;

/**
 * One payment option row of PaymentOptions. Tapping it sets the option on the checkout (from "1")
 * or on the booking (from "2") and closes the screen; a checkout gets the updated checkout back
 * under CHECK_OUT_RESPONSE.
 */
@Layout(R.layout.holder_payment_option)
public class HolderPaymentOption implements ApiManagerNew.APIFETCHER {

    @View(R.id.payment_name)
    TextView paymentName;
    @View(R.id.payment_check)
    RadioButton paymentCheck;

    private final String bookingId, from, paymentOptionId, checkoutId;
    private final PaymentOptions activity;
    private final Context context;
    private final ModelPaymentOptions.DataBean option;

    public HolderPaymentOption(String segmentType, String bookingId, String from, PaymentOptions activity, String navigation,
                               Context context, String creditCardId, String paymentOptionId, String checkoutId,
                               ModelPaymentOptions.DataBean option) {
        this.bookingId = bookingId;
        this.from = from;
        this.activity = activity;
        this.context = context;
        this.paymentOptionId = paymentOptionId;
        this.checkoutId = checkoutId;
        this.option = option;
    }

    @Resolve
    private void setData() {
        // When a description exists, the two parts are joined by two spaces, for example "Card
        // ending 1234".
        paymentName.setText(option.getDescription() == null ? option.getName() : option.getName() + "  " + option.getDescription());
        // getId() is dereferenced for equals, so every option needs a non-null id.
        paymentCheck.setChecked(option.getId().equals(paymentOptionId));
        // Non-actionable options stay in the list at half opacity; tapping one only shows a toast.
        paymentName.setAlpha(option.isAction() ? 1f : 0.5f);
    }

    @Click(R.id.payment_row)
    private void onSelect() {
        if (!option.isAction()) {
            Toast.makeText(context, R.string.payment_option_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // When from is "2", booking_id is sent; any other value, including null, sends the
        // checkout id instead.
        if ("2".equals(from)) map.put("booking_id", "" + bookingId);
        else map.put("checkout", "" + checkoutId);
        map.put("payment_option", option.getId());
        // A null card id goes out as the text "null".
        map.put("card_id", "" + option.getCard_id());
        try {
            new ApiManagerNew(this, activity)._post("SET_PAYMENT_OPTION", "https://api.service.example/main-v2.1/public/api/user/payment", map, new SessionManager(context));
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        // Only the checkout path parses the response as ModelResponseCheckOut and returns it with
        // RESULT_OK; the booking path finishes without setting a result.
        if (!"2".equals(from)) {
            ModelResponseCheckOut checkOut = SingletonGson.getInstance().fromJson("" + response, ModelResponseCheckOut.class);
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("CHECK_OUT_RESPONSE", checkOut));
        }
        // The screen closes on every successful reply, whatever the tag.
        activity.finish();
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // After a zero result the screen stays open, so another option can be tried.
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }
}
