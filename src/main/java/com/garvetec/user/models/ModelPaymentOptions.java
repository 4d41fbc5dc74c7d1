package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/payment-option: the options for a checkout or booking, and whether the add-card and
 * add-money buttons are offered. action=false marks an option that cannot be used now.
 */
public class ModelPaymentOptions {
    private boolean credit_button;
    private boolean wallet_button;
    private List<DataBean> data;

    public boolean isCredit_button() { return credit_button; }
    public boolean isWallet_button() { return wallet_button; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id, name, card_id, description;
        private boolean action;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getCard_id() { return card_id; }
        public String getDescription() { return description; }
        public boolean isAction() { return action; }
    }
}
