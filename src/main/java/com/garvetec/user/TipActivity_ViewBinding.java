/*
 * Looks up the 22 view fields of TipActivity by ID and clears them again. The one-argument
 * constructor searches from the window's decor view, so it must run after the activity's content
 * view is set; the two-argument form takes any root view. Each lookup fails at once if the ID is
 * missing from the tree or the view is not of the expected type, so a layout change that removes
 * or retypes one of these views breaks here rather than later. unbind sets every field to null and
 * drops the target, so a second call throws.
 */
package com.garvetec.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TipActivity_ViewBinding implements Unbinder {
  private TipActivity target;

  public TipActivity_ViewBinding(TipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TipActivity_ViewBinding(TipActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_skip = Utils.findRequiredViewAsType(source, R.id.ll_skip, "field 'll_skip'", LinearLayout.class);
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", RatingBar.class);
    target.ll_compliment = Utils.findRequiredViewAsType(source, R.id.ll_compliment, "field 'll_compliment'", LinearLayout.class);
    target.tv_add_tip = Utils.findRequiredViewAsType(source, R.id.tv_add_tip, "field 'tv_add_tip'", TextView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.max_value = Utils.findRequiredViewAsType(source, R.id.max_value, "field 'max_value'", TextView.class);
    target.ll_choose_amnt = Utils.findRequiredViewAsType(source, R.id.ll_choose_amnt, "field 'll_choose_amnt'", LinearLayout.class);
    target.tv_currency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tv_currency'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.tv_amnt_one = Utils.findRequiredViewAsType(source, R.id.tv_amnt_one, "field 'tv_amnt_one'", TextView.class);
    target.tv_amnt_two = Utils.findRequiredViewAsType(source, R.id.tv_amnt_two, "field 'tv_amnt_two'", TextView.class);
    target.tv_amnt_three = Utils.findRequiredViewAsType(source, R.id.tv_amnt_three, "field 'tv_amnt_three'", TextView.class);
    // Bound as a TextView, so the view with this ID must be a TextView or a subclass of it.
    target.ll_choose_amount = Utils.findRequiredViewAsType(source, R.id.ll_choose_amount, "field 'll_choose_amount'", TextView.class);
    // The layout must use this image view class, or a subclass, for this ID.
    target.cv_driver_img = Utils.findRequiredViewAsType(source, R.id.cv_driver_img, "field 'cv_driver_img'", CircleImageView.class);
    // Must be a Button or a subclass of it.
    target.rl_submit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rl_submit'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.ll_previous_amnt = Utils.findRequiredViewAsType(source, R.id.ll_previous_amnt, "field 'll_previous_amnt'", LinearLayout.class);
    target.ll_amnt_one = Utils.findRequiredViewAsType(source, R.id.ll_amnt_one, "field 'll_amnt_one'", LinearLayout.class);
    target.ll_amnt_two = Utils.findRequiredViewAsType(source, R.id.ll_amnt_two, "field 'll_amnt_two'", LinearLayout.class);
    target.ll_amnt_three = Utils.findRequiredViewAsType(source, R.id.ll_amnt_three, "field 'll_amnt_three'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TipActivity target = this.target;
    // The target is dropped before the fields are cleared, so a repeated call fails here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity keeps no views after unbinding and
    // reads of these fields give null.
    target.ll_back = null;
    target.ll_skip = null;
    target.rating_bar = null;
    target.ll_compliment = null;
    target.tv_add_tip = null;
    target.tv_driver_name = null;
    target.max_value = null;
    target.ll_choose_amnt = null;
    target.tv_currency = null;
    target.et_amount = null;
    target.tv_amnt_one = null;
    target.tv_amnt_two = null;
    target.tv_amnt_three = null;
    target.ll_choose_amount = null;
    target.cv_driver_img = null;
    target.rl_submit = null;
    target.cancel = null;
    target.ll_previous_amnt = null;
    target.ll_amnt_one = null;
    target.ll_amnt_two = null;
    target.ll_amnt_three = null;
    target.root = null;
  }
}
