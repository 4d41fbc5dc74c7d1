package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/cancelReasons: the reasons to pick from and the fee (with its currency code).
 */
public class ModelCancelReasion {
    private String result;
    private String message;
    private String cancel_charges;
    private String code;
    private List<DataBean> data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public String getCancel_charges() { return cancel_charges; }
    public String getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String reason;
        public int getId() { return id; }
        public String getReason() { return reason; }
    }
}
