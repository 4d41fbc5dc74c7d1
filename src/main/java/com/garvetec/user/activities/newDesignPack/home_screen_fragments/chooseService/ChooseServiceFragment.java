/*
 * Shows the service categories the user can book and records the user's choice in the shared
 * TripData. On first display it asks the view model for the last known location. The location
 * observer then sends latitude and longitude to the package-list request, and the list observer
 * caches the response in TripData and builds the list. Later displays reuse the cached response
 * with no request. Confirming in either the car-icon or the info dialog stores the category and
 * navigates to the complete-trip screen. The loading flag toggles the host activity's loading
 * view, and errors appear as toasts.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.chooseService;

import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.NewMainScreenActivity;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseFragment;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.models.delivery.response.ModelResponsePackageList;
import com.garvetec.user.utils.SessionManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseServiceFragment extends BaseFragment {

    private ChooseViewModel mViewModel;
    View view;

    //……………………………. Binding Views………………………….
    private ConstraintLayout mIncChooseService;
    private TextView mText;
    private TextView mText2;
    private RecyclerView mShipmentsListRv;

    ServicesAdapter servicesAdapter;
    SessionManager sessionManager;
    ModelResponsePackageList.DataBean.CategoriesBean selectedCategoryItem;

    JSONObject jsonObject;
    JSONArray array;

    public static ChooseServiceFragment newInstance() {
        return new ChooseServiceFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_choose, container, false);
        mViewModel = new ViewModelProvider(this).get(ChooseViewModel.class);
        // Must run first: it assigns tripData, which the check below reads.
        initView();
        // Observers are attached before getLocation is requested, so the location and list results
        // reach this view's lifecycle.
        initObservers();
        // Fetch the services list only once; reuse the cached one otherwise
        if (tripData.getModelResponsePackageList() == null) {
            // Starts the chain: myLastLocation observer, then callPackageListApi and
            // getAllServices, then the list observer caches and displays the response.
            mViewModel.getLocation();
        } else {
            initShipmentTypesRV();
        }
        return view;
    }

    /**
     * Coordinates are sent as decimal text through string concatenation, for example 24.71 becomes
     * "24.71".
     */
    private void callPackageListApi(Location myCurrentLocation) {
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", myCurrentLocation.getLatitude() + "");
        params.put("longitude", myCurrentLocation.getLongitude() + "");

        mViewModel.getAllServices(params);
    }

    private void initObservers() {
        mViewModel.modelResponsePackageListMutableLiveData.observe(getViewLifecycleOwner(),
                modelResponsePackageList -> {
                    // Caching in the shared TripData lets later onCreateView calls skip the
                    // request until DestroyInstance discards it.
                    tripData.setModelResponsePackageList(modelResponsePackageList);
                    initShipmentTypesRV();
                });
        mViewModel.showLoading.observe(getViewLifecycleOwner(), show -> {
            // The null check covers a fragment that is no longer attached to an activity.
            NewMainScreenActivity newMainScreenActivity = (NewMainScreenActivity) getActivity();
            if (newMainScreenActivity != null) {
                if (show) {
                    newMainScreenActivity.mLoadingDialog.setVisibility(View.VISIBLE);
                } else {
                    newMainScreenActivity.mLoadingDialog.setVisibility(View.GONE);
                }
            }
        });
        mViewModel.errorMsg.observe(getViewLifecycleOwner(),
                errorMsg -> Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show());
        // A null location is only logged: no request is sent, and the list stays empty.
        mViewModel.myLastLocation.observe(getViewLifecycleOwner(), location -> {
            if (location != null) {
                Log.e("my current location is ", location.getLatitude() + "," +
                        location.getLongitude() + "  , Baring: " + location.getBearing());
                callPackageListApi(location);
            } else {
                Log.e("my current location is ", "Empty");
            }
        });
    }

    /**
     * Needs the cached response to be set, which both callers ensure. The categories arrive
     * already sorted by ascending rank from the view model.
     */
    private void initShipmentTypesRV() {

        array = new JSONArray();
        jsonObject = new JSONObject();

        List<ModelResponsePackageList.DataBean.CategoriesBean> itemList =
                tripData.getModelResponsePackageList().getData().getCategories();

        servicesAdapter = new ServicesAdapter(itemList, getContext());
        new GridLayoutManager(getContext(),
                2,
                RecyclerView.VERTICAL, false);

        mShipmentsListRv.setAdapter(servicesAdapter);
        // This manager replaces any earlier one, so rows appear one per line in a vertical list.
        mShipmentsListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Handlers are set on the adapter just created, so each rebuild of the list registers them
        // again.
        initRvClicks();
    }

    private void initRvClicks() {
        //CAR ICON CLICK
        servicesAdapter.setCarIconClick(new ServicesAdapter.onCarIconClick() {
            @Override
            public void onClick(ModelResponsePackageList.DataBean.CategoriesBean categoriesBean, int position, String imageUrl) {
                // The car-icon dialog shows the category's description and image; confirm selects
                // it, cancel only closes the dialog.
                final Dialog dialog = new Dialog(getContext());
                String descriptionEn = categoriesBean.getCategoryLanguageSingle().getDescription();
                String yes = getResources().getString(R.string.confirm);
                String no = getResources().getString(R.string.cancel);
                showDialog(dialog, categoriesBean.getName(), descriptionEn, imageUrl,
                        yes, v -> {
                            // The tapped position is saved on the category before it becomes the
                            // selected service.
                            categoriesBean.setPosition(position);
                            // Also clears the parcel, drop-off, receiver and helper data tied to
                            // any service chosen earlier.
                            tripData.setSelectedService(categoriesBean);
                            // Same value setSelectedService already derives; a service without
                            // goods keeps what setSelectedService set.
                            if (!categoriesBean.getGoods().isEmpty())
                                tripData.setGood_id(categoriesBean.getGoods().get(0).getId() + "");
                            Log.e("trip Country item ", tripData.getSelectedService().toString());
                            // Navigation happens before the dialog is dismissed.
                            controller.navigate(R.id.action_chooseServiceFragment_to_completeTripFragment);
                            dialog.dismiss();
                        }, no, v -> {
                            dialog.dismiss();
                        }, 1);
                dialog.show();
            }
        });

        //INFO ICON CLICK
        servicesAdapter.setOnInfoClick((categoriesbean, position, imageUrl) -> {
            // The info dialog lists the category's goods with a fixed icon. Its confirm path
            // matches the car-icon one, but good_id comes only from setSelectedService.
            final Dialog dialog = new Dialog(getContext());
            String goodsMessage = buildMsg(categoriesbean);
            showDialog(dialog, categoriesbean.getName(), goodsMessage,
                    R.drawable.ico_furniture, getResources().getString(R.string.confirm),
                    v -> {
                        categoriesbean.setPosition(position);
                        tripData.setSelectedService(categoriesbean);
                        Log.e("trip Country item ", tripData.getSelectedService().toString());
                        controller.navigate(R.id.action_chooseServiceFragment_to_completeTripFragment);
                        dialog.dismiss();
                    }, getResources().getString(R.string.cancel), v -> {
                        dialog.dismiss();
                    }, 1);
            dialog.show();
        });
    }

    /**
     * Example: goods named Box and Bag give the heading line then "\t-\t\tBox\n\t-\t\tBag\n". A
     * category with no goods gives only the heading.
     */
    private String buildMsg(ModelResponsePackageList.DataBean.CategoriesBean categoriesBean) {
        StringBuilder goodsMessage = new StringBuilder("This Shipment May Be :\n");
        for (int i = 0; i < categoriesBean.getGoods().size(); i++) {
            goodsMessage.append("\t-\t\t" + categoriesBean.getGoods().get(i).getName() + "\n");
        }
        return goodsMessage.toString();
    }

    private void initView() {
        // Every other method here reads this shared trip state, so it is assigned before anything
        // else.
        tripData = TripData.getInstance();
        StaticUtilities.makeLogv("tripData From ChooseService", tripData.toString());
        mIncChooseService = view.findViewById(R.id.inc_choose_service);
        mText = view.findViewById(R.id.text);
        mText2 = view.findViewById(R.id.text2);
        mShipmentsListRv = view.findViewById(R.id.shipments_List_rv);
        sessionManager = new SessionManager(getContext());
    }

}
