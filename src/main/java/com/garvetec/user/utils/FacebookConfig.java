package com.garvetec.user.utils;

/**
 * Profile of the Facebook account being signed up, filled by the Facebook login before
 * FacebookSignUpActivity opens.
 */
public class FacebookConfig {
    public static String facebook_Mail;
    public static String facebook_ID;
    public static String facebook_firstname;
    public static String facebook_Lastname;
    public static String facebook_Image;
}
