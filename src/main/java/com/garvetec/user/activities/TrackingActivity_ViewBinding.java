/*
 * Binds the tracking screen's views to fields of a TrackingActivity, wires one click handler and
 * undoes both in unbind. The constructors look up views in the window's decor view or in a given
 * view; each lookup throws, naming the field, when a view is missing or has another class.
 * btnCheckOtp is also stored in viewBtnCheckOtp so that unbind can remove its listener, which
 * calls onClickCheckOto. unbind may run once: it drops the target, nulls every field and detaches
 * the listener, and a second call throws IllegalStateException.
 */
package com.garvetec.user.activities;

import android.view.View;
import androidx.cardview.widget.CardView;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.sam.placer.PlaceHolderView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogle;
import com.garvetec.user.customviews.typefaces.TypeFaceGoogleBold;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.user.R;

public class TrackingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; null marks the binding as released.
   */
  private TrackingActivity target;

  /**
   * Kept only so that unbind can clear the click listener; no other view gets a listener here.
   */
  private View viewBtnCheckOtp;

  public TrackingActivity_ViewBinding(TrackingActivity target) {
    // Needs the activity's content view already set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listener below captures it.
   */
  public TrackingActivity_ViewBinding(final TrackingActivity target, View source) {
    this.target = target;

    // Holder for the one view that needs both a field and a listener.
    View view;
    target.menuBtn = Utils.findRequiredViewAsType(source, R.id.menu_btn, "field 'menuBtn'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navPlaceholder = Utils.findRequiredViewAsType(source, R.id.nav_placeholder, "field 'navPlaceholder'", PlaceHolderView.class);
    // The custom typeface views are checked against their own classes, so a plain TextView at
    // these ids would fail the type check.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TypeFaceGoogleBold.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TypeFaceGoogle.class);
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.iv_profile_pic, "field 'ivProfilePic'", CircleImageView.class);
    target.btn_tip = Utils.findRequiredViewAsType(source, R.id.btn_tip, "field 'btn_tip'", FrameLayout.class);
    target.badge_chat_tv = Utils.findRequiredViewAsType(source, R.id.badge_chat_tv, "field 'badge_chat_tv'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
    // Looked up untyped first so that the same view can be cast for the field and given the
    // listener; the text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btnCheckOtp, "field 'btnCheckOtp' and method 'onClickCheckOto'");
    // castView throws if the view at this id is not a CardView.
    target.btnCheckOtp = Utils.castView(view, R.id.btnCheckOtp, "field 'btnCheckOtp'", CardView.class);
    viewBtnCheckOtp = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
    // onClickCheckOto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the activity captured at bind time; unbind removes this listener, so it cannot
        // fire afterwards.
        target.onClickCheckOto();
      }
    });
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", FrameLayout.class);
    target.cacel_btn_track = Utils.findRequiredViewAsType(source, R.id.cacel_btn_track, "field 'cacel_btn_track'", ImageView.class);
    target.callBtn = Utils.findRequiredViewAsType(source, R.id.call_btn, "field 'callBtn'", FrameLayout.class);
    target.call_track_btn = Utils.findRequiredViewAsType(source, R.id.call_track_btn, "field 'call_track_btn'", ImageView.class);
    target.cancelRide = Utils.findRequiredViewAsType(source, R.id.cancel_ride, "field 'cancelRide'", FrameLayout.class);
    target.carModelAndMake = Utils.findRequiredViewAsType(source, R.id.car_model_and_make, "field 'carModelAndMake'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.chatBtn = Utils.findRequiredViewAsType(source, R.id.chat_btn, "field 'chatBtn'", FrameLayout.class);
    target.chat_btn_track = Utils.findRequiredViewAsType(source, R.id.chat_btn_track, "field 'chat_btn_track'", ImageView.class);
    target.destinationBtn = Utils.findRequiredViewAsType(source, R.id.destination_btn, "field 'destinationBtn'", CardView.class);
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.driver_image, "field 'driverImage'", CircleImageView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.etaTV = Utils.findRequiredViewAsType(source, R.id.eta_tv, "field 'etaTV'", TextView.class);
    target.locationColor = Utils.findRequiredViewAsType(source, R.id.location_color, "field 'locationColor'", ImageView.class);
    target.locationEditIcon = Utils.findRequiredViewAsType(source, R.id.location_edit_icon, "field 'locationEditIcon'", ImageView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.otp = Utils.findRequiredViewAsType(source, R.id.otp, "field 'otp'", TextView.class);
    // R.id.otp_view is bound as a LinearLayout here, while the OTP verifier binds the same id as
    // an OtpTextView in its own layout.
    target.otp_view = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otp_view'", LinearLayout.class);
    target.paymentHeading = Utils.findRequiredViewAsType(source, R.id.paymentHeading, "field 'paymentHeading'", TextView.class);
    target.paymentMethodName = Utils.findRequiredViewAsType(source, R.id.payment_method_name, "field 'paymentMethodName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.rating_text, "field 'ratingText'", TextView.class);
    target.ridingText = Utils.findRequiredViewAsType(source, R.id.riding_text, "field 'ridingText'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.serviceAndCarTypeText = Utils.findRequiredViewAsType(source, R.id.service_and_car_type_text, "field 'serviceAndCarTypeText'", TextView.class);
    target.share_button_track = Utils.findRequiredViewAsType(source, R.id.share_button_track, "field 'share_button_track'", ImageView.class);
    target.sosBtn = Utils.findRequiredViewAsType(source, R.id.sos_btn, "field 'sosBtn'", CardView.class);
    target.veicleNuberText = Utils.findRequiredViewAsType(source, R.id.veicle_nuber_text, "field 'veicleNuberText'", TextView.class);
    // Ids keep their layout spelling, such as layout_sliing_button, veicle_nuber_text and
    // cacel_btn_track; renaming one in the layout needs the same change here.
    target.layoutSliingButton = Utils.findRequiredViewAsType(source, R.id.layout_sliing_button, "field 'layoutSliingButton'", CardView.class);
    target.sliderImage = Utils.findRequiredViewAsType(source, R.id.slider_image, "field 'sliderImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TrackingActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding keeps nothing
    // of the activity.
    this.target = null;

    // After this, the activity reads null from every bound field.
    target.menuBtn = null;
    target.drawerLayout = null;
    target.navPlaceholder = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.ivProfilePic = null;
    target.btn_tip = null;
    target.badge_chat_tv = null;
    target.bottomLayout = null;
    target.btnCheckOtp = null;
    target.btnShare = null;
    target.cacel_btn_track = null;
    target.callBtn = null;
    target.call_track_btn = null;
    target.cancelRide = null;
    target.carModelAndMake = null;
    target.cardView = null;
    target.chatBtn = null;
    target.chat_btn_track = null;
    target.destinationBtn = null;
    target.driverImage = null;
    target.driverName = null;
    target.etaTV = null;
    target.locationColor = null;
    target.locationEditIcon = null;
    target.locationName = null;
    target.otp = null;
    target.otp_view = null;
    target.paymentHeading = null;
    target.paymentMethodName = null;
    target.ratingBar = null;
    target.ratingText = null;
    target.ridingText = null;
    target.root = null;
    target.serviceAndCarTypeText = null;
    target.share_button_track = null;
    target.sosBtn = null;
    target.veicleNuberText = null;
    target.layoutSliingButton = null;
    target.sliderImage = null;

    // Detaching the listener drops its captured reference to the activity, and the stored view is
    // then released.
    viewBtnCheckOtp.setOnClickListener(null);
    viewBtnCheckOtp = null;
  }
}
