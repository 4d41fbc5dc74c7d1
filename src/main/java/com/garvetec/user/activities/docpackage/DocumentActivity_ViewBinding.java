/*
 * Connects DocumentActivity to its views for ButterKnife. The constructor finds the back layout,
 * the placeholder list and the submit button in the source view and stores them in the activity's
 * fields. It routes clicks on back and submit to DocumentActivity.onClick. unbind reverses this by
 * clearing those fields and listeners.
 */
package com.garvetec.user.activities.docpackage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class DocumentActivity_ViewBinding implements Unbinder {
  private DocumentActivity target;

  private View view7f0a00aa;

  private View view7f0a05ae;

  public DocumentActivity_ViewBinding(DocumentActivity target) {
    // Uses the window's decor view as the root for finding the activity's views.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentActivity_ViewBinding(final DocumentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view7f0a00aa = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", PlaceHolderView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view7f0a05ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentActivity target = this.target;
    // A second unbind throws. Clearing target first makes this check work on later calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.placeholder = null;

    view7f0a00aa.setOnClickListener(null);
    view7f0a00aa = null;
    view7f0a05ae.setOnClickListener(null);
    view7f0a05ae = null;
  }
}
