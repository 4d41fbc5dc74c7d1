/*
 * Binds the checkout views with ButterKnife, reads the checkout id and wires four controls. Each
 * control starts a screen for a result under its own request code, with the checkout id attached.
 * onActivityResult tells the replies apart by request code and result code. It then writes the
 * returned value into the matching view: the coupon message and discounted amount, the payment
 * method's name, the favourite driver's name or the selected family member.
 */
package com.garvetec.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.user.CheckOutFavDriver;
import com.garvetec.user.ChildListActivity;
import com.garvetec.user.R;
import com.garvetec.user.activities.paymentOptions.PaymentOptions;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogle;
import com.garvetec.user.models.ModelCheckOut;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.utils.SingletonGson;

/**
 * Taxi checkout of the checkout "CHECKOUT_ID": its controls open the coupon, family member,
 * payment option and favourite driver screens and show what they return.
 */
public class CheckOutActivity extends BaseClassFragmentActivity {

    /**
     * These request codes route each returned result to its branch in onActivityResult, so they
     * must stay distinct.
     */
    private static final int COUPON = 101, PAYMENT = 1000, FAV_DRIVER = 112, CHILD = 100;

    @BindView(R.id.rl_add_child) LinearLayout rl_add_child;
    @BindView(R.id.pick_up_location_txt) TextView pickUpLocationTxt;
    @BindView(R.id.destination_txt) TextView destinationTxt;
    @BindView(R.id.map_image) ImageView mapImage;
    @BindView(R.id.est_time_txt) TextView estTimeTxt;
    @BindView(R.id.est_amount_txt) TextView estAmountTxt;
    @BindView(R.id.est_cut_amount_txt) TextView estCutAmountTxt;
    @BindView(R.id.payment_txt) TextView paymentTxt;
    @BindView(R.id.payment_layout) LinearLayout paymentLayout;
    @BindView(R.id.coupon_tx) TextView couponTx;
    @BindView(R.id.ll_coupon) LinearLayout llCoupon;
    @BindView(R.id.confirm_txt) Button confirmTxt;
    @BindView(R.id.finish) ImageView finish;
    @BindView(R.id.root) CardView root;
    @BindView(R.id.est_distance_txt) TextView estDistanceTxt;
    @BindView(R.id.car_image) ImageView carImage;
    @BindView(R.id.car_name) TextView carName;
    @BindView(R.id.promo_code) TextView promoCode;
    @BindView(R.id.image_layout) LinearLayout imageLayout;
    @BindView(R.id.llDropLayout) LinearLayout llDropLayout;
    @BindView(R.id.estimateHeaderText) TypeFaceGoogle estimateHeaderText;
    @BindView(R.id.tvOfSeatsNo) TextView tvOfSeatsNo;
    @BindView(R.id.llSelectSeats) LinearLayout llSelectSeats;
    @BindView(R.id.fare_breakup_info_btn) ImageView fare_breakup_info_btn;
    @BindView(R.id.tvEstFareText) TextView tvEstFareText;
    @BindView(R.id.ll_customemap) LinearLayout ll_customemap;
    @BindView(R.id.rl_fav_driver) Button rl_fav_driver;
    @BindView(R.id.llSelectBabySeats) LinearLayout llSelectBabySeats;
    @BindView(R.id.tvOfBabySeats) TextView tvOfBabySeats;
    @BindView(R.id.llAddLayout) LinearLayout llAddLayout;
    @BindView(R.id.img_cross) ImageView img_cross;
    @BindView(R.id.llPaymentLayout) LinearLayout llPaymentLayout;

    String checkoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        // Must follow setContentView, because binding looks up the ids in the inflated layout; a
        // required id that is missing throws here.
        ButterKnife.bind(this);
        // Null when the extra is absent, and it is then passed on as a null extra to every child
        // screen.
        checkoutId = getIntent().getStringExtra("CHECKOUT_ID");
        finish.setOnClickListener(v -> finish());
        llCoupon.setOnClickListener(v -> startActivityForResult(new Intent(this, CouponActivity.class).putExtra("CHECKOUT_ID", checkoutId), COUPON));
        rl_add_child.setOnClickListener(v -> startActivityForResult(new Intent(this, ChildListActivity.class).putExtra("checkout", checkoutId), CHILD));
        // The payment screen gets its change flag under the key "chnage_payment", spelled as it
        // stands, plus a navigation flag; both keys must match what that screen reads.
        paymentLayout.setOnClickListener(v -> startActivityForResult(new Intent(this, PaymentOptions.class)
                .putExtra("chnage_payment", "1").putExtra("CHECKOUT_ID", checkoutId).putExtra("NAVIGATION", "1"), PAYMENT));
        rl_fav_driver.setOnClickListener(v -> startActivityForResult(new Intent(this, CheckOutFavDriver.class).putExtra("checkout", checkoutId), FAV_DRIVER));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, which also keeps the branches below from reading a
        // null intent.
        if (data == null) return;
        // Each branch needs both its request code and its result code. The first three expect
        // RESULT_OK, while the family member list answers with the custom code 113 and its id in
        // "child_id", shown through a formatted string.
        if (requestCode == COUPON && resultCode == RESULT_OK) {
            // The coupon screen returns its reply as a JSON string, which is parsed here into the
            // checkout model to read the message and the discounted amount.
            ModelCheckOut coupon = SingletonGson.getInstance().fromJson(data.getStringExtra("COUPON_RESPONSE"), ModelCheckOut.class);
            couponTx.setText(coupon.getMessage());
            estCutAmountTxt.setText(coupon.getData().getDiscounted_amout());
        } else if (requestCode == PAYMENT && resultCode == RESULT_OK) {
            // The payment screen returns a serialized reply object, and the cast throws if another
            // type comes back under this key.
            paymentTxt.setText(((ModelResponseCheckOut) data.getSerializableExtra("CHECK_OUT_RESPONSE")).getData().getSelectedPaymentMethod().getName());
        } else if (requestCode == FAV_DRIVER && resultCode == RESULT_OK) {
            // Of the three extras the favourite driver screen returns, only the name is read.
            rl_fav_driver.setText(data.getStringExtra("driver_name"));
        } else if (requestCode == CHILD && resultCode == 113) {
            ((TextView) findViewById(R.id.child_txt)).setText(getString(R.string.family_member_selected, data.getStringExtra("child_id")));
        }
    }
}
