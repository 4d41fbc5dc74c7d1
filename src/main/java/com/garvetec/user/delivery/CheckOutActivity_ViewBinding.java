/*
 * Binds the checkout screen's widgets to fields of CheckOutActivity by looking up each id in a
 * source view tree, and clears those fields again on unbind. The constructor fills every field at
 * once, and the binding then holds the activity until unbind() runs. unbind() works once; a second
 * call throws. Fields are assigned directly, so in the activity they must be reachable from this
 * package.
 */
package com.garvetec.user.delivery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.garvetec.user.customviews.pulse.PulsatorLayout;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogle;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogleBold;
import com.sam.placer.PlaceHolderView;

public class CheckOutActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled; it is set to null by unbind(), which is how a repeated
     * unbind is detected.
     */
    private CheckOutActivity target;

    /**
     * Uses the window's decor view as the lookup root, so it must run after setContentView, when
     * all the ids below already exist in the activity's content.
     */
    public CheckOutActivity_ViewBinding(CheckOutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * For each id under source, ButterKnife finds the view and checks its class; a missing id or a
     * view of another class throws IllegalStateException naming the field from the description
     * string, so the layout must contain every id listed here.
     */
    public CheckOutActivity_ViewBinding(CheckOutActivity target, View source) {
        this.target = target;

        target.ivChekout = Utils.findRequiredViewAsType(source, R.id.iv_chekout, "field 'ivChekout'", ImageView.class);
        target.ivCarType = Utils.findRequiredViewAsType(source, R.id.ivCarType, "field 'ivCarType'", ImageView.class);
        target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tvCarModel, "field 'tvCarModel'", TypeFaceGoogleBold.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TypeFaceGoogleBold.class);
        target.tvVehicleDetails = Utils.findRequiredViewAsType(source, R.id.tvVehicleDetails, "field 'tvVehicleDetails'", TypeFaceGoogle.class);
        target.llCarType = Utils.findRequiredViewAsType(source, R.id.llCarType, "field 'llCarType'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        // Bound with findRequiredView and no class check, so vvPickupDone stays a plain View.
        target.vvPickupDone = Utils.findRequiredView(source, R.id.vv_pickup_done, "field 'vvPickupDone'");
        target.pickupfrom = Utils.findRequiredViewAsType(source, R.id.pickupfrom, "field 'pickupfrom'", TypeFaceGoogleBold.class);
        target.pickAddressTxt = Utils.findRequiredViewAsType(source, R.id.pick_address_txt, "field 'pickAddressTxt'", TypeFaceGoogle.class);
        // Several fields do not share their id's name (discounted_amt, tvPromocode, fare_details,
        // helper, details_image, i_icon), so when editing the layout, search by id rather than by
        // field name.
        target.tvDiscountedAmount = Utils.findRequiredViewAsType(source, R.id.discounted_amt, "field 'tvDiscountedAmount'", TypeFaceGoogleBold.class);
        target.llPickupDelivery = Utils.findRequiredViewAsType(source, R.id.ll_pickup_delivery, "field 'llPickupDelivery'", LinearLayout.class);
        target.ivStepDropDone = Utils.findRequiredViewAsType(source, R.id.iv_step_drop_done, "field 'ivStepDropDone'", ImageView.class);
        target.dropoffDelivery = Utils.findRequiredViewAsType(source, R.id.dropoff_delivery, "field 'dropoffDelivery'", TypeFaceGoogleBold.class);
        target.tvDropPoint = Utils.findRequiredViewAsType(source, R.id.tv_drop_point, "field 'tvDropPoint'", TypeFaceGoogle.class);
        target.placeholderPackages = Utils.findRequiredViewAsType(source, R.id.placeholderPackages, "field 'placeholderPackages'", PlaceHolderView.class);
        target.placeholderPhotos = Utils.findRequiredViewAsType(source, R.id.placeholderPhotos, "field 'placeholderPhotos'", PlaceHolderView.class);
        target.tvCouponText = Utils.findRequiredViewAsType(source, R.id.tvCouponText, "field 'tvCouponText'", TypeFaceGoogleBold.class);
        target.cvCouponRoot = Utils.findRequiredViewAsType(source, R.id.cvCouponRoot, "field 'cvCouponRoot'", RelativeLayout.class);
        target.cvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.cvPaymentMethod, "field 'cvPaymentMethod'", RelativeLayout.class);
        target.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tvPromocode, "field 'tvPromoCode'", TextView.class);
        target.cvPromoCode = Utils.findRequiredViewAsType(source, R.id.cvPromocode, "field 'cvPromoCode'", LinearLayout.class);
        target.tvPaymentName = Utils.findRequiredViewAsType(source, R.id.tvPaymentName, "field 'tvPaymentName'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.spinnerPayment = Utils.findRequiredViewAsType(source, R.id.spinner_payment, "field 'spinnerPayment'", Spinner.class);
        target.loadingRideTypeText = Utils.findRequiredViewAsType(source, R.id.loading_ride_type_text, "field 'loadingRideTypeText'", TextView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
        target.pulsator = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'pulsator'", PulsatorLayout.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", RelativeLayout.class);
        target.tv_est = Utils.findRequiredViewAsType(source, R.id.tv_est, "field 'tv_est'", TextView.class);
        target.tvFareDetails = Utils.findRequiredViewAsType(source, R.id.fare_details, "field 'tvFareDetails'", TextView.class);
        target.tvAddHelper = Utils.findRequiredViewAsType(source, R.id.helper, "field 'tvAddHelper'", TextView.class);
        target.imgDetails = Utils.findRequiredViewAsType(source, R.id.details_image, "field 'imgDetails'", TextView.class);
        target.Iicon = Utils.findRequiredViewAsType(source, R.id.i_icon, "field 'Iicon'", ImageView.class);
        target.Driver_more_info = Utils.findRequiredViewAsType(source, R.id.Driver_more_info, "field 'Driver_more_info'", ImageView.class);
    }

    /**
     * Releases the view references in the reverse direction of the constructor, one null per bound
     * field.
     */
    @Override
    public void unbind() {
        CheckOutActivity target = this.target;
        // The binding's target is null only after an earlier unbind, so each binding can be
        // unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding stops holding the
        // activity even while it walks the list.
        this.target = null;

        // Any activity code that reads these fields after unbind sees null, so such code must run
        // only while the views are bound.
        target.ivChekout = null;
        target.ivCarType = null;
        target.tvCarModel = null;
        target.tvWeight = null;
        target.tvVehicleDetails = null;
        target.llCarType = null;
        target.tvDate = null;
        target.vvPickupDone = null;
        target.pickupfrom = null;
        target.pickAddressTxt = null;
        target.tvDiscountedAmount = null;
        target.llPickupDelivery = null;
        target.ivStepDropDone = null;
        target.dropoffDelivery = null;
        target.tvDropPoint = null;
        target.placeholderPackages = null;
        target.placeholderPhotos = null;
        target.tvCouponText = null;
        target.cvCouponRoot = null;
        target.cvPaymentMethod = null;
        target.tvPromoCode = null;
        target.cvPromoCode = null;
        target.tvPaymentName = null;
        target.btnConfirm = null;
        target.root = null;
        target.spinnerPayment = null;
        target.loadingRideTypeText = null;
        target.loadingLayout = null;
        target.pulsator = null;
        target.cancel = null;
        target.tv_est = null;
        target.tvFareDetails = null;
        target.tvAddHelper = null;
        target.imgDetails = null;
        target.Iicon = null;
        target.Driver_more_info = null;
    }
}
