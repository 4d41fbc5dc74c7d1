/*
 * Wraps a list of top-level DataItem records, built from an existing list, from a single item, or
 * with no list at all.
 */
package com.garvetec.user.activities.orderDelivery.models;

import java.util.ArrayList;
import java.util.List;

public class DataList {

    List<DataItem> dataItemList;

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getDataList.
     */
    public DataList(List<DataItem> dataList) {
        this.dataItemList = dataList;
    }

    public DataList(DataItem dataItem) {
        this.dataItemList = new ArrayList<>();
        this.dataItemList.add(dataItem);
    }

    /**
     * Leaves the list null, so getDataList returns null until setDataList is called.
     */
    public DataList() {
    }


    public List<DataItem> getDataList() {
        return dataItemList;
    }

    public void setDataList(List<DataItem> dataItemList) {
        this.dataItemList = dataItemList;
    }

    @Override
    public String toString() {
        return
                "DataList{" +
                        "dataList=" + dataItemList +
                        "}";
    }
}
