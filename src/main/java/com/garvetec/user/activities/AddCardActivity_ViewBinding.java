/*
 * Finds AddCardActivity's seven views by id, either below a supplied view or below the window's
 * decor view, and assigns them to the activity's fields. unbind sets them back to null and works
 * only once.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;

public class AddCardActivity_ViewBinding implements Unbinder {
  private AddCardActivity target;

  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // Uses the decor view so that the lookups cover all content set by setContentView, which
    // onCreate calls before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the field name in its message if the id is missing or the
    // view's class does not match the field, so the layout and the declared types must change
    // together.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.edtCardNumber = Utils.findRequiredViewAsType(source, R.id.edt_card_number, "field 'edtCardNumber'", EditText.class);
    target.edtExpiry = Utils.findRequiredViewAsType(source, R.id.edt_expiry, "field 'edtExpiry'", EditText.class);
    target.edtCvv = Utils.findRequiredViewAsType(source, R.id.edt_cvv, "field 'edtCvv'", EditText.class);
    target.llSubmitAddCard = Utils.findRequiredViewAsType(source, R.id.ll_submit_add_card, "field 'llSubmitAddCard'", LinearLayout.class);
    target.lvCards = Utils.findRequiredViewAsType(source, R.id.lv_cards, "field 'lvCards'", ListView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.edtCardNumber = null;
    target.edtExpiry = null;
    target.edtCvv = null;
    target.llSubmitAddCard = null;
    target.lvCards = null;
    target.tvCard = null;
  }
}
