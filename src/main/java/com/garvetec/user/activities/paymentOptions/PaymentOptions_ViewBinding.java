/*
 * Fills the PaymentOptions view fields by finding each id in a source view and checking its type,
 * and clears them on unbind. The one-argument constructor uses the activity window's decor view as
 * the source, so it must run after setContentView. Unbind works once: it nulls the target and
 * every field, and a second call throws IllegalStateException.
 */
package com.garvetec.user.activities.paymentOptions;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class PaymentOptions_ViewBinding implements Unbinder {
  private PaymentOptions target;

  public PaymentOptions_ViewBinding(PaymentOptions target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentOptions_ViewBinding(PaymentOptions target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or has another view type,
    // and the quoted field name is put into that error message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", PlaceHolderView.class);
    target.cardAddpayment = Utils.findRequiredViewAsType(source, R.id.cardAddpayment, "field 'cardAddpayment'", CardView.class);
    target.walletAddmoney = Utils.findRequiredViewAsType(source, R.id.walletAddmoney, "field 'walletAddmoney'", CardView.class);
    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshLayout, "field 'swiperefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PaymentOptions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.place_holder = null;
    target.cardAddpayment = null;
    target.walletAddmoney = null;
    target.swiperefreshLayout = null;
  }
}
