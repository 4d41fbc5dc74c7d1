/*
 * Lists drivers as two-line rows and navigates to the shipment report of the tapped driver. The
 * list comes from one of two sources, chosen once in onCreateView: either the "drivers" argument,
 * parsed at once, or an AddOrderViewModel scoped to this fragment whose driver-list LiveData fills
 * the list when the request returns. Each call to show replaces the adapter, and each row hands
 * its driver on as JSON under "driver".
 */
package com.garvetec.user.activities.orderDelivery.Fragments.allDrivers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.R;
import com.garvetec.user.activities.orderDelivery.Fragments.addOrder.AddOrderViewModel;
import com.garvetec.user.activities.orderDelivery.models.AllDriversResponse;
import com.garvetec.user.utils.SingletonGson;

import java.util.List;

/**
 * The company's drivers. They come as the "drivers" argument (JSON of AllDriversResponse) from the
 * add-order screen, or are loaded here when the screen is opened straight for the report. A tap
 * opens that driver's shipment report.
 */
public class AllDriverFragment extends Fragment {

    private RecyclerView list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_drivers, container, false);
        // Back pops this destination off the navigation stack.
        view.findViewById(R.id.back).setOnClickListener(v -> Navigation.findNavController(v).navigateUp());
        list = view.findViewById(R.id.drivers_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // A missing arguments bundle and a missing "drivers" entry are treated alike: both load
        // the list from the server.
        String drivers = getArguments() == null ? null : getArguments().getString("drivers");
        if (drivers != null) {
            show(SingletonGson.getInstance().fromJson(drivers, AllDriversResponse.class).getData());
        } else {
            // ViewModelProvider(this) scopes the view model to this fragment, so it is a separate
            // instance from the add-order screen's and is cleared together with this fragment.
            AddOrderViewModel viewModel = new ViewModelProvider(this).get(AddOrderViewModel.class);
            // Observing with the view's lifecycle owner stops updates once this fragment's view is
            // destroyed.
            viewModel.allDriverResponseMutableLiveData.observe(getViewLifecycleOwner(), response -> show(response.getData()));
            viewModel.getAllDrivers();
        }
        return view;
    }

    private void show(List<AllDriversResponse.DataItem> drivers) {
        // A new adapter is built for every list, and it reads the passed list directly.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows use the platform two-line item layout; the ViewHolder subclass is empty
                // because its text views are looked up through itemView at bind time.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AllDriversResponse.DataItem driver = drivers.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(driver.getDriver_name());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(driver.getDriver_mobile() + "  " + driver.getDriver_vehicle());
                // The listener is set again on every bind, so a recycled row always opens the
                // driver it currently shows.
                holder.itemView.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    // The whole DataItem is serialized so the report screen can rebuild it with
                    // Gson.
                    args.putString("driver", SingletonGson.getInstance().toJson(driver));
                    Navigation.findNavController(v).navigate(R.id.action_allDriverFragment_to_driverShipmentDetailsFragment, args);
                });
            }

            @Override
            public int getItemCount() {
                // A null list, such as a reply without data, shows as an empty list.
                return drivers == null ? 0 : drivers.size();
            }
        });
    }
}
