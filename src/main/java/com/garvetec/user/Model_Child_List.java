/*
 * Gson maps the JSON keys onto these fields by name. A member's id, name, phone and age all arrive
 * as strings, and a reply without data leaves getData() null.
 */
package com.garvetec.user;

import java.util.List;

/**
 * Reply of user/ListFamilyMember.
 */
public class Model_Child_List {
    private String result;
    private List<DataBean> data;

    public String getResult() { return result; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id, name, phoneNumber, age;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPhoneNumber() { return phoneNumber; }
        public String getAge() { return age; }
    }
}
