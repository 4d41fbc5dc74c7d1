/*
 * Shows one chosen package in a grid cell, with its quantity on a second line when one was
 * entered.
 */
package com.garvetec.user.holders.delivery;

import android.content.Context;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.delivery.ModelSelectedPackage;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/** Grid cell of a chosen package: its name and quantity. */
@Layout(R.layout.holder_package_item)
public class HolderPackage {
    @View(R.id.package_name) TextView packageName;
    private final ModelSelectedPackage data;

    public HolderPackage(Context context, ModelSelectedPackage data) {
        this.data = data;
    }

    @Resolve
    private void onResolve() {
        // A quantity of zero or less shows only the name. Otherwise the quantity follows on a new
        // line, and a null unit leaves just a trailing space after the number.
        packageName.setText(data.getName() + (data.getQuantity() > 0 ? "\n" + data.getQuantity() + " " + (data.getQuantityUnit() == null ? "" : data.getQuantityUnit()) : ""));
    }
}
