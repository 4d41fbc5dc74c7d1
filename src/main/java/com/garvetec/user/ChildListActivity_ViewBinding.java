/*
 * Looks up the six views that ChildListActivity binds inside a given root view and stores them in
 * its fields, then clears them again when unbound.
 */
package com.garvetec.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sam.placer.PlaceHolderView;

public class ChildListActivity_ViewBinding implements Unbinder {
  private ChildListActivity target;

  public ChildListActivity_ViewBinding(ChildListActivity target) {
    // With no root given, lookups search the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChildListActivity_ViewBinding(ChildListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", PlaceHolderView.class);
    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshLayout, "field 'swiperefreshLayout'", SwipeRefreshLayout.class);
    target.no_member = Utils.findRequiredViewAsType(source, R.id.no_member, "field 'no_member'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.add_child = Utils.findRequiredViewAsType(source, R.id.add_child, "field 'add_child'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChildListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.placeholder = null;
    target.swiperefreshLayout = null;
    target.no_member = null;
    target.iv_back = null;
    target.add_child = null;
    target.root = null;
  }
}
