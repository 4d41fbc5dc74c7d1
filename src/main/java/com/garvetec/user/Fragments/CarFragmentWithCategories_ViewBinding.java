/*
 * Binds CarFragmentWithCategories' single list field from the inflated view, failing if that view
 * is absent or of another type; unbind nulls the field and throws if called a second time.
 */
package com.garvetec.user.Fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class CarFragmentWithCategories_ViewBinding implements Unbinder {
  private CarFragmentWithCategories target;

  public CarFragmentWithCategories_ViewBinding(CarFragmentWithCategories target, View source) {
    this.target = target;

    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", PlaceHolderView.class);
  }

  @Override
  public void unbind() {
    CarFragmentWithCategories target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholder = null;
  }
}
