/*
 * Holds one shipment record that Gson fills from JSON, each field taking the value under the key
 * named in its SerializedName annotation. There are no setters, so the values come only from
 * parsing, and callers read them through getters. Most values stay strings, including
 * numeric-looking ones such as weight and charges; the delivery id is an int and the collection
 * total a boxed Double. The driver details fragment groups these items by getStatus and adds up
 * getTotalCollection.
 */
package com.garvetec.user.activities.orderDelivery.Fragments.driverShipmentsDetails;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("shipper")
	private String shipper;

	@SerializedName("address")
	private String address;

	@SerializedName("city")
	private String city;

	@SerializedName("delivery_date_time")
	private String deliveryDateTime;

	@SerializedName("mobile_no")
	private String mobileNo;

	@SerializedName("weight")
	private String weight;

	@SerializedName("description")
	private String description;

	@SerializedName("drop_location")
	private String dropLocation;

	@SerializedName("shipment_scan_date_time")
	private String shipmentScanDateTime;

	@SerializedName("payment_type")
	private String paymentType;

	@SerializedName("back_to_warehouse_date_time")
	private String backToWarehouseDateTime;

	@SerializedName("awb_no")
	private String awbNo;

	@SerializedName("sender")
	private String sender;

	/**
	 * A primitive int, so when the key is absent Gson leaves the default 0 in place.
	 */
	@SerializedName("shipment_delivery_id")
	private int shipmentDeliveryId;

	@SerializedName("awb_charges")
	private String awbCharges;

	@SerializedName("cod")
	private String cod;

	@SerializedName("customer_name")
	private String customerName;

	/**
	 * Boxed so JSON null or a missing key can be stored; getTotalCollection then gives 0.
	 */
	@SerializedName("total_collection")
	private Double totalCollection;

	public String getShipper(){
		return shipper;
	}

	public String getAddress(){
		return address;
	}

	public String getCity(){
		return city;
	}

	public String getDeliveryDateTime(){
		return deliveryDateTime;
	}

	public String getMobileNo(){
		return mobileNo;
	}

	public String getWeight(){
		return weight;
	}

	public String getDescription(){
		return description;
	}

	public String getDropLocation(){
		return dropLocation;
	}

	public String getShipmentScanDateTime(){
		return shipmentScanDateTime;
	}

	public String getPaymentType(){
		return paymentType;
	}

	public String getBackToWarehouseDateTime(){
		return backToWarehouseDateTime;
	}

	public String getAwbNo(){
		return awbNo;
	}

	public String getSender(){
		return sender;
	}

	public int getShipmentDeliveryId(){
		return shipmentDeliveryId;
	}

	public String getAwbCharges(){
		return awbCharges;
	}

	public String getCod(){
		return cod;
	}

	public String getCustomerName(){
		return customerName;
	}

	/**
	 * A total_collection that was null or absent counts as 0.
	 */
	public double getTotalCollection(){
		return totalCollection == null ? 0 : totalCollection;
	}

	/**
	 * Returns the raw status string, which is null when the key is missing; the driver details
	 * fragment checks for null before comparing it.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Declared after its getter, but Gson maps fields by annotation, not by position, so it is
	 * filled like the others.
	 */
	@SerializedName("status")
	private String status;


	/**
	 * Labels each value with its JSON key; total_collection prints the stored Double, so a missing
	 * value shows as null here while getTotalCollection gives 0.
	 */
	@Override
	public String toString() {
		return "DataItem{" +
				"shipper = '" + shipper + '\'' +
				",address = '" + address + '\'' +
				",city = '" + city + '\'' +
				",delivery_date_time = '" + deliveryDateTime + '\'' +
				",mobile_no = '" + mobileNo + '\'' +
				",weight = '" + weight + '\'' +
				",description = '" + description + '\'' +
				",drop_location = '" + dropLocation + '\'' +
				",shipment_scan_date_time = '" + shipmentScanDateTime + '\'' +
				",payment_type = '" + paymentType + '\'' +
				",back_to_warehouse_date_time = '" + backToWarehouseDateTime + '\'' +
				",awb_no = '" + awbNo + '\'' +
				",sender = '" + sender + '\'' +
				",shipment_delivery_id = '" + shipmentDeliveryId + '\'' +
				",awb_charges = '" + awbCharges + '\'' +
				",cod = '" + cod + '\'' +
				",customer_name = '" + customerName + '\'' +
				",total_collection = '" + totalCollection + '\'' +
				",status = '" + status + '\'' +
				"}";
	}
}
