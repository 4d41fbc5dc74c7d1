package com.garvetec.user.models;

/**
 * Reply of sign-up, social sign-up, login and demo login: the access token and the push settings.
 */
public class ModelSignupLogin {
    private String result;
    private String message;
    private DataBean data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String access_token;
        private PushNotificationBean push_notification;

        public String getAccess_token() { return access_token; }
        public PushNotificationBean getPush_notification() { return push_notification; }

        public static class PushNotificationBean {
            private boolean fire_base;

            public boolean isFire_base() { return fire_base; }
        }
    }
}
