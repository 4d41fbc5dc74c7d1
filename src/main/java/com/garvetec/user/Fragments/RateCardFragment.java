/*
 * Shows one vehicle type's price card: its image, name and description at the top, and one row for
 * each price-card value below. The vehicle type comes from the constructor or, after the framework
 * re-creates the fragment, from the JSON string in the arguments. onCreateView binds the views,
 * restores the bean when needed, fills the header and adds one HolderrateCard per value to the
 * PlaceHolderView. Each holder keeps its own value and copies it into its text views when the
 * placeholder view resolves it, and onDestroyView releases the bindings made in onCreateView.
 */
package com.garvetec.user.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseFragment;
import com.garvetec.user.models.ModelPriceCard;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;

import de.hdodenhof.circleimageview.CircleImageView;

public class RateCardFragment  extends BaseFragment {


    @BindView(R.id.car_image)
    CircleImageView carImage;
    @BindView(R.id.car_type_name)
    TextView carTypeName;
    @BindView(R.id.place_holder)
    PlaceHolderView placeHolder;
    @BindView(R.id.car_info)
    TextView carInfo;
    /**
     * Set by the argument constructor, and null after re-creation until onCreateView parses it
     * back from the arguments.
     */
    private ModelPriceCard.DataBean.VehicleTypeBean vehiclesBean;
    /**
     * Kept from the bind in onCreateView so that onDestroyView can clear the view fields, since a
     * second unbind on the same binding throws.
     */
    private Unbinder unbinder;

    /**
     * Used when the framework re-creates the fragment; onCreateView then reads the vehicle type
     * back from the arguments.
     */
    public RateCardFragment() {

    }

    /**
     * The vehicle type is stored here and, as JSON, in the arguments, which outlive a re-created
     * fragment. It is read in onCreateView, so it must be non-null before the view is created.
     */
    public RateCardFragment(ModelPriceCard.DataBean.VehicleTypeBean vehiclesBean) {
        this.vehiclesBean = vehiclesBean;
        Bundle args = new Bundle();
        args.putString("vehiclesBean", SingletonGson.getInstance().toJson(vehiclesBean));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rate_card_fragment, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Only the default-constructor path reaches here with a null field, and the "vehiclesBean"
        // key must match the one written by the other constructor.
        if (vehiclesBean == null) {
            vehiclesBean = SingletonGson.getInstance().fromJson(getArguments().getString("vehiclesBean"), ModelPriceCard.DataBean.VehicleTypeBean.class);
        }
        // Appending an empty string always hands Glide a string, so a null image value becomes the
        // text "null".
        Glide
                .with(this)
                .load(vehiclesBean.getVehicleTypeImage() + "")
                .into(carImage);
        carTypeName.setText("" + vehiclesBean.getVehicleTypeName());
        carInfo.setText("" + vehiclesBean.getVehicleTypeDescription());

        // Rows are added in list order, and an empty list leaves only the header.
        for (int i = 0; i < vehiclesBean.getPrice_card_values().size(); i++) {

            placeHolder.addView(new HolderrateCard(vehiclesBean.getPrice_card_values().get(i)));


        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Layout(R.layout.rate_card_item)
    class HolderrateCard {
        @com.sam.placer.annotations.View(R.id.headline_text)
        TextView headlineText;
        @com.sam.placer.annotations.View(R.id.descriptive_txt)
        TextView descriptiveTxt;
        @com.sam.placer.annotations.View(R.id.value_txt)
        TextView valueTxt;
        ModelPriceCard.DataBean.VehicleTypeBean.PriceCardValuesBean priceCardValuesBean;

        public HolderrateCard(ModelPriceCard.DataBean.VehicleTypeBean.PriceCardValuesBean priceCardValuesBean) {
            this.priceCardValuesBean = priceCardValuesBean;
        }

        /**
         * Marked for the placeholder view to call once the row's views are attached; the
         * constructor only stores the value because the view fields are still unset then.
         */
        @Resolve
        private void setData() {
            headlineText.setText("" + priceCardValuesBean.getPricing_parameter());
            descriptiveTxt.setText("" + priceCardValuesBean.getDescription());
            valueTxt.setText("" + priceCardValuesBean.getParameter_price());

        }


    }

}
