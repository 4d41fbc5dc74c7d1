/*
 * ButterKnife binding for HolderBottomList: the constructor looks up the required PlaceHolderView
 * by id in the inflated view, and unbind clears it.
 */
package com.garvetec.user.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class HolderBottomList_ViewBinding implements Unbinder {
  private HolderBottomList target;

  public HolderBottomList_ViewBinding(HolderBottomList target, View source) {
    this.target = target;

    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", PlaceHolderView.class);
  }

  @Override
  public void unbind() {
    HolderBottomList target = this.target;
    // A second unbind throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholder = null;
  }
}
