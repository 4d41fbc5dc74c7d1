/*
 * Moshi model of one country entry in the country list reply, including its nested areas. Fields
 * are filled only by the parser and read through getters. Keys absent from the JSON leave ints at
 * 0, booleans false and references null, and JSON keys with no matching field are skipped. Several
 * fields share keys with UserCountry but have different types; for example, bank_details is a
 * boolean here and an Object there.
 */
package com.garvetec.user.models.modelCountry;

import com.squareup.moshi.Json;

import java.util.List;

public class CountryDataItem{

	@Json(name = "tax_field_name")
	private String taxFieldName;

	@Json(name = "placeholder")
	private Object placeholder;

	@Json(name = "short_code")
	private String shortCode;

	@Json(name = "parameter_name")
	private Object parameterName;

	/**
	 * Elements are Object, so each one arrives as Moshi's generic type for its JSON value, such as
	 * String, Double or Map.
	 */
	@Json(name = "required_bank_details")
	private List<Object> requiredBankDetails;

	@Json(name = "merchant_id")
	private int merchantId;

	@Json(name = "user_app_default_lang")
	private String userAppDefaultLang;

	@Json(name = "driver_app_default_lang")
	private String driverAppDefaultLang;

	@Json(name = "phonecode")
	private String phonecode;

	/**
	 * minNumPhone and maxNumPhone are stored as received; nothing here applies them or checks that
	 * the minimum is not above the maximum.
	 */
	@Json(name = "minNumPhone")
	private int minNumPhone;

	@Json(name = "maxNumPhone")
	private int maxNumPhone;

	@Json(name = "isoCode")
	private String isoCode;

	/**
	 * Takes a JSON true or false, while UserCountry reads the same key as Object.
	 */
	@Json(name = "bank_details")
	private boolean bankDetails;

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

	@Json(name = "name")
	private String name;

	@Json(name = "sequance")
	private int sequance;

	/**
	 * Nested areas are parsed with CountryAreaItem, and the list is null when the key is missing.
	 */
	@Json(name = "country_area")
	private List<CountryAreaItem> countryArea;

	public boolean isBankDetails(){
		return bankDetails;
	}

	public String getUserAppDefaultLang(){
		return userAppDefaultLang;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public int getMerchantId(){
		return merchantId;
	}

	public int getCountryStatus(){
		return countryStatus;
	}

	/**
	 * Returns the list itself, not a copy, so changes made by the caller show in this object.
	 */
	public List<CountryAreaItem> getCountryArea(){
		return countryArea;
	}

	public int getAdditionalDetails(){
		return additionalDetails;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public List<Object> getRequiredBankDetails(){
		return requiredBankDetails;
	}

	public int getAmountRounding(){
		return amountRounding;
	}

	public int getId(){
		return id;
	}

	public Object getPlaceholder(){
		return placeholder;
	}

	public int getDistanceUnit(){
		return distanceUnit;
	}

	public String getShortCode(){
		return shortCode;
	}

	public String getTransactionCode(){
		return transactionCode;
	}

	public String getDriverAppDefaultLang(){
		return driverAppDefaultLang;
	}

	public String getTaxFieldName(){
		return taxFieldName;
	}

	public String getPhonecode(){
		return phonecode;
	}

	public int getSequance(){
		return sequance;
	}

	public Object getParameterName(){
		return parameterName;
	}

	public String getDefaultLanguage(){
		return defaultLanguage;
	}

	public int getMinNumPhone(){
		return minNumPhone;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public String getIsoCode(){
		return isoCode;
	}

	public String getName(){
		return name;
	}

	public int getMaxNumPhone(){
		return maxNumPhone;
	}
}
