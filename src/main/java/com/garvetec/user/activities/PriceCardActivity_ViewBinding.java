/*
 * Binds the six @BindView fields of PriceCardActivity by looking up each view id under a root
 * view, and nulls them again on unbind. The one-argument constructor uses the window's decor view
 * as the root, so the content view must already be set, as onCreate does before ButterKnife.bind.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class PriceCardActivity_ViewBinding implements Unbinder {
  private PriceCardActivity target;

  @UiThread
  public PriceCardActivity_ViewBinding(PriceCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceCardActivity_ViewBinding(PriceCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type, and names the field
    // in the message.
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", PlaceHolderView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.area_text, "field 'areaText'", TextView.class);
    target.areaBtn = Utils.findRequiredViewAsType(source, R.id.area_btn, "field 'areaBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceCardActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholder = null;
    target.pager = null;
    target.back = null;
    target.root = null;
    target.areaText = null;
    target.areaBtn = null;
  }
}
