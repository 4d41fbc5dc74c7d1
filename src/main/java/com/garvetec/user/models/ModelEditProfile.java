/*
 * Carries the edit-profile reply: a message and a DataBean of the stored user values, exposed
 * through getters only.
 */
package com.garvetec.user.models;

/**
 * Reply of user/edit-profile: a message and the saved user record.
 */
public class ModelEditProfile {
    private String message;
    private DataBean data;

    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * All ten values, including id, are Strings, so numeric values arrive as text and must be
         * parsed or compared as strings; getPassword returns the field as filled.
         */
        private String id, first_name, last_name, email, password, UserPhone, UserProfileImage,
                user_gender, smoker_type, allow_other_smoker;

        public String getId() { return id; }
        public String getFirst_name() { return first_name; }
        public String getLast_name() { return last_name; }
        public String getEmail() { return email; }
        public String getPassword() { return password; }
        public String getUserPhone() { return UserPhone; }
        public String getUserProfileImage() { return UserProfileImage; }
        public String getUser_gender() { return user_gender; }
        public String getSmoker_type() { return smoker_type; }
        public String getAllow_other_smoker() { return allow_other_smoker; }
    }
}
