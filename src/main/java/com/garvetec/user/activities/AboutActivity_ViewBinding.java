/*
 * Finds AboutActivity's five views by id, either under a given view or under the window's decor
 * view, and stores them in the activity's fields. unbind nulls the fields and can run only once.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no source view, the lookups search the whole window, so setContentView must run before
    // binding, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is absent or the view class
    // differs, so the layout and the field types must stay in step.
    target.bck = Utils.findRequiredViewAsType(source, R.id.bck, "field 'bck'", LinearLayout.class);
    target.abouustextv = Utils.findRequiredViewAsType(source, R.id.abouustextv, "field 'abouustextv'", TextView.class);
    target.versionnametextV = Utils.findRequiredViewAsType(source, R.id.versionnametextV, "field 'versionnametextV'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.about_us_text, "field 'titleText'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Only the first unbind succeeds, because it clears target for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bck = null;
    target.abouustextv = null;
    target.versionnametextV = null;
    target.titleText = null;
    target.root = null;
  }
}
