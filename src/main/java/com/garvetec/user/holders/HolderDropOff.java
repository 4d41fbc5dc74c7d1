/*
 * Row managed by the PlaceHolderView library. The constructor keeps only the text and the
 * callback, onResolve fills the row when the library binds it, and each tap reports the row's
 * position to the callback so the host screen acts on its own stop list.
 */
package com.garvetec.user.holders;

import android.widget.ImageView;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.activities.addStops.AddStopsActivity;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/** One intermediate stop on the add-stops screen; the cross removes it. */
@Layout(R.layout.holder_address)
public class HolderDropOff {
    @View(R.id.main_address) TextView address;
    @View(R.id.delete_favorite_location) ImageView remove;
    /**
     * Injected by the library and passed on by both click handlers, so the host must map it onto
     * its own list.
     */
    @Position int position;

    private final String text;
    private final callback listener;

    public HolderDropOff(AddStopsActivity context, PlaceHolderView placeHolderView, String text, callback listener, AddStopsActivity activity) {
        this.text = text;
        this.listener = listener;
    }

    @Resolve
    private void onResolve() {
        address.setText(text);
        remove.setVisibility(android.view.View.VISIBLE);
    }

    @Click(R.id.main_address)
    private void onClick() {
        // Tapping the address and tapping the cross call separate callback methods, each with the
        // same position.
        listener.setPostion(position);
    }

    @Click(R.id.delete_favorite_location)
    private void onRemove() {
        listener.setPostionCancel(position);
    }

    public interface callback {
        void setPostion(int position);
        void setPostionCancel(int position);
    }
}
