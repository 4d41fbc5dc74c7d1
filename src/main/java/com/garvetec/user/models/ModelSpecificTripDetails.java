/*
 * Holds the booking-details reply as a root DataBeanXXXXXX with nine section beans and six price,
 * distance and time strings. Eight of the sections pair a visibility flag with a data part, and
 * button_visibility instead holds five button flags. The flag and data are separate keys, so data
 * can be null whenever the reply omits it, whatever the flag says. The receipt section reuses the
 * row type declared inside ModelFare, so a change to that type changes how receipt rows are read
 * here too.
 */
package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/booking/history/detail: the sections of the booking details screen, each with its
 * visibility flag, and the flags of the bottom buttons.
 */
public class ModelSpecificTripDetails {
    private String result;
    private String message;
    /**
     * The root bean of the reply; null if the reply has no data key.
     */
    private DataBeanXXXXXX data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBeanXXXXXX getData() { return data; }

    /**
     * Each getter returns the sub-bean as read; none creates an empty bean when a section is
     * missing.
     */
    public static class DataBeanXXXXXX {
        private ButtonVisibilityBean button_visibility;
        private HolderMapImageBean holder_map_image;
        private HolderTravelMapImageBean holder_travel_map_image;
        /**
         * Actual and estimated price, distance and time stay as the sent text; nothing here
         * compares or formats them.
         */
        private String actual_price, actual_travel_distance, actual_travel_time, estimate_price, estimate_distance, estimate_time;
        private HolderBookingDescriptionBean holder_booking_description;
        private HolderPickdropLocationBean holder_pickdrop_location;
        private HolderFamilyMemberBean holder_family_member;
        private HolderDriverBean holder_driver;
        private HolderMeteringBean holder_metering;
        private HolderReceiptBean holder_receipt;

        public ButtonVisibilityBean getButton_visibility() { return button_visibility; }
        public HolderMapImageBean getHolder_map_image() { return holder_map_image; }
        public HolderTravelMapImageBean getHolder_travel_map_image() { return holder_travel_map_image; }
        public String getActual_price() { return actual_price; }
        public String getActual_travel_distance() { return actual_travel_distance; }
        public String getActual_travel_time() { return actual_travel_time; }
        public String getEstimate_price() { return estimate_price; }
        public String getEstimate_distance() { return estimate_distance; }
        public String getEstimate_time() { return estimate_time; }
        public HolderBookingDescriptionBean getHolder_booking_description() { return holder_booking_description; }
        public HolderPickdropLocationBean getHolder_pickdrop_location() { return holder_pickdrop_location; }
        public HolderFamilyMemberBean getHolder_family_member() { return holder_family_member; }
        public HolderDriverBean getHolder_driver() { return holder_driver; }
        public HolderMeteringBean getHolder_metering() { return holder_metering; }
        public HolderReceiptBean getHolder_receipt() { return holder_receipt; }

        public static class ButtonVisibilityBean {
            /**
             * Five independent button flags; an absent key reads as false.
             */
            private boolean track, cancel, mail_invoice, support, coupon;
            public boolean isTrack() { return track; }
            public boolean isCancel() { return cancel; }
            public boolean isMail_invoice() { return mail_invoice; }
            public boolean isSupport() { return support; }
            public boolean isCoupon() { return coupon; }
        }

        public static class HolderMapImageBean {
            private boolean visibility;
            private DataBean data;
            public boolean isVisibility() { return visibility; }
            public DataBean getData() { return data; }
            public static class DataBean {
                private String map_image;
                public String getMap_image() { return map_image; }
            }
        }

        public static class HolderTravelMapImageBean {
            private boolean visibility;
            /**
             * Named DataBeanX like the one in the booking-description section, yet the two are
             * separate classes because each is nested in its own holder.
             */
            private DataBeanX data;
            public boolean isVisibility() { return visibility; }
            public DataBeanX getData() { return data; }
            public static class DataBeanX {
                /**
                 * The key is actual_Map_image with a capital M; a reader matching keys by field
                 * name needs the reply to use that exact spelling.
                 */
                private String actual_Map_image;
                public String getActual_Map_image() { return actual_Map_image; }
            }
        }

