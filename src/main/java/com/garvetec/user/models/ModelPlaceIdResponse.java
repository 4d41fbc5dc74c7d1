/*
 * Follows the place-details reply down result, geometry and location to a latitude and longitude
 * pair; every other key of the reply is ignored.
 */
package com.garvetec.user.models;

/** Google place-details reply limited to the geometry. */
public class ModelPlaceIdResponse {
    private ResultBean result;
    public ResultBean getResult() { return result; }

    public static class ResultBean {
        private GeometryBean geometry;
        public GeometryBean getGeometry() { return geometry; }

        public static class GeometryBean {
            private LocationBean location;
            public LocationBean getLocation() { return location; }

            public static class LocationBean {
                /**
                 * A missing lat or lng reads as 0.0, which cannot be told apart from a real
                 * coordinate of zero.
                 */
                private double lat, lng;
                public double getLat() { return lat; }
                public double getLng() { return lng; }
            }
        }
    }
}
