/*
 * Connects AddStopsActivity's six view fields to views found by id, and later clears them. The
 * one-argument constructor looks the views up in the activity's window decor view. Each lookup
 * checks that the view exists and has the expected type. unbind sets the fields back to null and
 * works only once.
 */
package com.garvetec.user.activities.addStops;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class AddStopsActivity_ViewBinding implements Unbinder {
  private AddStopsActivity target;

  @UiThread
  public AddStopsActivity_ViewBinding(AddStopsActivity target) {
    // Uses the whole window as the root, so all six ids must exist in the layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStopsActivity_ViewBinding(AddStopsActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or wrong view type fails here, naming the field in the
    // error.
    target.placeHolderView = Utils.findRequiredViewAsType(source, R.id.add_location, "field 'placeHolderView'", PlaceHolderView.class);
    target.drop_fav_image = Utils.findRequiredViewAsType(source, R.id.drop_fav_image, "field 'drop_fav_image'", LinearLayout.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
    target.pick_address_txt = Utils.findRequiredViewAsType(source, R.id.pick_address_txt, "field 'pick_address_txt'", TextView.class);
    target.drop_address_txt = Utils.findRequiredViewAsType(source, R.id.drop_address_txt, "field 'drop_address_txt'", TextView.class);
    target.bck = Utils.findRequiredViewAsType(source, R.id.bck, "field 'bck'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStopsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolderView = null;
    target.drop_fav_image = null;
    target.btnDone = null;
    target.pick_address_txt = null;
    target.drop_address_txt = null;
    target.bck = null;
  }
}
