/*
 * Moshi model of a user record as sent in JSON. The nested "country" object is parsed into
 * UserCountry, and every other value is a String or boolean, including ids, rating and money
 * amounts, so numeric use requires parsing first. Fields are set only by the parser and read
 * through getters. toString renders the whole record, country included, as one line.
 */
package com.garvetec.user.models.userData;

import com.squareup.moshi.Json;

public class Data{

	@Json(name = ("UserProfileImage"))
	private String userProfileImage;

	@Json(name = ("phone_code"))
	private String phoneCode;

	@Json(name = ("login_via"))
	private String loginVia;

	@Json(name = ("PhoneVerified"))
	private String phoneVerified;

	@Json(name = ("allow_other_smoker"))
	private String allowOtherSmoker;

	@Json(name = ("last_name"))
	private String lastName;

	@Json(name = ("smoker_type"))
	private String smokerType;

	/**
	 * The two card flags are booleans set from JSON true or false, and absent keys leave them
	 * false.
	 */
	@Json(name = ("user_card"))
	private boolean userCard;

	@Json(name = ("account_type"))
	private String accountType;

	@Json(name = ("UserPhone"))
	private String userPhone;

	/**
	 * country_id and merchant_id are Strings here, while UserCountry stores merchant_id and id as
	 * int, so comparing them needs a conversion.
	 */
	@Json(name = ("country_id"))
	private String countryId;

	@Json(name = ("user_gender"))
	private String userGender;

	@Json(name = ("user_signup_card_store"))
	private boolean userSignupCardStore;

	@Json(name = ("signup_status"))
	private String signupStatus;

	/**
	 * wallet_balance and outstanding_amount are text; for example, "12.50" must go through
	 * Double.parseDouble before any arithmetic.
	 */
	@Json(name = ("wallet_balance"))
	private String walletBalance;

	@Json(name = ("rating"))
	private String rating;

	@Json(name = ("ReferralCode"))
	private String referralCode;

	@Json(name = ("id"))
	private String id;

	@Json(name = ("email"))
	private String email;

	@Json(name = ("password"))
	private String password;

	/**
	 * Read through getCountry, whose name follows the JSON key rather than this field.
	 */
	@Json(name = ("country"))
	private UserCountry userCountry;

	@Json(name = ("outstanding_amount"))
	private String outstandingAmount;

	@Json(name = ("first_name"))
	private String firstName;

	@Json(name = ("corporate"))
	private String corporate;

	@Json(name = ("UserSignupType"))
	private String userSignupType;

	@Json(name = ("merchant_id"))
	private String merchantId;

	public UserCountry getCountry(){
		return userCountry;
	}

	public String getReferralCode(){
		return referralCode;
	}

	public String getAccountType(){
		return accountType;
	}

	public String getRating(){
		return rating;
	}

	public String getUserGender(){
		return userGender;
	}

	public String getMerchantId(){
		return merchantId;
	}

	public String getSmokerType(){
		return smokerType;
	}

	public String getAllowOtherSmoker(){
		return allowOtherSmoker;
	}

	public String getPassword(){
		return password;
	}

	public boolean isUserSignupCardStore(){
		return userSignupCardStore;
	}

	public String getUserPhone(){
		return userPhone;
	}

	public String getId(){
		return id;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getEmail(){
		return email;
	}

	public String getPhoneCode(){
		return phoneCode;
	}

	public String getUserProfileImage(){
		return userProfileImage;
	}

	public String getLastName(){
		return lastName;
	}

	public String getWalletBalance(){
		return walletBalance;
	}

	public String getSignupStatus(){
		return signupStatus;
	}

	public boolean isUserCard(){
		return userCard;
	}

	public String getUserSignupType(){
		return userSignupType;
	}

	public String getLoginVia(){
		return loginVia;
	}

	public String getCorporate(){
		return corporate;
	}

	public String getPhoneVerified(){
		return phoneVerified;
	}

	public String getOutstandingAmount(){
		return outstandingAmount;
	}

	public String getCountryId(){
		return countryId;
	}

	/**
	 * Labels mix JSON key names and Java names, such as phone_code beside userPhone, and follow
	 * their own order rather than the field order. Null fields print as 'null' inside the quotes
	 * and booleans as 'true' or 'false'. The country part is the text returned by
	 * UserCountry.toString.
	 */
	@Override
	public String toString() {
		return "Data{" +
				"country = '" + userCountry + '\'' +
				",referralCode = '" + referralCode + '\'' +
				",account_type = '" + accountType + '\'' +
				",rating = '" + rating + '\'' +
				",user_gender = '" + userGender + '\'' +
				",merchant_id = '" + merchantId + '\'' +
				",smoker_type = '" + smokerType + '\'' +
				",allow_other_smoker = '" + allowOtherSmoker + '\'' +
				",password = '" + password + '\'' +
				",user_signup_card_store = '" + userSignupCardStore + '\'' +
				",userPhone = '" + userPhone + '\'' +
				",id = '" + id + '\'' +
				",first_name = '" + firstName + '\'' +
				",email = '" + email + '\'' +
				",phone_code = '" + phoneCode + '\'' +
				",userProfileImage = '" + userProfileImage + '\'' +
				",last_name = '" + lastName + '\'' +
				",wallet_balance = '" + walletBalance + '\'' +
				",signup_status = '" + signupStatus + '\'' +
				",user_card = '" + userCard + '\'' +
				",userSignupType = '" + userSignupType + '\'' +
				",login_via = '" + loginVia + '\'' +
				",corporate = '" + corporate + '\'' +
				",phoneVerified = '" + phoneVerified + '\'' +
				",outstanding_amount = '" + outstandingAmount + '\'' +
				",country_id = '" + countryId + '\'' +
				"}";
	}
}
