/*
 * Looks up the checkout screen's views by resource id and stores them in the fields of a
 * CheckOutActivity, then clears those fields again on unbind. The constructor is the only place
 * the fields are filled, and each lookup requires that the view exists and has the stated class.
 * unbind nulls the same fields and may be called only once per binding, since the first call drops
 * the stored activity and a second call throws.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogle;

public class CheckOutActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private CheckOutActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups below fail.
   */
  public CheckOutActivity_ViewBinding(CheckOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckOutActivity_ViewBinding(CheckOutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view cannot be cast to
    // the given class; the quoted string names the field in that error message.
    target.rl_add_child = Utils.findRequiredViewAsType(source, R.id.rl_add_child, "field 'rl_add_child'", LinearLayout.class);
    target.pickUpLocationTxt = Utils.findRequiredViewAsType(source, R.id.pick_up_location_txt, "field 'pickUpLocationTxt'", TextView.class);
    target.destinationTxt = Utils.findRequiredViewAsType(source, R.id.destination_txt, "field 'destinationTxt'", TextView.class);
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.map_image, "field 'mapImage'", ImageView.class);
    target.estTimeTxt = Utils.findRequiredViewAsType(source, R.id.est_time_txt, "field 'estTimeTxt'", TextView.class);
    target.estAmountTxt = Utils.findRequiredViewAsType(source, R.id.est_amount_txt, "field 'estAmountTxt'", TextView.class);
    target.estCutAmountTxt = Utils.findRequiredViewAsType(source, R.id.est_cut_amount_txt, "field 'estCutAmountTxt'", TextView.class);
    target.paymentTxt = Utils.findRequiredViewAsType(source, R.id.payment_txt, "field 'paymentTxt'", TextView.class);
    target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.payment_layout, "field 'paymentLayout'", LinearLayout.class);
    target.couponTx = Utils.findRequiredViewAsType(source, R.id.coupon_tx, "field 'couponTx'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.confirmTxt = Utils.findRequiredViewAsType(source, R.id.confirm_txt, "field 'confirmTxt'", Button.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", ImageView.class);
    // Bound as a CardView, so the layout element with this id must be a CardView or a subclass of
    // it.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.estDistanceTxt = Utils.findRequiredViewAsType(source, R.id.est_distance_txt, "field 'estDistanceTxt'", TextView.class);
    target.carImage = Utils.findRequiredViewAsType(source, R.id.car_image, "field 'carImage'", ImageView.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'carName'", TextView.class);
    target.promoCode = Utils.findRequiredViewAsType(source, R.id.promo_code, "field 'promoCode'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    target.llDropLayout = Utils.findRequiredViewAsType(source, R.id.llDropLayout, "field 'llDropLayout'", LinearLayout.class);
    // Cast to the custom TypeFaceGoogle view rather than TextView, so the layout must declare that
    // class at this id.
    target.estimateHeaderText = Utils.findRequiredViewAsType(source, R.id.estimateHeaderText, "field 'estimateHeaderText'", TypeFaceGoogle.class);
    target.tvOfSeatsNo = Utils.findRequiredViewAsType(source, R.id.tvOfSeatsNo, "field 'tvOfSeatsNo'", TextView.class);
    target.llSelectSeats = Utils.findRequiredViewAsType(source, R.id.llSelectSeats, "field 'llSelectSeats'", LinearLayout.class);
    target.fare_breakup_info_btn = Utils.findRequiredViewAsType(source, R.id.fare_breakup_info_btn, "field 'fare_breakup_info_btn'", ImageView.class);
    target.tvEstFareText = Utils.findRequiredViewAsType(source, R.id.tvEstFareText, "field 'tvEstFareText'", TextView.class);
    target.ll_customemap = Utils.findRequiredViewAsType(source, R.id.ll_customemap, "field 'll_customemap'", LinearLayout.class);
    // Bound as a Button, so the layout element at this id must be a Button or a subclass for the
    // cast to succeed.
    target.rl_fav_driver = Utils.findRequiredViewAsType(source, R.id.rl_fav_driver, "field 'rl_fav_driver'", Button.class);
    target.llSelectBabySeats = Utils.findRequiredViewAsType(source, R.id.llSelectBabySeats, "field 'llSelectBabySeats'", LinearLayout.class);
    target.tvOfBabySeats = Utils.findRequiredViewAsType(source, R.id.tvOfBabySeats, "field 'tvOfBabySeats'", TextView.class);
    target.llAddLayout = Utils.findRequiredViewAsType(source, R.id.llAddLayout, "field 'llAddLayout'", LinearLayout.class);
    target.img_cross = Utils.findRequiredViewAsType(source, R.id.img_cross, "field 'img_cross'", ImageView.class);
    // Every field set here has a matching null assignment in unbind; a field added here must also
    // be cleared there, or the activity keeps holding that view.
    target.llPaymentLayout = Utils.findRequiredViewAsType(source, R.id.llPaymentLayout, "field 'llPaymentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the activity's fields can still be
    // reached for the nulling below.
    CheckOutActivity target = this.target;
    // The first call sets the target to null, so any later call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields, in the same order, that the constructor assigned.
    target.rl_add_child = null;
    target.pickUpLocationTxt = null;
    target.destinationTxt = null;
    target.mapImage = null;
    target.estTimeTxt = null;
    target.estAmountTxt = null;
    target.estCutAmountTxt = null;
    target.paymentTxt = null;
    target.paymentLayout = null;
    target.couponTx = null;
    target.llCoupon = null;
    target.confirmTxt = null;
    target.finish = null;
    target.root = null;
    target.estDistanceTxt = null;
    target.carImage = null;
    target.carName = null;
    target.promoCode = null;
    target.imageLayout = null;
    target.llDropLayout = null;
    target.estimateHeaderText = null;
    target.tvOfSeatsNo = null;
    target.llSelectSeats = null;
    target.fare_breakup_info_btn = null;
    target.tvEstFareText = null;
    target.ll_customemap = null;
    target.rl_fav_driver = null;
    target.llSelectBabySeats = null;
    target.tvOfBabySeats = null;
    target.llAddLayout = null;
    target.img_cross = null;
    target.llPaymentLayout = null;
  }
}
