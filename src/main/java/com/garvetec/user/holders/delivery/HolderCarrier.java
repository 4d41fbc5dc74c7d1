/*
 * Shows a carrier's image, its name, its currency with the estimated fare, and a background shade
 * driven by the data's checked flag. Selection is single-choice: a tap rewrites the flag on every
 * HolderCarrier in the same PlaceHolderView, refreshes the list so each row redraws its shade, and
 * then reports the chosen data to the listener.
 */
package com.garvetec.user.holders.delivery;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.models.delivery.response.ModelResponseCarrier;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/** One carrier of the old delivery home; a tap marks it chosen and tells the host. */
@Layout(R.layout.cars_item)
public class HolderCarrier {
    @View(R.id.car_image) ImageView carImage;
    @View(R.id.car_title) TextView carTitle;
    @View(R.id.price) TextView price;
    @View(R.id.item_bg) LinearLayout itemBg;

    private final Context context;
    private final ModelResponseCarrier.DataBean data;
    private final HolderCarrierListeners listener;
    private final PlaceHolderView placeHolderView;

    public HolderCarrier(Context context, ModelResponseCarrier.DataBean data, HolderCarrierListeners listener, PlaceHolderView placeHolderView, FragmentManager fragmentManager) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.placeHolderView = placeHolderView;
    }

    @Resolve
    private void onResolve() {
        Glide.with(context).load(data.getVehicleTypeImage()).into(carImage);
        carTitle.setText(data.getName());
        // The fare is printed as a double, so currency "USD" with a fare of 12.5 shows "USD 12.5".
        price.setText(data.getCurrency() + " " + data.estmait_fare_as_double());
        // The checked flag lives on the data rather than on the holder, so the shade is recomputed
        // correctly each time refresh rebinds the row.
        itemBg.setBackgroundColor(context.getResources().getColor(data.isCheked() ? R.color.dark_white : R.color.white));
    }

    @Click(R.id.item_bg)
    private void onClick() {
        for (Object o : placeHolderView.getAllViewResolvers())
            if (o instanceof HolderCarrier) ((HolderCarrier) o).data.setCheked(o == this);
        placeHolderView.refresh();
        listener.selectedCarrier(data);
    }

    public interface HolderCarrierListeners {
        void selectedCarrier(ModelResponseCarrier.DataBean data);
    }
}
