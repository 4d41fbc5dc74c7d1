/*
 * Wires ActiveFragment's four view fields from an inflated layout and clears them again. The
 * constructor looks each one up by ID and fails if a view is missing or of another type. unbind
 * nulls the fields and drops the target on its first call, so a second call throws.
 */
package com.garvetec.user.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class ActiveFragment_ViewBinding implements Unbinder {
  private ActiveFragment target;

  public ActiveFragment_ViewBinding(ActiveFragment target, View source) {
    this.target = target;

    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", PlaceHolderView.class);
    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshLayout, "field 'swiperefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolder = null;
    target.swiperefreshLayout = null;
    target.root = null;
    target.tvNoRecordFound = null;
  }
}
