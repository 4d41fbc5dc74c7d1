/*
 * Binds the new login screen's single map image view to its field and clears it on unbind, which
 * may run only once.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;

public class LoginActivityNew_ViewBinding implements Unbinder {
  private LoginActivityNew target;

  public LoginActivityNew_ViewBinding(LoginActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityNew_ViewBinding(LoginActivityNew target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view there is not an ImageView.
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.map_image, "field 'mapImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mapImage is null, so a Glide load into it would have no target.
    target.mapImage = null;
  }
}
