// Stand-in for the Places SDK's AutocompleteActivityMode (com.google.android.libraries.places; Google's Places
// service can't be reached here).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
