/*
 * Binds the views of the main delivery screen to fields of MainScreenActivity and later clears
 * them again. A constructor looks up each view by resource id inside a root view, checks its class
 * where a specific type is needed, and writes it straight into the activity's fields, so those
 * fields cannot be private and the layout must contain every id used here. The caller keeps the
 * returned Unbinder and calls unbind at most once; after that every bound field is null. The two
 * constructors differ only in which root view they search.
 */
package com.garvetec.user.delivery;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.garvetec.user.customviews.pulse.PulsatorLayout;
import com.sam.placer.PlaceHolderView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainScreenActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; set by the constructor and reset to null by unbind,
   * which relies on that null to detect a second call.
   */
  private MainScreenActivity target;

  /**
   * Searches the window's decor view, so any view anywhere in the window is reachable; the
   * activity's content view must already be set, or the required lookups find nothing and throw.
   */
  public MainScreenActivity_ViewBinding(MainScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same bindings can run against a view other than the activity
   * window. Every lookup is required: Butter Knife's Utils throws IllegalStateException when an id
   * is not found under source, and the quoted field name only feeds that error message. The typed
   * form also fails when the view found is not of the expected class, so changing a widget type in
   * the layout means changing it here and in the activity field too.
   */
  public MainScreenActivity_ViewBinding(MainScreenActivity target, View source) {
    this.target = target;

    // All lookups run in sequence inside the constructor, so one missing or mistyped view aborts
    // binding midway, leaving the fields above it set and the ones after it untouched.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.menuBtn = Utils.findRequiredViewAsType(source, R.id.menu_btn, "field 'menuBtn'", LinearLayout.class);
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.iv_profile_pic, "field 'ivProfilePic'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.nav_placeholder = Utils.findRequiredViewAsType(source, R.id.nav_placeholder, "field 'nav_placeholder'", PlaceHolderView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    target.dropFav = Utils.findRequiredViewAsType(source, R.id.drop_fav_image, "field 'dropFav'", ImageView.class);
    target.pickFav = Utils.findRequiredViewAsType(source, R.id.pick_fav_image, "field 'pickFav'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_packagecontent, "field 'tvPackage'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_packagename, "field 'tvPackageName'", TextView.class);
    target.ll_pickup_delivery = Utils.findRequiredViewAsType(source, R.id.ll_pickup_delivery, "field 'll_pickup_delivery'", LinearLayout.class);
    target.packagePlaceholder = Utils.findRequiredViewAsType(source, R.id.ph_package, "field 'packagePlaceholder'", PlaceHolderView.class);
    target.ph_carrier = Utils.findRequiredViewAsType(source, R.id.ph_carrier, "field 'ph_carrier'", PlaceHolderView.class);
    target.pick_address_txt = Utils.findRequiredViewAsType(source, R.id.pick_address_txt, "field 'pick_address_txt'", TextView.class);
    target.tv_drop_point = Utils.findRequiredViewAsType(source, R.id.tv_drop_point, "field 'tv_drop_point'", TextView.class);
    target.ll_instant = Utils.findRequiredViewAsType(source, R.id.ll_instant, "field 'll_instant'", LinearLayout.class);
    target.ll_latter_delivery = Utils.findRequiredViewAsType(source, R.id.ll_latter_delivery, "field 'll_latter_delivery'", LinearLayout.class);
    target.llStops = Utils.findRequiredViewAsType(source, R.id.llStops, "field 'llStops'", LinearLayout.class);
    target.tv_instant = Utils.findRequiredViewAsType(source, R.id.tv_instant, "field 'tv_instant'", TextView.class);
    target.iv_instant = Utils.findRequiredViewAsType(source, R.id.iv_instant, "field 'iv_instant'", ImageView.class);
    target.tv_latter_delivery = Utils.findRequiredViewAsType(source, R.id.tv_latter_delivery, "field 'tv_latter_delivery'", TextView.class);
    target.tvStops = Utils.findRequiredViewAsType(source, R.id.tvStops, "field 'tvStops'", TextView.class);
    target.iv_latter_booking = Utils.findRequiredViewAsType(source, R.id.iv_latter_booking, "field 'iv_latter_booking'", ImageView.class);
    // The plain findRequiredView form returns an untyped View, so no class check is made for this
    // field or the other vv_ fields bound the same way.
    target.vv_pickup_done = Utils.findRequiredView(source, R.id.vv_pickup_done, "field 'vv_pickup_done'");
    target.tv_package_delivery = Utils.findRequiredViewAsType(source, R.id.tv_package_delivery, "field 'tv_package_delivery'", TextView.class);
    target.iv_step_drop_done = Utils.findRequiredViewAsType(source, R.id.iv_step_drop_done, "field 'iv_step_drop_done'", ImageView.class);
    target.tv_latterdate_delivery = Utils.findRequiredViewAsType(source, R.id.tv_latterdate_delivery, "field 'tv_latterdate_delivery'", TextView.class);
    target.dropoff_delivery = Utils.findRequiredViewAsType(source, R.id.dropoff_delivery, "field 'dropoff_delivery'", TextView.class);
    target.vv_no_pckage_selected = Utils.findRequiredView(source, R.id.vv_no_pckage_selected, "field 'vv_no_pckage_selected'");
    target.iv_package_selected = Utils.findRequiredViewAsType(source, R.id.iv_package_selected, "field 'iv_package_selected'", ImageView.class);
    target.vv_package_selected = Utils.findRequiredView(source, R.id.vv_package_selected, "field 'vv_package_selected'");
    target.ll_bootom_layout = Utils.findRequiredViewAsType(source, R.id.ll_bootom_layout, "field 'll_bootom_layout'", LinearLayout.class);
    target.ll_bookingtype = Utils.findRequiredViewAsType(source, R.id.ll_bookingtype, "field 'll_bookingtype'", LinearLayout.class);
    target.vv_no_carrier = Utils.findRequiredView(source, R.id.vv_no_carrier, "field 'vv_no_carrier'");
    target.vv_ridetype_complet = Utils.findRequiredView(source, R.id.vv_ridetype_complet, "field 'vv_ridetype_complet'");
    target.tv_select_carrier = Utils.findRequiredViewAsType(source, R.id.tv_select_carrier, "field 'tv_select_carrier'", TextView.class);
    target.iv_selectcarrier = Utils.findRequiredViewAsType(source, R.id.iv_selectcarrier, "field 'iv_selectcarrier'", ImageView.class);
    target.vv_carrier_selected = Utils.findRequiredView(source, R.id.vv_carrier_selected, "field 'vv_carrier_selected'");
    target.iv_bookingtype = Utils.findRequiredViewAsType(source, R.id.iv_bookingtype, "field 'iv_bookingtype'", ImageView.class);
    target.tv_bookingtype = Utils.findRequiredViewAsType(source, R.id.tv_bookingtype, "field 'tv_bookingtype'", TextView.class);
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", LinearLayout.class);
    target.tv_checkout_delivery = Utils.findRequiredViewAsType(source, R.id.tv_checkout_delivery, "field 'tv_checkout_delivery'", TextView.class);
    target.linearProgress_bar = Utils.findRequiredViewAsType(source, R.id.linearProgress_bar, "field 'linearProgress_bar'", ProgressBar.class);
    target.profile_menu_btn = Utils.findRequiredViewAsType(source, R.id.profile_menu_btn, "field 'profile_menu_btn'", RelativeLayout.class);
    // Field names do not always mirror the ids: progress fills progressBar, linearr fills
    // linearPackage and view_msg fills linearMsg, so search by id when tracing a view from the
    // layout to its field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.loadingRideTypeText = Utils.findRequiredViewAsType(source, R.id.loading_ride_type_text, "field 'loadingRideTypeText'", TextView.class);
    target.green_icon = Utils.findRequiredViewAsType(source, R.id.green_icon, "field 'green_icon'", ImageView.class);
    target.linearPackage = Utils.findRequiredViewAsType(source, R.id.linearr, "field 'linearPackage'", LinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
    // PulsatorLayout is one of the app's own custom views, so the view inflated for this id must
    // be that class or a subclass for the typed lookup to pass.
    target.pulsator = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'pulsator'", PulsatorLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", CardView.class);
    target.linearMsg = Utils.findRequiredViewAsType(source, R.id.view_msg, "field 'linearMsg'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'tvMsg'", TextView.class);
    target.btnOkk = Utils.findRequiredViewAsType(source, R.id.btn_okk, "field 'btnOkk'", Button.class);
  }

  /**
   * Must be called at most once; a second call finds target already null and throws
   * IllegalStateException instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // Clearing this.target first marks the binder as used, while the local copy keeps the activity
    // at hand for the field resets below.
    MainScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here, so a field added to one list must be
    // added to the other; afterwards the activity holds no references to these views and its code
    // must not use them.
    target.drawerLayout = null;
    target.menuBtn = null;
    target.ivProfilePic = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.nav_placeholder = null;
    target.backBtn = null;
    target.dropFav = null;
    target.pickFav = null;
    target.tvCancel = null;
    target.tvPackage = null;
    target.tvPackageName = null;
    target.ll_pickup_delivery = null;
    target.packagePlaceholder = null;
    target.ph_carrier = null;
    target.pick_address_txt = null;
    target.tv_drop_point = null;
    target.ll_instant = null;
    target.ll_latter_delivery = null;
    target.llStops = null;
    target.tv_instant = null;
    target.iv_instant = null;
    target.tv_latter_delivery = null;
    target.tvStops = null;
    target.iv_latter_booking = null;
    target.vv_pickup_done = null;
    target.tv_package_delivery = null;
    target.iv_step_drop_done = null;
    target.tv_latterdate_delivery = null;
    target.dropoff_delivery = null;
    target.vv_no_pckage_selected = null;
    target.iv_package_selected = null;
    target.vv_package_selected = null;
    target.ll_bootom_layout = null;
    target.ll_bookingtype = null;
    target.vv_no_carrier = null;
    target.vv_ridetype_complet = null;
    target.tv_select_carrier = null;
    target.iv_selectcarrier = null;
    target.vv_carrier_selected = null;
    target.iv_bookingtype = null;
    target.tv_bookingtype = null;
    target.bottom_sheet = null;
    target.tv_checkout_delivery = null;
    target.linearProgress_bar = null;
    target.profile_menu_btn = null;
    target.progressBar = null;
    target.loadingRideTypeText = null;
    target.green_icon = null;
    target.linearPackage = null;
    target.loadingLayout = null;
    target.pulsator = null;
    target.cancel = null;
    target.linearMsg = null;
    target.tvMsg = null;
    target.btnOkk = null;
  }
}
