/*
 * Wires the four view fields of the favourite-driver screen to views looked up by id, and clears
 * them again on unbind. Each lookup must find a view of the expected type, or the constructor
 * fails before the activity can use the fields.
 */
package com.garvetec.user.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class FavouriteDriverActivity_ViewBinding implements Unbinder {
  private FavouriteDriverActivity target;

  public FavouriteDriverActivity_ViewBinding(FavouriteDriverActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FavouriteDriverActivity_ViewBinding(FavouriteDriverActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", PlaceHolderView.class);
    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshLayout, "field 'swiperefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavouriteDriverActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholder = null;
    target.swiperefreshLayout = null;
    target.root = null;
    target.back = null;
  }
}
