/*
 * Builds the home menu and routes taps to trip flows, trip history and the wallet. The account
 * type in the session decides the route: individual accounts hide the full menu and are sent to
 * service selection on every resume. When the shared TripData singleton has no package list yet,
 * the fragment asks ChooseViewModel for the device location. It then loads the service packages
 * for that position and checks for saved trips. An unfinished saved trip shows a banner, and
 * tapping it opens checkout with that trip.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.mainMenue;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garvetec.user.R;
import com.garvetec.user.activities.TripHistoryActivity;
import com.garvetec.user.activities.WalletActivity;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.BaseFragment;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.TripData;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.chooseService.ChooseViewModel;
import com.garvetec.user.delivery.CheckOutActivity;
import com.garvetec.user.models.delivery.response.ModelResponseCheckOut;
import com.garvetec.user.utils.SessionManager;

import java.util.HashMap;

public class MenuFragment extends BaseFragment {

    private MenuViewModel mViewModel;
    private TextView mSingle, mMulti, mBatch;
    private TextView newTrip, tripHistory, myWallet;
    private LinearLayout saved_trips_dialog;
    private TextView savedTripText;
    View view;
    private ChooseViewModel chooseServiceViewModel;
    SessionManager sessionManager;
    ModelResponseCheckOut modelCheckOut;
    /**
     * Set to 1 in onCreateView for individual accounts and read in onResume. 0 means no redirect.
     */
    private int isIndvidual = 0;

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_menu, container, false);
        mViewModel = new ViewModelProvider(this).get(MenuViewModel.class);
        // Scoped to this fragment, so the location, package and saved-trip LiveData live only as
        // long as this fragment.
        chooseServiceViewModel = new ViewModelProvider(this).get(ChooseViewModel.class);
        // Must run first: it assigns tripData and every view field that the null check,
        // getServices and the listeners below rely on.
        initView();
        // Runs only while the shared TripData has no package list, so once a list is stored, later
        // visits skip the location, package and saved-trip requests.
        if (tripData.getModelResponsePackageList() == null)
            getServices();
        // The match ignores case, so "Individual" also hides the menu and sets the redirect flag.
        if (mViewModel.sessionManager.getUserDetails().get("account_type").equalsIgnoreCase("individual")) {
            view.findViewById(R.id.menu_fragment_all).setVisibility(View.INVISIBLE);
            isIndvidual = 1;

        }
        // Individual accounts go straight to service selection. Any other account type first
        // chooses between single and multiple trips.
        newTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewModel.sessionManager.getUserDetails().get("account_type").equalsIgnoreCase("individual")) {
                    controller.navigate(R.id.action_menuFragment_to_chooseServiceFragment);
                } else {
                    controller.navigate(R.id.action_menuFragment_to_singleOrMultiFragment);
                }
            }
        });
        tripHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TripHistoryActivity.class));
            }
        });
        myWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WalletActivity.class));
            }
        });
        mSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.navigate(R.id.action_menuFragment_to_chooseServiceFragment);
            }
        });
        mMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates to the destination R.id.xml2 rather than to a named action.
                controller.navigate(R.id.xml2);
            }
        });
        mBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The check runs on each resume, so an individual account returning here is sent to
        // service selection again.
        if (isIndvidual == 1) {
            controller.navigate(R.id.action_menuFragment_to_chooseServiceFragment);
        }
    }

    /**
     * Concatenation turns each coordinate into its decimal string, for example latitude 30.05
     * becomes "30.05", and the map is sent as the package-list request.
     */
    private void callPackageListApi(Location location) {
        HashMap<String, String> map = new HashMap<>();
        map.put("latitude", "" + location.getLatitude());
        map.put("longitude", "" + location.getLongitude());
        chooseServiceViewModel.getAllServices(map);
    }

    private void getServices() {
        // Storing the result in TripData is what makes the null check in onCreateView skip this
        // loading on later visits.
        chooseServiceViewModel.modelResponsePackageListMutableLiveData.observe(getViewLifecycleOwner(), res -> {
            tripData.setModelResponsePackageList(res);
        });
        // Load the package list once the last location is known
        chooseServiceViewModel.myLastLocation.observe(getViewLifecycleOwner(), location -> {
            // Only a non-null location triggers the package request. A null one is just logged,
            // and no packages are loaded from it.
            if (location != null) {
                callPackageListApi(location);
            } else {
                Log.e("my current location is ", "Empty");
            }
        });
        // Starts the location lookup, whose result arrives through the myLastLocation observer
        // above.
        chooseServiceViewModel.getLocation();
        // Get saved trip response
        chooseServiceViewModel.savedTripResponseMutableLiveData.observe(getViewLifecycleOwner(), new Observer<ModelResponseCheckOut>() {
            @Override
            public void onChanged(ModelResponseCheckOut modelResponseCheckOut) {

                // Only the first element of the data array is used, both for the banner text and
                // as the trip to resume.
                saved_trips_dialog.setVisibility(View.VISIBLE);
                modelCheckOut = modelResponseCheckOut;
                savedTripText.setText("You have an unCompleted trip "+modelResponseCheckOut.getDataArray().get(0).getId());
                // Copies that first element into data, because goToCheckoutScreen reads getData()
                // and not the array.
                modelCheckOut.setData(modelResponseCheckOut.getDataArray().get(0));
                // The banner click is wired only after a saved trip has arrived, so modelCheckOut
                // is set before any tap can use it.
                initClick();
            }
        });
        chooseServiceViewModel.getSavedTrips();
    }

    private void initClick() {
        saved_trips_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the trip in the shared TripData before checkout starts.
                tripData.setModelResponseCheckOut(modelCheckOut);
                goToCheckoutScreen(modelCheckOut);
            }
        });
    }

    private void goToCheckoutScreen(ModelResponseCheckOut modelResponse) {
        // name and total_weight come from the first package only. booking_type is "1" when the
        // request type's date text equals "Normal Request" in any case, otherwise "2". booking_id
        // is the numeric id as a string, for example 42 becomes "42".
        startActivity(new Intent(getActivity(), CheckOutActivity.class)
                .putExtra("CHECK_OUT_RESPONSE", modelResponse)
                .putExtra("image1", "")
                .putExtra("image2", "")
                .putExtra("name", modelResponse.getData().getPackages().get(0).getCategory_name())
                .putExtra("contact", "")
                .putExtra("parcel", "")
                .putExtra("total_weight", modelResponse.getData().getPackages().get(0).getQty())
                .putExtra("description", "")
                .putExtra("booking_type", modelResponse.getData().getRequest_type().getDate().equalsIgnoreCase("Normal Request") ? "1": "2").putExtra("booking_id", modelResponse.getData().getId()+""));
    }

    private void initView() {
        // tripData is an inherited field. It is set here from the singleton, so every fragment
        // that uses TripData sees the same package list and checkout data.
        tripData = TripData.getInstance();

        mSingle = view.findViewById(R.id.sigle_trip);
        mMulti = view.findViewById(R.id.multi_trip);
        mBatch = view.findViewById(R.id.Batch_shipment);
        newTrip = view.findViewById(R.id.new_trip);
        tripHistory = view.findViewById(R.id.trip_history);
        myWallet = view.findViewById(R.id.my_wallet);
        saved_trips_dialog = view.findViewById(R.id.saved_trips_dialog);
        savedTripText = view.findViewById(R.id.saved_trips_text);

    }

}
