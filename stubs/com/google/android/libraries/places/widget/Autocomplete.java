// Stand-in for the Places SDK's Autocomplete (com.google.android.libraries.places; Google's Places service
// can't be reached here): the request intent opens AutocompleteActivity, and its result intent carries the place.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String BIAS = "places.bias", NAME = "places.name", LAT = "places.lat", LNG = "places.lng", STATUS = "places.status";

    private Autocomplete() {}

    public static class IntentBuilder {
        private double[] bias;

        /**
         * The mode and field list are ignored here; the result always carries only a name and
         * position.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {}

        public IntentBuilder setLocationBias(RectangularBounds bounds) {
            bias = new double[]{bounds.getSouthwest().latitude, bounds.getSouthwest().longitude,
                    bounds.getNortheast().latitude, bounds.getNortheast().longitude};
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            return bias == null ? intent : intent.putExtra(BIAS, bias);
        }
    }

    public static Place getPlaceFromIntent(Intent data) {
        return new Place(data.getStringExtra(NAME), new LatLng(data.getDoubleExtra(LAT, 0), data.getDoubleExtra(LNG, 0)));
    }

    /**
     * The status code is always RESULT_ERROR and only the message comes from the intent; Google's
     * reads the whole Status from the result intent.
     */
    public static Status getStatusFromIntent(Intent data) {
        return new Status(AutocompleteActivity.RESULT_ERROR, data == null ? null : data.getStringExtra(STATUS));
    }
}
