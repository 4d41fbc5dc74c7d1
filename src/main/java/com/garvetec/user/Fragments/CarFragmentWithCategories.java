/*
 * Shows one category as a horizontal list: the category's services first, then its vehicles, one
 * HolderCarItems row per entry. The holders are inner instances, so they read and write the
 * fragment's SELECTED_CAR_POSITION. A tap stores the tapped row's position and refreshes the list,
 * and each holder's bind step then shows the selection box only on that row. Without a category,
 * as after the framework re-creates the fragment, the list is hidden. The bound placeholder exists
 * only between onCreateView and onDestroyView.
 */
package com.garvetec.user.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseFragment;
import com.garvetec.user.models.ModelViewWithCategories;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.CarSelectionInterface;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;

public class CarFragmentWithCategories extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.placeholder)
    PlaceHolderView placeholder;

    /**
     * Source of every row; null when the fragment is built through the no-argument constructor.
     */
    ModelViewWithCategories.DataBean.CategoryBean categoryBean;
    private boolean IS_VIEW_CREATED = false;
    private boolean IS_VIEW_VISIBLE = false;
    private String TAG = "CarsFragment";
    private CarSelectionInterface carSelectionInterface;
    /**
     * Shared by all rows and starting at 0, so the first row shows as selected before any tap.
     */
    private int SELECTED_CAR_POSITION = 0;
    /**
     * Copied into each holder at construction, so an increment inside a holder changes only that
     * holder's copy.
     */
    int vehicleCounter = 0;

    /**
     * Used when the framework re-creates the fragment: it then has no category.
     */
    public CarFragmentWithCategories() {

    }

    public CarFragmentWithCategories(ModelViewWithCategories.DataBean.CategoryBean categoryBean, CarSelectionInterface carSelectionInterface) {
        this.categoryBean = categoryBean;
        this.carSelectionInterface = carSelectionInterface;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_type_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        try {
            if (categoryBean != null) {
                placeholder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                // Example: 2 services and 3 vehicles give itemCount 5. Rows 0–1 are services and
                // rows 2–4 are vehicles 0–2.
                int serviceCount = categoryBean.getService().size();
                int vehicleCount = categoryBean.getVehicle().size();
                int itemCount = serviceCount + vehicleCount;
                // services come first, followed by vehicles
                for (int i = 0; i < itemCount; i++) {
                    // Each holder keeps its construction index i, which setdata uses to pick the
                    // service or vehicle entry.
                    placeholder.addView(new HolderCarItems(categoryBean, placeholder, serviceCount, vehicleCount, itemCount, i, vehicleCounter));
                }
                // 100 pixels per row: the five rows of the example above give a minimum width of
                // 500.
                placeholder.setMinimumWidth(placeholder.getViewResolverCount() * 100);
            } else {
                // Nothing to show without a category.
                placeholder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure while building rows is shown as a toast and logged, and the view is still
            // returned.
            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());

        }
        // Set after the views are bound; setUserVisibleHint checks it before its debug log.
        IS_VIEW_CREATED = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        IS_VIEW_VISIBLE = isVisibleToUser;
        if (isVisibleToUser && categoryBean != null) {
            if (IS_VIEW_CREATED) {
                ApporioLog.logD("############", "set first item as selected in placeholder ");
            }
            categoryBean.getService().size();
            if (categoryBean.getService().size() == 0) {
                categoryBean.getVehicle().size();
            }
        }
    }

    @Layout(R.layout.holder_car_item)
    private class HolderCarItems {
        @com.sam.placer.annotations.View(R.id.car_name)
        TextView carName;
        @com.sam.placer.annotations.View(R.id.car_image)
        ImageView carImage;
        @com.sam.placer.annotations.View(R.id.car_highligt)
        TextView carHighligt;
        @com.sam.placer.annotations.View(R.id.selected_box)
        LinearLayout selectedBox;
        @com.sam.placer.annotations.View(R.id.eta_view)
        TextView eta_view;
        @com.sam.placer.annotations.View(R.id.est_fare_view)
        TextView est_fare_view;
        /**
         * Filled in by the list library with the row's position; compared with
         * SELECTED_CAR_POSITION on each bind.
         */
        @Position
        int mPosition;
        private PlaceHolderView mPlaceHolderView;
        private ModelViewWithCategories.DataBean.CategoryBean categoryBean;
        int serviceCount;
        int vehicleCount;
        int itemCount;
        int index;
        int vehicleCounter;

        /**
         * All holders of one list get the same counts; index is the row this holder stands for.
         */
        public HolderCarItems(ModelViewWithCategories.DataBean.CategoryBean categoryBean, PlaceHolderView placeholder, int serviceCount, int vehicleCount, int itemCount, int index, int vehicleCounter) {
            this.categoryBean = categoryBean;
            this.mPlaceHolderView = placeholder;
            this.serviceCount = serviceCount;
            this.vehicleCount = vehicleCount;
            this.itemCount = itemCount;
            this.index = index;
            this.vehicleCounter = vehicleCounter;
        }

        @Resolve
        private void setdata() {
            // Runs on every bind, including the one after the refresh in onClick, so the box
            // follows the latest tap.
            if (SELECTED_CAR_POSITION == mPosition) {
                selectedBox.setVisibility(android.view.View.VISIBLE);
            } else {
                selectedBox.setVisibility(android.view.View.GONE);
            }
            Log.e("aPosition", "" + serviceCount);
            Log.e("bPosition", "" + vehicleCount);
            Log.e("cPosition", "" + itemCount);
            // Row index below the service count means a service; otherwise the vehicle index is
            // index minus the service count. Only vehicle rows load an image.
            if (index < serviceCount) {
                carName.setText("" + categoryBean.getService().get(index).getServiceName());
            } else {
                Log.e("*****kPosition", "" + vehicleCounter);
                // Example with 2 services: index 3 loads the image and name of vehicle 1.
                Glide.with(getActivity()).load(categoryBean.getVehicle().get(index - serviceCount).getVehicleTypeImage()).into(carImage);
                carName.setText("" + categoryBean.getVehicle().get(index - serviceCount).getVehicleTypeName());
                vehicleCounter++;

            }
        }

        @Click(R.id.placeholder_image_item)
        private void onClick() {
            // Written to the fragment's field, so every holder sees the new selection on its next
            // bind.
            SELECTED_CAR_POSITION = mPosition;
            // Rebinds all rows, which hides the box on the row selected before.
            placeholder.refresh();
            // Assumes the row position matches the construction index, so the service/vehicle
            // split agrees with setdata.
            if (SELECTED_CAR_POSITION < serviceCount) {
                // With 2 services, a tap on position 1 logs the id of service 1, and a tap on
                // position 4 logs the id of vehicle 2.
                Log.e("IDDDSERVICE", "" + categoryBean.getService().get(SELECTED_CAR_POSITION).getId());
            } else {
                Log.e("IDDDVEHICLE", "" + categoryBean.getVehicle().get(SELECTED_CAR_POSITION - serviceCount).getId());
            }
        }
    }
}
