/*
 * Models the promo reply: result and message at the top level, and under data a discounted amount
 * plus bill lines. EstimateReceiptBean is also the element type of ModelFare's estimate_receipt,
 * so a change to it reaches both replies.
 */
package com.garvetec.user.models;

import java.util.List;

/** Reply of user/checkout/apply-promo: the discounted amount and the bill lines. */
public class ModelCheckOut {
    private String result, message;
    private DataBean data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * discounted_amout keeps this spelling in both field and getter and is a String, so
         * arithmetic needs parsing first.
         */
        private String discounted_amout;
        private List<EstimateReceiptBean> bill_details;

        public String getDiscounted_amout() { return discounted_amout; }
        public List<EstimateReceiptBean> getBill_details() { return bill_details; }

        public static class EstimateReceiptBean {
            private String highlighted_text, highlighted_text_color, highlighted_style;
            private String small_text, small_text_color, small_text_style;
            private String value_text, value_text_color, value_text_style;
            /**
             * Holds the same twelve values as ModelFare's StaticValuesBean, but as a separate
             * type, so the two do not convert into each other; the flags read false when not set.
             */
            private boolean highlighted_visibility, small_text_visibility, value_textvisibility;

            public String getHighlighted_text() { return highlighted_text; }
            public String getHighlighted_text_color() { return highlighted_text_color; }
            public String getHighlighted_style() { return highlighted_style; }
            public boolean isHighlighted_visibility() { return highlighted_visibility; }
            public String getSmall_text() { return small_text; }
            public String getSmall_text_color() { return small_text_color; }
            public String getSmall_text_style() { return small_text_style; }
            public boolean isSmall_text_visibility() { return small_text_visibility; }
            public String getValue_text() { return value_text; }
            public String getValue_text_color() { return value_text_color; }
            public String getValue_text_style() { return value_text_style; }
            public boolean isValue_textvisibility() { return value_textvisibility; }
        }
    }
}
