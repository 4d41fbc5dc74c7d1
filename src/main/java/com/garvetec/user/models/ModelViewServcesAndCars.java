package com.garvetec.user.models;

/** Services and cars of an area; only the transfer package name is read (HolderTransferPackageItem). */
public class ModelViewServcesAndCars {
    public static class DataBean {
        public static class ServiceTypesBean {
            public static class PackageBean {
                private String name;
                public String getName() { return name; }
            }
        }
    }
}