        public static class HolderBookingDescriptionBean {
            /**
             * Visibility and data are filled independently, so data may be present while
             * visibility is false, and a reader honouring the flag then skips it.
             */
            private boolean visibility;
            private DataBeanX data;
            public boolean isVisibility() { return visibility; }
            public DataBeanX getData() { return data; }
            public static class DataBeanX {
                private String highlighted_left_text, highlighted_right_text, small_left_text, small_right_text;
                public String getHighlighted_left_text() { return highlighted_left_text; }
                public String getHighlighted_right_text() { return highlighted_right_text; }
                public String getSmall_left_text() { return small_left_text; }
                public String getSmall_right_text() { return small_right_text; }
            }
        }

        public static class HolderPickdropLocationBean {
            private boolean visibility;
            private DataBeanXX data;
            public boolean isVisibility() { return visibility; }
            public DataBeanXX getData() { return data; }
            public static class DataBeanXX {
                private String pick_text, drop_text;
                /**
                 * Pick and drop text each have their own flag, on top of the visibility of the
                 * section itself.
                 */
                private boolean pick_text_visibility, drop_text_visibility;
                public String getPick_text() { return pick_text; }
                public String getDrop_text() { return drop_text; }
                public boolean isPick_text_visibility() { return pick_text_visibility; }
                public boolean isDrop_text_visibility() { return drop_text_visibility; }
            }
        }

        public static class HolderFamilyMemberBean {
            /**
             * Boxed Boolean, unlike every other section flag here, so an absent key yields null,
             * and unboxing it in a condition throws NullPointerException.
             */
            private Boolean visibility;
            private DataBeanXXX data;
            public Boolean getVisibility() { return visibility; }
            public DataBeanXXX getData() { return data; }
            public static class DataBeanXXX {
                /**
                 * Age comes as text like the rest, so no range is enforced here.
                 */
                private String name, phone_number, age;
                public String getName() { return name; }
                public String getPhone_number() { return phone_number; }
                public String getAge() { return age; }
            }
        }

        public static class HolderDriverBean {
            private boolean visibility;
            private DataBeanXXXX data;
            public boolean isVisibility() { return visibility; }
            public DataBeanXXXX getData() { return data; }
            public static class DataBeanXXXX {
                /**
                 * rating and rating_button_text_style are plain text, with the style passed on
                 * unread; the three flags below separately control whether the rating shows and
                 * whether its button shows and can be pressed.
                 */
                private String circular_image, highlighted_text, small_text, phone_number, rating_button_text, rating_button_text_style, rating;
                private boolean rating_button_enable, rating_button_visibility, rating_visibility;
                public String getCircular_image() { return circular_image; }
                public String getHighlighted_text() { return highlighted_text; }
                public String getSmall_text() { return small_text; }
                public String getPhone_number() { return phone_number; }
                public String getRating_button_text() { return rating_button_text; }
                public String getRating_button_text_style() { return rating_button_text_style; }
                public String getRating() { return rating; }
                public boolean isRating_button_enable() { return rating_button_enable; }
                public boolean isRating_button_visibility() { return rating_button_visibility; }
                public boolean isRating_visibility() { return rating_visibility; }
            }
        }

        public static class HolderMeteringBean {
            private boolean visibility;
            private DataBeanXXXXX data;
            public boolean isVisibility() { return visibility; }
            public DataBeanXXXXX getData() { return data; }
            public static class DataBeanXXXXX {
                /**
                 * Distance and time of the metered ride, as text.
                 */
                private String distance, time;
                public String getDistance() { return distance; }
                public String getTime() { return time; }
            }
        }

        public static class HolderReceiptBean {
            private boolean visibility;
            /**
             * Rows are the static-value bean declared inside ModelFare, so the receipt is read
             * with the same row layout as that type.
             */
            private List<ModelFare.DataBean.HolderRideInfoBean.StaticValuesBean> data;
            public boolean isVisibility() { return visibility; }
            public List<ModelFare.DataBean.HolderRideInfoBean.StaticValuesBean> getData() { return data; }
        }
    }
}
