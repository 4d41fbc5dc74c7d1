/*
 * Wraps a promotion push whose title and message sit one level down, inside data, not at the top
 * of the payload.
 */
package com.garvetec.user.models;

/**
 * Promotion push (type 3): its title and message.
 */
public class ModelNotificationPromoton {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String title, message;
        public String getTitle() { return title; }
        public String getMessage() { return message; }
    }
}
