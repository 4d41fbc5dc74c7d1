/*
 * Holds the saved-card list as read-only beans. card_number, card_type, exp_month and exp_year are
 * all Strings, so expiry values must be parsed before any date comparison.
 */
package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/cards: the saved cards, number masked.
 */
public class ModelCardList {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String card_number, card_type, exp_month, exp_year;

        public String getCard_number() { return card_number; }
        public String getCard_type() { return card_type; }
        public String getExp_month() { return exp_month; }
        public String getExp_year() { return exp_year; }
    }
}
