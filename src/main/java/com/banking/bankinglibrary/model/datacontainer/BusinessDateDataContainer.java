package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;

import java.util.TreeMap;

/**
 * The business dates of the selected payee, keyed and sorted by their payment time in
 * milliseconds (BusinessDateHelper reads the first and last).
 */
public class BusinessDateDataContainer {

    private final TreeMap<Long, BusinessDate> businessDateList = new TreeMap<>();

    public TreeMap<Long, BusinessDate> getBusinessDateList() {
        return businessDateList;
    }
}
