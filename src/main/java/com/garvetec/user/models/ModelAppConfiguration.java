/*
 * Models the app configuration reply as a tree of read-only beans under one DataBean. It covers
 * version and maintenance dialogs, languages, segments, countries, general switches, sign-up and
 * login options, support mail, drawer entries, payment options and ride settings. Nothing in these
 * classes writes a field, so every value is whatever was filled in when the object was built: an
 * unset boolean reads false, an int 0, and an object or list null. The only logic is the country
 * lookup, which turns a country code into a list index.
 */
package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/configuration, kept whole in the session (SessionManager.getAppConfig): what the
 * app offers and asks for, set by the server.
 */
public class ModelAppConfiguration {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * Each getter returns its field directly, so callers get null for any section that was not
     * filled and must check lists and nested beans before use.
     */
    public static class DataBean {
        private AppVersionBean app_version;
        private AppMaintainanceBean app_maintainance;
        private List<LanguagesBean> languages;
        private List<SegmentsBean> segments;
        private List<CountriesBean> countries;
        private GeneralConfigBean general_config;
        private RegisterBean register;
        private LoginBean login;
        private CustomerSupportBean customer_support;
        private List<NavigationDrawerBean> navigation_drawer;
        private List<PaymentOptionBean> paymentOption;
        private RideConfigBean ride_config;
        private RideLaterBean ride_later;

        public AppVersionBean getApp_version() { return app_version; }
        public AppMaintainanceBean getApp_maintainance() { return app_maintainance; }
        public List<LanguagesBean> getLanguages() { return languages; }
        public List<SegmentsBean> getSegments() { return segments; }
        public List<CountriesBean> getCountries() { return countries; }
        public GeneralConfigBean getGeneral_config() { return general_config; }
        public RegisterBean getRegister() { return register; }
        public LoginBean getLogin() { return login; }
        public CustomerSupportBean getCustomer_support() { return customer_support; }
        public List<NavigationDrawerBean> getNavigation_drawer() { return navigation_drawer; }
        public List<PaymentOptionBean> getPaymentOption() { return paymentOption; }
        public RideConfigBean getRide_config() { return ride_config; }
        public RideLaterBean getRide_later() { return ride_later; }

        /** Index in countries of the country with this code (e.g. "EG", any case); 0 when none has it. */
        public int getCountryPositionByCountry_codeCode(String countryCode) {
            // Scans in list order and returns the first match, so with countries IN then EG, the
            // code "eg" gives 1. A null or empty list, a null argument and no match all give 0,
            // the same as a match on the first country, so 0 means either case. The "" prefix
            // reads a null country_code as the text null.
            for (int i = 0; countries != null && i < countries.size(); i++)
                if (("" + countries.get(i).getCountry_code()).equalsIgnoreCase(countryCode)) return i;
            return 0;
        }

        /**
         * show_dialog and mandatory are independent flags, each false when not set; dialog_message
         * is a String kept as given.
         */
        public static class AppVersionBean {
            private boolean show_dialog;
            private boolean mandatory;
            private String dialog_message;

            public boolean isShow_dialog() { return show_dialog; }
            public boolean isMandatory() { return mandatory; }
            public String getDialog_message() { return dialog_message; }
        }

        /**
         * Maintenance keeps only the show_dialog flag, which is false unless set.
         */
        public static class AppMaintainanceBean {
            private boolean show_dialog;

            public boolean isShow_dialog() { return show_dialog; }
        }

        /**
         * Each language is a locale String and a display name, both used as given.
         */
        public static class LanguagesBean {
            private String locale;
            private String name;

            public String getLocale() { return locale; }
            public String getName() { return name; }
        }

        /**
         * id is an int and slag a String, both used as they stand; the list keeps the order it was
         * filled in.
         */
        public static class SegmentsBean {
            private int id;
            private String slag;
            private String name;

            public int getId() { return id; }
            public String getSlag() { return slag; }
            public String getName() { return name; }
        }

        /**
         * phonecode and country_code are Strings, while id and the phone length bounds minNumPhone
         * and maxNumPhone are ints that read 0 when not set. country_code is the value
         * getCountryPositionByCountry_codeCode compares.
         */
        public static class CountriesBean {
            private int id;
            private String name;
            private String phonecode;
            private String country_code;
            private int minNumPhone;
            private int maxNumPhone;

