/*
 * Holds a service catalogue three levels deep: service types hold packages and packages hold
 * vehicles, each level with an integer id and display text, beside result and currency strings at
 * the top. selected is the only field with a setter, so a list of these beans can be marked in
 * place after loading.
 */
package com.garvetec.user.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Service types with their rental packages and each package's vehicles.
 */
public class NewCategoryWiseModel {
    private String result, currency;
    private DataBean data;

    public String getResult() { return result; }
    public String getCurrency() { return currency; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ServiceTypesBean> service_types;
        public List<ServiceTypesBean> getService_types() { return service_types; }

        public static class ServiceTypesBean {
            private int id;
            private String serviceName;
            /**
             * Starts false unless the reply sends it.
             */
            private boolean selected;
            /**
             * The JSON key is package, a reserved word in Java, so the field takes another name
             * and the annotation maps it back; without the annotation the list would stay null.
             */
            @SerializedName("package")
            private List<PackageBean> packageX;

            public int getId() { return id; }
            public String getServiceName() { return serviceName; }
            public boolean isSelected() { return selected; }
            public void setSelected(boolean selected) { this.selected = selected; }
            public List<PackageBean> getPackageX() { return packageX; }

            public static class PackageBean {
                private int id;
                private String name;
                private List<VehiclesBean> vehicles;
                public int getId() { return id; }
                public String getName() { return name; }
                public List<VehiclesBean> getVehicles() { return vehicles; }

                public static class VehiclesBean {
                    private int id;
                    private String vehicleTypeImage, vehicleTypeName;
                    public int getId() { return id; }
                    public String getVehicleTypeImage() { return vehicleTypeImage; }
                    public String getVehicleTypeName() { return vehicleTypeName; }
                }
            }
        }
    }
}
