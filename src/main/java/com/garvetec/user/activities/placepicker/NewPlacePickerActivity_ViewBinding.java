/*
 * Assigns five views of the place picker screen to the activity's fields and clears them again in
 * unbind. The one-argument constructor looks the views up in the window's decor view, while the
 * two-argument one accepts any root. Each lookup passes the field's name, so a view that is
 * missing or of the wrong type fails with an error naming that field.
 */
package com.garvetec.user.activities.placepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class NewPlacePickerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as spent.
   */
  private NewPlacePickerActivity target;

  @UiThread
  public NewPlacePickerActivity_ViewBinding(NewPlacePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlacePickerActivity_ViewBinding(NewPlacePickerActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", PlaceHolderView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlacePickerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.placeholder = null;
    target.edittext = null;
    target.back = null;
    target.progressbar = null;
  }
}
