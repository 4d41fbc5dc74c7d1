/*
 * Looks up RateCardFragment's four views by id inside the inflated view and stores them in the
 * fragment's fields, then nulls them again on unbind.
 */
package com.garvetec.user.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RateCardFragment_ViewBinding implements Unbinder {
  private RateCardFragment target;

  public RateCardFragment_ViewBinding(RateCardFragment target, View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field if the id is missing from the
    // layout or the view has another class.
    target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'carInfo'", TextView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", PlaceHolderView.class);
    target.carImage = Utils.findRequiredViewAsType(source, R.id.car_image, "field 'carImage'", CircleImageView.class);
    target.carTypeName = Utils.findRequiredViewAsType(source, R.id.car_type_name, "field 'carTypeName'", TextView.class);
  }

  @Override
  public void unbind() {
    RateCardFragment target = this.target;
    // Clearing target before the fields makes any second unbind throw rather than silently run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carInfo = null;
    target.placeHolder = null;
    target.carImage = null;
    target.carTypeName = null;
  }
}
