/*
 * Holds the price card as a three-level tree: each service lists its vehicle types, and each
 * vehicle type lists its pricing rows of parameter, description and price. Reading it means
 * walking service, then vehicle type, then rows. Any of these lists is null when its key is
 * absent, because no constructor sets defaults.
 */
package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/pricecard and user/pricecard-delivery: per service, its vehicle types and their
 * price card rows.
 */
public class ModelPriceCard {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String serviceName;
        private List<VehicleTypeBean> vehicle_type;

        public String getServiceName() { return serviceName; }
        public List<VehicleTypeBean> getVehicle_type() { return vehicle_type; }

        public static class VehicleTypeBean {
            private String vehicleTypeImage, vehicleTypeName, vehicleTypeDescription;
            private List<PriceCardValuesBean> price_card_values;

            public String getVehicleTypeImage() { return vehicleTypeImage; }
            public String getVehicleTypeName() { return vehicleTypeName; }
            public String getVehicleTypeDescription() { return vehicleTypeDescription; }
            public List<PriceCardValuesBean> getPrice_card_values() { return price_card_values; }

            public static class PriceCardValuesBean {
                /**
                 * The price stays as the sent text, so any currency sign or formatting in it is
                 * kept unchanged.
                 */
                private String pricing_parameter, description, parameter_price;

                public String getPricing_parameter() { return pricing_parameter; }
                public String getDescription() { return description; }
                public String getParameter_price() { return parameter_price; }
            }
        }
    }
}
