package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/notifications: the promotions and messages for the user, newest first.
 */
public class ModelNotificationList {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String title, message, created_at;

        public String getTitle() { return title; }
        public String getMessage() { return message; }
        public String getCreated_at() { return created_at; }
    }
}
