/*
 * Moshi fills these fields from one area object in the JSON, matching keys by the @Json names.
 * There is no constructor or setter, so the getters return what the parser set; a key absent from
 * the JSON leaves an int at 0 and a reference at null.
 */
package com.garvetec.user.models.modelCountry;

import com.squareup.moshi.Json;

public class CountryAreaItem{

	@Json(name = "auto_upgradetion")
	private int autoUpgradetion;

	@Json(name = "status")
	private int status;

	@Json(name = "driver_earning_duration")
	private int driverEarningDuration;

	@Json(name = "merchant_id")
	private int merchantId;

	@Json(name = "is_geofence")
	private int isGeofence;

	@Json(name = "country_id")
	private int countryId;

	/**
	 * Typed Object, so Moshi stores whatever arrives: null, a String, a Double for a number, or a
	 * Map or List.
	 */
	@Json(name = "manual_toll_price")
	private Object manualTollPrice;

	@Json(name = "AreaName")
	private String areaName;

	@Json(name = "timezone")
	private String timezone;

	@Json(name = "id")
	private int id;

	@Json(name = "minimum_wallet_amount")
	private String minimumWalletAmount;

	@Json(name = "pool_postion")
	private Object poolPostion;

	/**
	 * Timestamps stay raw strings, and no date parsing happens here.
	 */
	@Json(name = "updated_at")
	private String updatedAt;

	@Json(name = "created_at")
	private String createdAt;

	public int getIsGeofence(){
		return isGeofence;
	}

	public int getAutoUpgradetion(){
		return autoUpgradetion;
	}

	public String getTimezone(){
		return timezone;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public int getMerchantId(){
		return merchantId;
	}

	public String getMinimumWalletAmount(){
		return minimumWalletAmount;
	}

	public String getAreaName(){
		return areaName;
	}

	public Object getPoolPostion(){
		return poolPostion;
	}

	public int getDriverEarningDuration(){
		return driverEarningDuration;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public int getId(){
		return id;
	}

	public Object getManualTollPrice(){
		return manualTollPrice;
	}

	public int getCountryId(){
		return countryId;
	}

	public int getStatus(){
		return status;
	}
}