            public int getId() { return id; }
            public String getName() { return name; }
            public String getPhonecode() { return phonecode; }
            public String getCountry_code() { return country_code; }
            public int getMinNumPhone() { return minNumPhone; }
            public int getMaxNumPhone() { return maxNumPhone; }
        }

        public static class GeneralConfigBean {
            private boolean otp_from_firebase;
            private boolean referral_code_mandatory_user_signup;
            private boolean user_cpf_number_enable;
            private boolean security_question;
            private boolean user_document;
            private boolean chat;
            private boolean favourite_driver_module;
            /**
             * googleKey is the only String among the general settings; the rest are booleans that
             * read false when unset, plus two lists that read null.
             */
            private String googleKey;
            private List<SecurityQuestionsBean> security_questions;
            /**
             * Wallet package amounts are Strings, so a caller that sums or compares them must
             * parse them first.
             */
            private List<UserWalletPackageBean> user_wallet_package;

            public boolean isOtp_from_firebase() { return otp_from_firebase; }
            public boolean isReferral_code_mandatory_user_signup() { return referral_code_mandatory_user_signup; }
            public boolean isUser_cpf_number_enable() { return user_cpf_number_enable; }
            public boolean isSecurity_question() { return security_question; }
            public boolean isUser_document() { return user_document; }
            public boolean isChat() { return chat; }
            public boolean isFavourite_driver_module() { return favourite_driver_module; }
            public String getGoogleKey() { return googleKey; }
            public List<SecurityQuestionsBean> getSecurity_questions() { return security_questions; }
            public List<UserWalletPackageBean> getUser_wallet_package() { return user_wallet_package; }

            /**
             * Each security question pairs an int id with its text.
             */
            public static class SecurityQuestionsBean {
                private int id;
                private String question;

                public int getId() { return id; }
                public String getQuestion() { return question; }
            }

            public static class UserWalletPackageBean {
                private String amount;

                public String getAmount() { return amount; }
            }
        }

        /**
         * Seven independent sign-up booleans, each false when not set.
         */
        public static class RegisterBean {
            private boolean gender;
            private boolean smoker;
            private boolean phone;
            private boolean email;
            private boolean user_phone_otp;
            private boolean user_email_otp;
            private boolean userImage_enable;

            public boolean isGender() { return gender; }
            public boolean isSmoker() { return smoker; }
            public boolean isPhone() { return phone; }
            public boolean isEmail() { return email; }
            public boolean isUser_phone_otp() { return user_phone_otp; }
            public boolean isUser_email_otp() { return user_email_otp; }
            public boolean isUserImage_enable() { return userImage_enable; }
        }

        /**
         * Login options hold a single email flag.
         */
        public static class LoginBean {
            private boolean email;

            public boolean isEmail() { return email; }
        }

        /**
         * Support carries only a mail String.
         */
        public static class CustomerSupportBean {
            private String mail;

            public String getMail() { return mail; }
        }

        /**
         * Drawer entries carry name, slug, image and text_colour as Strings and an int sequence.
         * Nothing here sorts the list by sequence, so callers that want that order must sort it
         * themselves.
         */
        public static class NavigationDrawerBean {
            private String name;
            private String slug;
            private String image;
            private String text_colour;
            private int sequence;

            public String getName() { return name; }
            public String getSlug() { return slug; }
            public String getImage() { return image; }
            public String getText_colour() { return text_colour; }
            public int getSequence() { return sequence; }
        }

        /**
         * A payment option exposes only its name.
         */
        public static class PaymentOptionBean {
            private String name;

            public String getName() { return name; }
        }

        /**
         * Three ride feature flags, each false when unset.
         */
        public static class RideConfigBean {
            private boolean change_payment_method;
            private boolean multi_destination;
            private boolean multiple_rides;

            public boolean isChange_payment_method() { return change_payment_method; }
            public boolean isMulti_destination() { return multi_destination; }
            public boolean isMultiple_rides() { return multiple_rides; }
        }

        /**
         * ride_later_hours is a String, so a caller needing a number must parse it and handle text
         * that is not numeric.
         */
        public static class RideLaterBean {
            private String ride_later_hours;

            public String getRide_later_hours() { return ride_later_hours; }
        }
    }
}
