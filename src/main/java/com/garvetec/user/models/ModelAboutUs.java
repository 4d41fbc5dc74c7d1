/*
 * Holds a CMS page reply as plain fields with getters only, with the page content in the nested
 * DataBean.
 */
package com.garvetec.user.models;

/**
 * Reply of user/cms/pages: the page's title and HTML description.
 */
public class ModelAboutUs {
    private String result;
    private String message;
    private DataBean data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * title and description are read-only Strings; displaying description as plain text would
         * show its HTML tags.
         */
        private String title, description;

        public String getTitle() { return title; }
        public String getDescription() { return description; }
    }
}
