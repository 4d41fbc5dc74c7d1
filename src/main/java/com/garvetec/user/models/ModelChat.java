package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/chat and user/chat/send: the conversation of a booking, oldest first.
 */
public class ModelChat {
    private String result;
    private List<DataBean> data;

    public String getResult() { return result; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String sender, username, message;
        public String getSender() { return sender; }
        public String getUsername() { return username; }
        public String getMessage() { return message; }
    }
}
