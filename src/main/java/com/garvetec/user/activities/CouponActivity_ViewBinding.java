/*
 * Looks up the five coupon-screen views by id and stores them in CouponActivity's fields: the code
 * input is bound as an EditText and the other four as TextViews. unbind clears the fields and may
 * be called only once.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * Searches from the window's decor view, so the content view must be set first.
   */
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not of the given class.
    target.editTextcc = Utils.findRequiredViewAsType(source, R.id.editTextcc, "field 'editTextcc'", EditText.class);
    target.tvCouponInvalid = Utils.findRequiredViewAsType(source, R.id.tv_coupon_invalid, "field 'tvCouponInvalid'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.applyBtn = Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'applyBtn'", TextView.class);
    target.loadingTxt = Utils.findRequiredViewAsType(source, R.id.loading_txt, "field 'loadingTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // Fails on a second unbind, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextcc = null;
    target.tvCouponInvalid = null;
    target.cancelBtn = null;
    target.applyBtn = null;
    target.loadingTxt = null;
  }
}
