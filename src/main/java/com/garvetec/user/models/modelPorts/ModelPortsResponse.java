package com.garvetec.user.models.modelPorts;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Reply of driver/authorized-sites/configuration: the ports (authorized sites) between a country
 * of departure and a country of arrival.
 */
public class ModelPortsResponse {

	@Json(name = "result")
	private String result;

	@Json(name = "message")
	private String message;

	@Json(name = "data")
	private List<PortItem> data;

	public static class PortItem {
		@Json(name = "id")
		private int id;
		@Json(name = "name")
		private String name;
		@Json(name = "country_id")
		private int countryId;
	}
}
