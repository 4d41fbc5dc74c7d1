/*
 * Binds the views of the add-money screen into fields of its activity and clears them again, in
 * the shape ButterKnife generates. The one-argument constructor uses the window's decor view as
 * the search root. The two-argument one looks up and casts each id. unbind drops every reference
 * and can succeed only once, because it nulls the target on the first call.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.google.android.material.textfield.TextInputLayout;

public class AddMoneyToWalletActivity_ViewBinding implements Unbinder {
  private AddMoneyToWalletActivity target;

  public AddMoneyToWalletActivity_ViewBinding(AddMoneyToWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMoneyToWalletActivity_ViewBinding(AddMoneyToWalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type, and the quoted
    // field text names the field in that error.
    target.amFirstTxt = Utils.findRequiredViewAsType(source, R.id.am_first_txt, "field 'amFirstTxt'", TextView.class);
    target.amSecondTxt = Utils.findRequiredViewAsType(source, R.id.am_second_txt, "field 'amSecondTxt'", TextView.class);
    target.amThirdTxt = Utils.findRequiredViewAsType(source, R.id.am_third_txt, "field 'amThirdTxt'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.edEnterMoney = Utils.findRequiredViewAsType(source, R.id.ed_enter_money, "field 'edEnterMoney'", TextInputLayout.class);
    target.txtAddMoney = Utils.findRequiredViewAsType(source, R.id.txt_add_money, "field 'txtAddMoney'", Button.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddMoneyToWalletActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amFirstTxt = null;
    target.amSecondTxt = null;
    target.amThirdTxt = null;
    target.back = null;
    target.edEnterMoney = null;
    target.txtAddMoney = null;
    target.root = null;
  }
}
