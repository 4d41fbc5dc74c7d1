/*
 * Binds the one placeholder view that GoodsTypeActivity fills with category rows, and clears it on
 * unbind.
 */
package com.garvetec.user.delivery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.user.R;
import com.sam.placer.PlaceHolderView;

public class GoodsTypeActivity_ViewBinding implements Unbinder {
    private GoodsTypeActivity target;

    public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target, View source) {
        this.target = target;

        // Lookup throws if the layout has no ph_weighttype or if it is not a PlaceHolderView.
        target.ph_weighttype = Utils.findRequiredViewAsType(source, R.id.ph_weighttype, "field 'ph_weighttype'", PlaceHolderView.class);
    }

    @Override
    public void unbind() {
        GoodsTypeActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ph_weighttype = null;
    }
}
