/*
 * Connects the nine view fields of SpecificTripDetailsActivity to views found by id in a source
 * view, and clears them again on unbind. Each lookup throws an exception naming the field if the
 * id is missing or the view has a different type.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class SpecificTripDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; that is how a second unbind is detected.
   */
  private SpecificTripDetailsActivity target;

  public SpecificTripDetailsActivity_ViewBinding(SpecificTripDetailsActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SpecificTripDetailsActivity_ViewBinding(SpecificTripDetailsActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", PlaceHolderView.class);
    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshLayout, "field 'swiperefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.trackingBtn = Utils.findRequiredViewAsType(source, R.id.tracking_btn, "field 'trackingBtn'", TextView.class);
    target.canceTripBtn = Utils.findRequiredViewAsType(source, R.id.cance_trip_btn, "field 'canceTripBtn'", TextView.class);
    target.mailInvoiceBtn = Utils.findRequiredViewAsType(source, R.id.mail_invoice_btn, "field 'mailInvoiceBtn'", TextView.class);
    target.supportBtn = Utils.findRequiredViewAsType(source, R.id.support_btn, "field 'supportBtn'", TextView.class);
    target.couponBtn = Utils.findRequiredViewAsType(source, R.id.coupon_btn, "field 'couponBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecificTripDetailsActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.back = null;
    target.placeholder = null;
    target.swiperefreshLayout = null;
    target.root = null;
    target.trackingBtn = null;
    target.canceTripBtn = null;
    target.mailInvoiceBtn = null;
    target.supportBtn = null;
    target.couponBtn = null;
  }
}
