/*
 * Lists service areas: each entry is an int id and an AreaName String, and data reads null when
 * not filled.
 */
package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/areas: the service areas.
 */
public class ModelArea {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String AreaName;

        public int getId() { return id; }
        public String getAreaName() { return AreaName; }
    }
}
