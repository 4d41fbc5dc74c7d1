package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/userDocList: the documents the user must upload, each with its verification status
 * ("0" to upload, "1" pending, "2" verified, "3" rejected).
 */
public class ModelUserDocument {
    private String result;
    private String message;
    private List<DataBean> data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id, documentname, document_verification_status, expire_date;

        public String getId() { return id; }
        public String getDocumentname() { return documentname; }
        public String getDocument_verification_status() { return document_verification_status; }
        public String getExpire_date() { return expire_date; }
    }
}
