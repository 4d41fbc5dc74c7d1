/*
 * Connects the drop-location screen's text fields, inputs, card and images to
 * DropLoacationActivity fields by id, and sets them back to null on unbind. Binding happens wholly
 * in the constructor, and unbind() can run once.
 */
package com.garvetec.user.delivery;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;

public class DropLoacationActivity_ViewBinding implements Unbinder {
    /**
     * Activity being filled; it is cleared to null by unbind().
     */
    private DropLoacationActivity target;

    public DropLoacationActivity_ViewBinding(DropLoacationActivity target) {
        // Searches the whole decor view, so the activity's content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id or a view of a different class throws IllegalStateException, with the quoted
     * field name in the message.
     */
    public DropLoacationActivity_ViewBinding(DropLoacationActivity target, View source) {
        this.target = target;

        target.dropAddressTxt = Utils.findRequiredViewAsType(source, R.id.drop_address_txt, "field 'dropAddressTxt'", TextView.class);
        // The field drop_layout comes from the id drop_point and holds a CardView, not a plain
        // layout.
        target.drop_layout = Utils.findRequiredViewAsType(source, R.id.drop_point, "field 'drop_layout'", CardView.class);
        target.drop_location = Utils.findRequiredViewAsType(source, R.id.drop_location, "field 'drop_location'", TextView.class);
        target.pickup_point = Utils.findRequiredViewAsType(source, R.id.pickup_point, "field 'pickup_point'", TextView.class);
        target.select_loaction = Utils.findRequiredViewAsType(source, R.id.select_loaction, "field 'select_loaction'", Button.class);
        target.edtPickup = Utils.findRequiredViewAsType(source, R.id.edt_pickup, "field 'edtPickup'", EditText.class);
        target.edtDrop = Utils.findRequiredViewAsType(source, R.id.edt_drop, "field 'edtDrop'", EditText.class);
        target.favLocation = Utils.findRequiredViewAsType(source, R.id.fav_location, "field 'favLocation'", ImageView.class);
        target.drop_fav_image = Utils.findRequiredViewAsType(source, R.id.drop_fav_image, "field 'drop_fav_image'", ImageView.class);
        target.locationAddress = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'locationAddress'", TextView.class);

    }

    @Override
    public void unbind() {
        DropLoacationActivity target = this.target;
        // Guards against a second unbind, because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's fields read null until the views are bound again.
        target.dropAddressTxt = null;
        target.drop_layout = null;
        target.drop_location = null;
        target.pickup_point = null;
        target.select_loaction = null;
        target.edtPickup = null;
        target.edtDrop = null;
        target.favLocation = null;
        target.drop_fav_image = null;
        target.locationAddress = null;
    }
}
