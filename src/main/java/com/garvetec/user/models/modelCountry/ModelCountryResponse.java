/*
 * Top-level reply for the country list: result and message strings, plus the "data" array parsed
 * into CountryDataItem entries, which is null when absent.
 */
package com.garvetec.user.models.modelCountry;

import com.squareup.moshi.Json;

import java.util.List;

public class ModelCountryResponse{

	@Json(name = "data")
	private List<CountryDataItem> countryData;

	@Json(name = "message")
	private String message;

	@Json(name = "result")
	private String result;

	public String getResult(){
		return result;
	}

	public List<CountryDataItem> getCountryData(){
		return countryData;
	}

	public String getMessage(){
		return message;
	}
}
