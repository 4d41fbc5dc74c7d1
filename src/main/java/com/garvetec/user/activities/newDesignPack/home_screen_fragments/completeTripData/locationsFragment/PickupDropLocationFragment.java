/*
 * Inflates the pickup and drop-off layout through data binding and attaches its ViewModel.
 * configureTripType picks the view setup by trip type, and the domestic setup wires two checkboxes
 * that swap a port spinner for the free-text entry and favourite icon on each side. Every method
 * that touches views reads binding, so it must run only after onCreateView has assigned it.
 */
package com.garvetec.user.activities.newDesignPack.home_screen_fragments.completeTripData.locationsFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvetec.user.R;
import com.garvetec.user.databinding.FragmentPickupDropLocationBinding;

public class PickupDropLocationFragment extends Fragment {

    PickupDropLocationViewModel mViewModel;
    FragmentPickupDropLocationBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pickup_drop_location, container, false);
        mViewModel = new ViewModelProvider(this).get(PickupDropLocationViewModel.class);

        return binding.getRoot();
    }

    /**
     * Value 1 selects the domestic setup and 2 the international one. Any other value matches no
     * case and leaves the views unchanged.
     */
    private void configureTripType(int tripType) {
        switch (tripType) {
            case 1:
                DomesticPortsConfiguration();
                break;
            case 2:
                internationalPortsConfiguration();
                break;
        }
    }

    private void internationalPortsConfiguration() {
    }

    /**
     * Reads binding directly, so calling it before onCreateView would throw a
     * NullPointerException.
     */
    private void DomesticPortsConfiguration() {
        // Make the pickup port checkbox visible
        binding.pickupPortCheckbox.setVisibility(View.VISIBLE);
        binding.pickupPortCheckbox.setVisibility(View.VISIBLE);

        // Toggle visibility of port spinners and text views based on checkbox status
        binding.pickupPortCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked: the spinner shows and the text entry and favourite icon are hidden, so
            // exactly one input is visible. Unchecking restores the text entry.
            if (isChecked) {
                binding.pickupPortSpinner.setVisibility(View.VISIBLE);
                binding.enterPickupText.setVisibility(View.GONE);
                binding.pickFavImage.setVisibility(View.GONE);
            } else {
                binding.pickupPortSpinner.setVisibility(View.GONE);
                binding.enterPickupText.setVisibility(View.VISIBLE);
                binding.pickFavImage.setVisibility(View.VISIBLE);
            }
        });

        // The drop-off side follows the same rule with its own spinner, text and favourite views,
        // independent of the pickup checkbox.
        binding.dropOffPortCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.dropOffPortSpinner.setVisibility(View.VISIBLE);
                binding.enterDestinationText.setVisibility(View.GONE);
                binding.dropFavImage.setVisibility(View.GONE);
            } else {
                binding.dropOffPortSpinner.setVisibility(View.GONE);
                binding.enterDestinationText.setVisibility(View.VISIBLE);
                binding.dropFavImage.setVisibility(View.VISIBLE);
            }
        });
    }


    private void letUserPickTheInternationalPickupLocation() {
    }

    private void setInternationalPortAsPickupPoint() {
    }
}
