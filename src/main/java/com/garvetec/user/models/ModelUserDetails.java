/*
 * Holds the user-detail reply: result, message and one DataBean of sixteen string fields covering
 * profile, contact, preferences, account, wallet and referral. Every value, including the ids and
 * the wallet balance, is text, so any arithmetic or comparison needs parsing first. The key styles
 * are mixed, with snake_case beside UserPhone, UserProfileImage, UserSignupType and ReferralCode,
 * and a reader matching by field name needs each reply key spelled exactly so.
 */
package com.garvetec.user.models;

/**
 * Reply of user/UserDetail: the signed-in user's record.
 */
public class ModelUserDetails {
    private String result;
    private String message;
    private DataBean data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * allow_other_smoker and smoker_type are text, not flags, so their values are whatever
         * strings the reply sends.
         */
        private String id, first_name, last_name, email, password, UserPhone, phone_code, UserProfileImage,
                user_gender, smoker_type, allow_other_smoker, UserSignupType, account_type, country_id, wallet_balance, ReferralCode;

        public String getId() { return id; }
        public String getFirst_name() { return first_name; }
        public String getLast_name() { return last_name; }
        public String getEmail() { return email; }
        public String getPassword() { return password; }
        public String getUserPhone() { return UserPhone; }
        public String getPhone_code() { return phone_code; }
        public String getUserProfileImage() { return UserProfileImage; }
        public String getUser_gender() { return user_gender; }
        public String getSmoker_type() { return smoker_type; }
        public String getAllow_other_smoker() { return allow_other_smoker; }
        public String getUserSignupType() { return UserSignupType; }
        public String getAccount_type() { return account_type; }
        public String getCountry_id() { return country_id; }
        public String getWallet_balance() { return wallet_balance; }
        public String getReferralCode() { return ReferralCode; }
    }
}
