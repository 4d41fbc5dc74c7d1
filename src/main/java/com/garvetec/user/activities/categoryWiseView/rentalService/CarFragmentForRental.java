/*
 * Shows the vehicles of one rental package as horizontal cards and tracks which card is selected.
 * onCreateView binds the layout and adds one HolderCarItems per vehicle, or hides the list when
 * there are none. Each card reads its vehicle by its constructor index. It shows the selection box
 * when the fragment-wide SELECTED_CAR_POSITION equals the position the library gives it. A tap
 * stores the new position and refreshes the list so every card redraws. Visibility changes are
 * only recorded and logged.
 */
package com.garvetec.user.activities.categoryWiseView.rentalService;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseFragment;
import com.garvetec.user.models.NewCategoryWiseModel;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.CarSelectionInterface;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;

import java.util.List;

public class CarFragmentForRental  extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.placeholder)
    PlaceHolderView placeholder;

    private boolean IS_VIEW_CREATED = false;
    private boolean IS_VIEW_VISIBLE = false;
    private String TAG = "CarsFragment";
    /**
     * All cards of this fragment share this value. Because it starts at 0, the first vehicle shows
     * as selected before any tap.
     */
    private int SELECTED_CAR_POSITION = 0;
    private List<NewCategoryWiseModel.DataBean.ServiceTypesBean.PackageBean.VehiclesBean> data;
    private CarSelectionInterface carSelectionInterface;
    /**
     * The list is kept as given, and each card reads it by index whenever it is drawn.
     */
    public CarFragmentForRental(List<NewCategoryWiseModel.DataBean.ServiceTypesBean.PackageBean.VehiclesBean> data, CarSelectionInterface carSelectionInterface) {
        this.data = data;
        this.carSelectionInterface=carSelectionInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.car_type_fragment, container, false);
        // The returned Unbinder is released in onDestroyView. Until bind runs, placeholder is
        // null.
        unbinder=ButterKnife.bind(this,v);
        try {
            // A null list and an empty list both hide the list instead of adding cards.
            if(data==null||data.size()==0){
                placeholder.setVisibility(View.GONE);
            } else {
                placeholder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                {
                    for (int i = 0; i < data.size(); i++) {
                        // Every card gets the same list and view, with i as its index. i matches
                        // the position the library later gives the card as long as cards are only
                        // added in this order.
                        placeholder.addView(new HolderCarItems(data, placeholder, i));
                    }
                }
                // To Set Minimum Width
                placeholder.setMinimumWidth(placeholder.getViewResolverCount() * 100);
            }
        } catch (Exception e) {
            // Any failure during setup is shown as a toast and logged. The view is still returned
            // and marked as created.
            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
        }

        IS_VIEW_CREATED = true;
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears placeholder through the binding. A second unbind would throw, so this pairs with
        // the single bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Recorded on every call, whether or not the view exists yet.
        IS_VIEW_VISIBLE = isVisibleToUser;

        if (isVisibleToUser) {

            // This only logs, and only once onCreateView has finished.
            if (IS_VIEW_CREATED) {
                ApporioLog.logD("############", "set first item as selected in placeholder ");
            }

            if (data != null && data.size() != 0) {
            }


        }
    }

    @Layout(R.layout.holder_car_item)
    private class HolderCarItems {

        @com.sam.placer.annotations.View(R.id.car_image)
        ImageView carImage;

        @com.sam.placer.annotations.View(R.id.car_name)
        TextView carName;

        @com.sam.placer.annotations.View(R.id.est_fare_view)
        TextView est_fare_view;

        @com.sam.placer.annotations.View(R.id.eta_view)
        TextView eta_view;

        @com.sam.placer.annotations.View(R.id.car_highligt)
        TextView carHighligt;

        @com.sam.placer.annotations.View(R.id.selected_box)
        CardView selectedBox;

        @Position
        int mPosition;

        private List<NewCategoryWiseModel.DataBean.ServiceTypesBean.PackageBean.VehiclesBean> vehiclesBean;
        private PlaceHolderView mPlaceHolderView;
        int i;

        public HolderCarItems(List<NewCategoryWiseModel.DataBean.ServiceTypesBean.PackageBean.VehiclesBean> vehiclesBean, PlaceHolderView mPlaceHolderView, int i) {
            this.vehiclesBean = vehiclesBean;
            this.mPlaceHolderView = mPlaceHolderView;
            this.i = i;
        }

        @Resolve
        private void setdata() {
            // Only the card whose position matches the fragment's selection shows the box; all
            // others hide it. This is how a refresh after a tap moves the highlight.
            if (SELECTED_CAR_POSITION == mPosition) {
                selectedBox.setVisibility(View.VISIBLE);
            } else {
                selectedBox.setVisibility(View.GONE);
            }

            // Glide loads the vehicle image asynchronously, tied to the host activity.
            Glide.with(getActivity())
                    .load(vehiclesBean.get(i).getVehicleTypeImage())
                    .into(carImage);
            carName.setText("" + vehiclesBean.get(i).getVehicleTypeName());

        }

        @Click(R.id.car_layout)
        private void onClick() {
            // placeholder is the fragment's field, which is the same view passed in as
            // mPlaceHolderView, so refresh redraws every card on this page.
            SELECTED_CAR_POSITION = mPosition;
            placeholder.refresh();
        }
    }
}
