package com.garvetec.user.customization.CCAvenue;

/**
 * Reply of ccavenue-config: where the gateway sends the browser back, and the RSA key URL.
 */
public class CcVenueModel {
    private String return_url, cancel_url, rsakey;

    public String getReturn_url() { return return_url; }
    public String getCancel_url() { return cancel_url; }
    public String getRsakey() { return rsakey; }
}
