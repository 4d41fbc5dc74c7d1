package com.garvetec.user.firebase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * The JSON text of a push's "data" key: {"type":n,"title":"...","data":{"message":"...","data":{...}}}.
 */
public class ModelNewNoti {
    private int type;
    private String title;
    private DataBean data;

    public int getType() { return type; }
    public String getTitle() { return title; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String message;
        private JsonElement data;

        public String getMessage() { return message; }

        /** Its JSON text: the service parses it again for the types that nest their own "data". */
        @Override
        public String toString() { return new Gson().toJson(this); }
    }
}
