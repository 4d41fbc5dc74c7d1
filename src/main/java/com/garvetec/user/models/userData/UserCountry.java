/*
 * Moshi model for the "country" object nested inside a user record (Data). It carries the same
 * JSON keys as CountryDataItem except name and country_area, so those keys are skipped if sent.
 * Some shared keys are typed differently from CountryDataItem: bank_details is Object rather than
 * boolean, and required_bank_details is Object rather than a List, so callers must inspect the
 * runtime type. Fields are set only by the parser and exposed through getters.
 */
package com.garvetec.user.models.userData;

import com.squareup.moshi.Json;

public class UserCountry {

    @Json(name = "tax_field_name")
    private String taxFieldName;

    /**
     * placeholder and parameter_name are Object: Moshi stores null, a String, a Double for any
     * number, a Map for an object or a List for an array.
     */
    @Json(name = "placeholder")
    private Object placeholder;

    @Json(name = "short_code")
    private String shortCode;

    @Json(name = "parameter_name")
    private Object parameterName;

    /**
     * Typed Object, so a JSON array arrives as a List and null stays null; callers cast after an
     * instanceof check.
     */
    @Json(name = "required_bank_details")
    private Object requiredBankDetails;

    /**
     * An int here, while Data keeps merchant_id as a String.
     */
    @Json(name = "merchant_id")
    private int merchantId;

    @Json(name = "user_app_default_lang")
    private String userAppDefaultLang;

    @Json(name = "driver_app_default_lang")
    private String driverAppDefaultLang;

    @Json(name = "phonecode")
    private String phonecode;

    @Json(name = "minNumPhone")
    private int minNumPhone;

    @Json(name = "maxNumPhone")
    private int maxNumPhone;

    @Json(name = "isoCode")
    private String isoCode;

    /**
     * A JSON true or false arrives as a Boolean, while CountryDataItem parses the same key
     * straight into a boolean.
     */
    @Json(name = "bank_details")
    private Object bankDetails;

    @Json(name = "default_language")
    private String defaultLanguage;

    @Json(name = "amount_rounding")
    private int amountRounding;

    @Json(name = "country_code")
    private String countryCode;

    @Json(name = "updated_at")
    private String updatedAt;

    @Json(name = "distance_unit")
    private int distanceUnit;

    /**
     * An int, so an absent id reads as 0 and cannot be told apart from a 0 that was sent.
     */
    @Json(name = "id")
    private int id;

    @Json(name = "created_at")
    private String createdAt;

    @Json(name = "country_status")
    private int countryStatus;

    @Json(name = "additional_details")
    private int additionalDetails;

    @Json(name = "transaction_code")
    private String transactionCode;

    @Json(name = "sequance")
    private int sequance;

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getDriverAppDefaultLang() {
        return driverAppDefaultLang;
    }

    public String getTaxFieldName() {
        return taxFieldName;
    }

    /**
     * Returns Object, so check for Boolean before casting, since other JSON types arrive as other
     * classes.
     */
    public Object getBankDetails() {
        return bankDetails;
    }

    public String getUserAppDefaultLang() {
        return userAppDefaultLang;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPhonecode() {
        return phonecode;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public int getSequance() {
        return sequance;
    }

    public Object getParameterName() {
        return parameterName;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public int getCountryStatus() {
        return countryStatus;
    }

    public int getMinNumPhone() {
        return minNumPhone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getAdditionalDetails() {
        return additionalDetails;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public int getMaxNumPhone() {
        return maxNumPhone;
    }

    public Object getRequiredBankDetails() {
        return requiredBankDetails;
    }

    public int getAmountRounding() {
        return amountRounding;
    }

    public int getId() {
        return id;
    }

    public Object getPlaceholder() {
        return placeholder;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public String getShortCode() {
        return shortCode;
    }

    /**
     * Labels use JSON key names and follow their own order rather than the field order. Object
     * fields print through their own toString: a JSON 1 held in placeholder arrives as a Double
     * and shows as '1.0', and an absent one shows as 'null'.
     */
    @Override
    public String toString() {
        return
                "UserCountry{" +
                        "transaction_code = '" + transactionCode + '\'' +
                        ",driver_app_default_lang = '" + driverAppDefaultLang + '\'' +
                        ",tax_field_name = '" + taxFieldName + '\'' +
                        ",bank_details = '" + bankDetails + '\'' +
                        ",user_app_default_lang = '" + userAppDefaultLang + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",phonecode = '" + phonecode + '\'' +
                        ",merchant_id = '" + merchantId + '\'' +
                        ",sequance = '" + sequance + '\'' +
                        ",parameter_name = '" + parameterName + '\'' +
                        ",default_language = '" + defaultLanguage + '\'' +
                        ",country_status = '" + countryStatus + '\'' +
                        ",minNumPhone = '" + minNumPhone + '\'' +
                        ",country_code = '" + countryCode + '\'' +
                        ",additional_details = '" + additionalDetails + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",isoCode = '" + isoCode + '\'' +
                        ",maxNumPhone = '" + maxNumPhone + '\'' +
                        ",required_bank_details = '" + requiredBankDetails + '\'' +
                        ",amount_rounding = '" + amountRounding + '\'' +
                        ",id = '" + id + '\'' +
                        ",placeholder = '" + placeholder + '\'' +
                        ",distance_unit = '" + distanceUnit + '\'' +
                        ",short_code = '" + shortCode + '\'' +
                        "}";
    }
}
