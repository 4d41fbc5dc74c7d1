/*
 * Binds DemoActivity's three text fields and three click handlers to views found in a view tree,
 * and undoes all of it in unbind. The one-argument constructor uses the activity's window decor
 * view as that tree. Every click passes through DebouncingOnClickListener before it calls the
 * activity method. unbind works once, and a second call throws IllegalStateException.
 */
package com.garvetec.user.activities.demo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.user.R;

public class DemoActivity_ViewBinding implements Unbinder {
  private DemoActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f0a0369;

  private View viewDemoButton;

  private View viewSkipButton;

  public DemoActivity_ViewBinding(DemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemoActivity_ViewBinding(final DemoActivity target, View source) {
    this.target = target;

    View view;
    target.demo_email = Utils.findRequiredViewAsType(source, R.id.demo_email, "field 'demo_email'", EditText.class);
    target.demo_name = Utils.findRequiredViewAsType(source, R.id.demo_name, "field 'demo_name'", EditText.class);
    target.demo_phone = Utils.findRequiredViewAsType(source, R.id.demo_phone, "field 'demo_phone'", EditText.class);
    // findRequiredView fails when the id is not in the tree, and the description string names the
    // method in that error.
    view = Utils.findRequiredView(source, 2131362665, "method 'onClickBack'");
    view7f0a0369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.demo_button, "method 'onClickDemoButton'");
    viewDemoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDemoButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onCLickSkipButton'");
    viewSkipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickSkipButton();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the views, so a second call reaches the null check and throws.
    DemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to these views.
    target.demo_email = null;
    target.demo_name = null;
    target.demo_phone = null;

    view7f0a0369.setOnClickListener(null);
    view7f0a0369 = null;
    viewDemoButton.setOnClickListener(null);
    viewDemoButton = null;
    viewSkipButton.setOnClickListener(null);
    viewSkipButton = null;
  }
}
