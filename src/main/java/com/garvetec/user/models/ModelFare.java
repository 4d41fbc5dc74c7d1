/*
 * Models the fare reply of a finished ride as read-only beans. Under data sit the booking id, a
 * signature image, a ride info block with its receipt rows, a favourite-driver block, and a bottom
 * button block with payment choices. A second list of receipt lines is typed as ModelCheckOut's
 * EstimateReceiptBean. Each display slot travels as a group of text, colour, style and visibility
 * values, and the receipt rows share this form with HolderReceipt. Nothing here checks or converts
 * values: missing lists and blocks read null and missing flags read false.
 */
package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/booking/fare: the receipt of a finished ride, the add-driver-as-favourite row and
 * the payment choices of the bottom button.
 */
public class ModelFare {
    private String result;
    private String message;
    private DataBean data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * booking_id is an int here and reads 0 when not set, while signature_image is a String.
         */
        private int booking_id;
        private String signature_image;
        private HolderRideInfoBean holder_ride_info;
        private HolderDriverFavouriteBean holder_driver_favourite;
        private HolderBottomButtonBean holder_bottom_button;
        /**
         * Reuses ModelCheckOut's bill-line type rather than StaticValuesBean, though both hold the
         * same twelve values.
         */
        private List<ModelCheckOut.DataBean.EstimateReceiptBean> estimate_receipt;

        public int getBooking_id() { return booking_id; }
        public String getSignature_image() { return signature_image; }
        public HolderRideInfoBean getHolder_ride_info() { return holder_ride_info; }
        public HolderDriverFavouriteBean getHolder_driver_favourite() { return holder_driver_favourite; }
        public HolderBottomButtonBean getHolder_bottom_button() { return holder_bottom_button; }
        public List<ModelCheckOut.DataBean.EstimateReceiptBean> getEstimate_receipt() { return estimate_receipt; }

        /**
         * Groups the top of the receipt: each of the circular, value, left and right slots has its
         * text, colour, style and visibility. circular_text_one has no such companions, and the
         * image and the two locations carry only a visibility flag.
         */
        public static class HolderRideInfoBean {
            /**
             * The pickup field and its getter are spelled pick_locaion, while its flag is
             * pick_location_visibility; callers must use these names as they stand.
             */
            private String circular_image, circular_text_one, circular_text, value_text, left_text, right_text, pick_locaion, drop_location;
            private String circular_text_color, value_text_color, left_text_color, right_text_color;
            private String circular_text_style, value_text_style, left_text_style, right_text_style;
            private boolean circular_image_visibility, circular_text_visibility, value_text_visibility, left_text_visibility,
                    right_text_visibility, pick_location_visibility, drop_location_visibility;
            /**
             * These rows are the StaticValuesBean type that HolderReceipt iterates, so their
             * fields feed its item_receipt views.
             */
            private List<StaticValuesBean> static_values;

            public String getCircular_image() { return circular_image; }
            public String getCircular_text_one() { return circular_text_one; }
            public String getCircular_text() { return circular_text; }
            public String getValue_text() { return value_text; }
            public String getLeft_text() { return left_text; }
            public String getRight_text() { return right_text; }
            public String getPick_locaion() { return pick_locaion; }
            public String getDrop_location() { return drop_location; }
            public String getCircular_text_color() { return circular_text_color; }
            public String getValue_text_color() { return value_text_color; }
            public String getLeft_text_color() { return left_text_color; }
            public String getRight_text_color() { return right_text_color; }
            public String getCircular_text_style() { return circular_text_style; }
            public String getValue_text_style() { return value_text_style; }
            public String getLeft_text_style() { return left_text_style; }
            public String getRight_text_style() { return right_text_style; }
            public boolean isCircular_image_visibility() { return circular_image_visibility; }
            public boolean isCircular_text_visibility() { return circular_text_visibility; }
            public boolean isValue_text_visibility() { return value_text_visibility; }
            public boolean isLeft_text_visibility() { return left_text_visibility; }
            public boolean isRight_text_visibility() { return right_text_visibility; }
            public boolean isPick_location_visibility() { return pick_location_visibility; }
            public boolean isDrop_location_visibility() { return drop_location_visibility; }
            public List<StaticValuesBean> getStatic_values() { return static_values; }

            /** One receipt row; the booking details' receipt section uses the same rows. */
            public static class StaticValuesBean {
                /**
                 * HolderReceipt bolds a view only for the exact style "BOLD" and prepends a hash
                 * to each colour before Color.parseColor. A colour already carrying its own hash
                 * would therefore fail to parse and be logged.
                 */
                private String highlighted_text, small_text, value_text, highlighted_style, small_text_style, value_text_style;
                /**
                 * value_textvisibility has no underscore before visibility, unlike the other two
                 * flags. Each flag is false when not set, and HolderReceipt then hides the
                 * matching view with GONE.
                 */
                private boolean highlighted_visibility, small_text_visibility, value_textvisibility;
                private String highlighted_text_color, small_text_color, value_text_color;

                public String getHighlighted_text() { return highlighted_text; }
                public String getSmall_text() { return small_text; }
                public String getValue_text() { return value_text; }
                public String getHighlighted_style() { return highlighted_style; }
                public String getSmall_text_style() { return small_text_style; }
                public String getValue_text_style() { return value_text_style; }
                public boolean isHighlighted_visibility() { return highlighted_visibility; }
                public boolean isSmall_text_visibility() { return small_text_visibility; }
                public boolean isValue_textvisibility() { return value_textvisibility; }
                public String getHighlighted_text_color() { return highlighted_text_color; }
                public String getSmall_text_color() { return small_text_color; }
                public String getValue_text_color() { return value_text_color; }
            }
        }

        /**
         * visibility is the block's own flag. The nested data says whether the driver is already a
         * favourite and carries the int driver_id and booking_id, both 0 when not set.
         */
        public static class HolderDriverFavouriteBean {
            private boolean visibility;
            private DriverDataBeanX data;
            public boolean isVisibility() { return visibility; }
            public DriverDataBeanX getData() { return data; }

            public static class DriverDataBeanX {
                private boolean already_added;
                private String text;
                private int driver_id, booking_id;
                public boolean isAlready_added() { return already_added; }
                public String getText() { return text; }
                public int getDriver_id() { return driver_id; }
                public int getBooking_id() { return booking_id; }
            }
        }

        /**
         * payment_pending and the payment_data list travel with the button text; each payment
         * choice is an int id and a name.
         */
        public static class HolderBottomButtonBean {
            private String button_text;
            private boolean payment_pending;
            private List<PaymentDataBean> payment_data;
            public String getButton_text() { return button_text; }
            public boolean isPayment_pending() { return payment_pending; }
            public List<PaymentDataBean> getPayment_data() { return payment_data; }

            public static class PaymentDataBean {
                private int id;
                private String name;
                public int getId() { return id; }
                public String getName() { return name; }
            }
        }
    }
}
