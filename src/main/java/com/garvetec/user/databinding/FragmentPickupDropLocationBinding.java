/*
 * Binding for the pickup and drop-off location screen. The constructor looks up eight views by id
 * once, from the root it is given, and stores them in public final fields that callers read
 * directly. LayoutBinding supplies the rest of the binding behaviour.
 */
package com.garvetec.user.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garvetec.user.R;

public class FragmentPickupDropLocationBinding extends LayoutBinding {

    public final CheckBox pickupPortCheckbox;
    public final CheckBox dropOffPortCheckbox;
    public final Spinner pickupPortSpinner;
    public final Spinner dropOffPortSpinner;
    public final TextView enterPickupText;
    public final TextView enterDestinationText;
    public final ImageView pickFavImage;
    public final ImageView dropFavImage;

    /**
     * Each lookup searches the given root. A field stays null when the root holds no view with
     * that id, because findViewById returns null in that case.
     */
    public FragmentPickupDropLocationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        pickupPortCheckbox = root.findViewById(R.id.pickup_port_checkbox);
        dropOffPortCheckbox = root.findViewById(R.id.drop_off_port_checkbox);
        pickupPortSpinner = root.findViewById(R.id.pickup_port_spinner);
        dropOffPortSpinner = root.findViewById(R.id.drop_off_port_spinner);
        enterPickupText = root.findViewById(R.id.enter_pickup_text);
        enterDestinationText = root.findViewById(R.id.enter_destination_text);
        pickFavImage = root.findViewById(R.id.pick_fav_image);
        dropFavImage = root.findViewById(R.id.drop_fav_image);
    }
}
