/*
 * Fills one text line for each package of a checkout response, formatting the stored package when
 * the list resolves the row.
 */
package com.garvetec.user.holders.delivery;

import android.content.Context;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/** One package of a checkout: category, goods and packing. */
@Layout(R.layout.holder_package_item)
public class HolderCheckOutPackageItem {
    @View(R.id.package_name) TextView packageName;
    private final ModelResponseCheckOut.PackagesBean data;

    public HolderCheckOutPackageItem(Context context, ModelResponseCheckOut.PackagesBean data) {
        this.data = data;
    }

    @Resolve
    private void onResolve() {
        // The type is appended in parentheses only when it is non-null and non-empty, for example
        // "Food - Rice (Box)" versus "Food - Rice".
        packageName.setText(data.getCategory_name() + " - " + data.getName() + (data.getType() == null || data.getType().isEmpty() ? "" : " (" + data.getType() + ")"));
    }
}
