/*
 * Connects a CheckOutOutStation screen to its layout. It looks up fifteen views by id and assigns
 * each one to the matching field of the target, and unbind later clears those same fields. A
 * binding needs the target's content view to be in place already, and unbind may run only once.
 * When a view is added or removed, keep the constructor and unbind in step.
 */
package com.garvetec.user.activities.outstationsScreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class CheckOutOutStation_ViewBinding implements Unbinder {
  private CheckOutOutStation target;

  /**
   * Uses the window's decor view as the search root, so every id below must be reachable from the
   * activity's whole view hierarchy.
   */
  public CheckOutOutStation_ViewBinding(CheckOutOutStation target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckOutOutStation_ViewBinding(CheckOutOutStation target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted text names the field in that error.
    target.placeHolderSingle = Utils.findRequiredViewAsType(source, R.id.placeHolderSingle, "field 'placeHolderSingle'", PlaceHolderView.class);
    target.placeHolderRound = Utils.findRequiredViewAsType(source, R.id.placeHolderRound, "field 'placeHolderRound'", PlaceHolderView.class);
    target.pick_up_location_txt = Utils.findRequiredViewAsType(source, R.id.pick_up_location_txt, "field 'pick_up_location_txt'", TextView.class);
    target.destination_txt = Utils.findRequiredViewAsType(source, R.id.destination_txt, "field 'destination_txt'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.llSelectpackage = Utils.findRequiredViewAsType(source, R.id.llSelectpackage, "field 'llSelectpackage'", RelativeLayout.class);
    // The one lookup whose layout id differs from its field name: the view with id progress_bar is
    // stored in progressBar, typed as a CardView.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CardView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.tvSelectedOneWayDate = Utils.findRequiredViewAsType(source, R.id.tvSelectedOneWayDate, "field 'tvSelectedOneWayDate'", TextView.class);
    target.tvSelectedRoundtripDate = Utils.findRequiredViewAsType(source, R.id.tvSelectedRoundtripDate, "field 'tvSelectedRoundtripDate'", TextView.class);
    target.llSelectOneWayDate = Utils.findRequiredViewAsType(source, R.id.llSelectOneWayDate, "field 'llSelectOneWayDate'", LinearLayout.class);
    target.llSelectRoundTrip = Utils.findRequiredViewAsType(source, R.id.llSelectRoundTrip, "field 'llSelectRoundTrip'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CheckOutOutStation target = this.target;
    // Clearing target before the fields means a second unbind finds null and throws, rather than
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even while the screen object itself
    // stays reachable.
    target.placeHolderSingle = null;
    target.placeHolderRound = null;
    target.pick_up_location_txt = null;
    target.destination_txt = null;
    target.llBack = null;
    target.llSelectpackage = null;
    target.progressBar = null;
    target.radio_group = null;
    target.radio1 = null;
    target.radio2 = null;
    target.tvSelectedOneWayDate = null;
    target.tvSelectedRoundtripDate = null;
    target.llSelectOneWayDate = null;
    target.llSelectRoundTrip = null;
    target.root = null;
  }
}
