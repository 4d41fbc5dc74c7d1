// Stand-in for the Places SDK's entry point (com.google.android.libraries.places.api; Google's Places service
// can't be reached here): remembers that it was initialised; no key is checked.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static volatile boolean initialized;

    private Places() {}

    public static void initialize(Context context, String apiKey) { initialized = true; }

    public static boolean isInitialized() { return initialized; }
}
