/*
 * Holds a Gson-parsed reply: a result string, the "data" list of payment option items and a
 * message, all readable only through getters.
 */
package com.garvetec.user.activities.payment.paymentOptionsResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentOptionsResponse{

	@SerializedName("result")
	private String result;

	@SerializedName("data")
	private List<PaymentOptionItem> data;

	@SerializedName("message")
	private String message;

	public String getResult(){
		return result;
	}

	public List<PaymentOptionItem> getData(){
		return data;
	}

	public String getMessage(){
		return message;
	}
}
