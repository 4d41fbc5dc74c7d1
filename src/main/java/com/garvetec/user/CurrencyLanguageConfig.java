/*
 * Turns a country name or dialing code into language, currency, phone-code and country-id settings
 * in a SessionManager. It also finds a country name for coordinates with Android's Geocoder.
 */
package com.garvetec.user;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.garvetec.user.utils.SessionManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CurrencyLanguageConfig {
    private static final String TAG = "CurrencyLanguageConfig";

    /**
     * Matching ignores case, so "canada" sets en, CAD, +1 and 17; an unlisted country sets only
     * the language to en and leaves the other settings as they were.
     */
    public void setDefLang(SessionManager sessionManager, String country){

        if(country.equalsIgnoreCase("Egypt")){
            sessionManager.setLanguage("ar");
            sessionManager.setCurrency("EGP");
            sessionManager.setUserPhoneCode("+20");
            sessionManager.setcountryid(1);
        }else if(country.equalsIgnoreCase("Canada")){
            sessionManager.setLanguage("en");
            sessionManager.setCurrency("CAD");
            sessionManager.setUserPhoneCode("+1");
            sessionManager.setcountryid(17);
        }
        else if(country.equalsIgnoreCase("Nigeria")){
            sessionManager.setLanguage("en");
            sessionManager.setCurrency("NGN");
            sessionManager.setUserPhoneCode("+234");
            sessionManager.setcountryid(7);
        }
        else if(country.equalsIgnoreCase("Cameroon")){
            sessionManager.setLanguage("fr");
            sessionManager.setCurrency("XAF");
            sessionManager.setUserPhoneCode("+237");
            sessionManager.setcountryid(12);
        }
        else{
            sessionManager.setLanguage("en");
        }
    }


    /**
     * Sets only the currency for the four known codes; the plus sign is required, so "20" falls
     * through to the else branch, which changes the language and not the currency.
     */
    public void setCurrencyByPhoneCode(SessionManager sessionManager, String phonecode){
        if(phonecode.equalsIgnoreCase("+20")){
            sessionManager.setCurrency("EGP");
        }else if(phonecode.equalsIgnoreCase("+1")){
            sessionManager.setCurrency("CAD");
        }else if(phonecode.equalsIgnoreCase("+234")){
            sessionManager.setCurrency("NGN");
        }
        else if(phonecode.equalsIgnoreCase("+237")){
            sessionManager.setCurrency("XAF");
        }
        else{
            sessionManager.setLanguage("en");
        }
    }

    public String getcountryfromLatlng(Context context, String latitude, String longitude){
        Locale locale = Locale.getDefault();
        Geocoder geocoder = new Geocoder(context, locale);

        try {
            // Text that is not a number throws NumberFormatException, which this catch does not
            // handle; at most one address is requested.
            List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            if (addresses.size() > 0) {
                // The country name comes back in the device's default locale, since the Geocoder
                // was built with that locale.
                String countryName = addresses.get(0).getCountryName();

                Log.e(TAG, "getcountryfromLatlng: is "+countryName );
                return countryName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both an IOException and an empty address list end up here and return Canada.
        return "Canada";
    }
}
