/*
 * Turns a latitude and longitude into a single address string, looking it up on a background
 * thread with the platform Geocoder. The result is handed to an AddressCallback on the main
 * thread. Callers run it with execute(latitude, longitude).
 */
package com.garvetec.user.activities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddressRetrievalTask extends AsyncTask<Double, Void, String> {

    private static final String TAG = "AddressRetrievalTask";
    private Context context;
    private AddressCallback callback;

    public interface AddressCallback {
        void onAddressRetrieved(String address);
    }

    public AddressRetrievalTask(Context context, AddressCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Double... params) {
        // Expects latitude first and longitude second. Fewer than two arguments throw an
        // out-of-bounds error.
        double latitude = params[0];
        double longitude = params[1];
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        String addressString = "";

        try {
            // Asks for at most one result. No result or an IOException leaves the returned string
            // empty.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);

                // Building the address string from the address components
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    // Joins the address lines with ", ", but not after the last one. For example,
                    // lines "A" and "B" become "A, B".
                    addressString += address.getAddressLine(i);
                    if (i < address.getMaxAddressLineIndex()) {
                        addressString += ", ";
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Error retrieving address: " + e.getMessage());
        }

        return addressString;
    }

    @Override
    protected void onPostExecute(String address) {
        super.onPostExecute(address);
        // A null callback simply drops the result.
        if (callback != null) {
            callback.onAddressRetrieved(address);
        }
    }
}
