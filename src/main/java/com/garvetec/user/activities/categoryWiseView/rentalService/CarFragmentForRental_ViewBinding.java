/*
 * Looks up the PlaceHolderView with id placeholder in the inflated view and assigns it to the
 * fragment's field; the lookup fails if the view is missing or of another type. unbind clears the
 * field and can run only once.
 */
package com.garvetec.user.activities.categoryWiseView.rentalService;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class CarFragmentForRental_ViewBinding implements Unbinder {
  private CarFragmentForRental target;

  public CarFragmentForRental_ViewBinding(CarFragmentForRental target, View source) {
    this.target = target;

    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", PlaceHolderView.class);
  }

  @Override
  public void unbind() {
    CarFragmentForRental target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholder = null;
  }
}
