/*
 * Holds a list of category pages: each DataBean wraps one category bean, which holds two lists,
 * services and vehicles, and each item carries an integer id and display text. The two lists are
 * independent, and nothing here links a vehicle to a service.
 */
package com.garvetec.user.models;

import java.util.List;

/**
 * Services and vehicles grouped by category, one category per pager page.
 */
public class ModelViewWithCategories {
    private String result;
    private List<DataBean> data;

    public String getResult() { return result; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private CategoryBean category;
        public CategoryBean getCategory() { return category; }

        public static class CategoryBean {
            /**
             * Either list is null when its key is absent, so a page may have to handle one of them
             * missing.
             */
            private List<ServiceBean> service;
            private List<VehicleBean> vehicle;
            public List<ServiceBean> getService() { return service; }
            public List<VehicleBean> getVehicle() { return vehicle; }

            public static class ServiceBean {
                private int id;
                private String serviceName;
                public int getId() { return id; }
                public String getServiceName() { return serviceName; }
            }

            public static class VehicleBean {
                private int id;
                private String vehicleTypeImage, vehicleTypeName;
                public int getId() { return id; }
                public String getVehicleTypeImage() { return vehicleTypeImage; }
                public String getVehicleTypeName() { return vehicleTypeName; }
            }
        }
    }
}
