package com.garvetec.user.models;

/**
 * Reply of user/otp: the code that the screen compares with what the user types.
 */
public class ModelOTPVerifier {
    private String result;
    private String message;
    private DataBean data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String otp;
        private boolean auto_fill;

        public String getOtp() { return otp; }
        public boolean isAuto_fill() { return auto_fill; }
    }
}
