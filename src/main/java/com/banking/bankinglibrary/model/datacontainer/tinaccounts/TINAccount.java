package com.banking.bankinglibrary.model.datacontainer.tinaccounts;

import java.util.ArrayList;
import java.util.List;

/**
 * One taxpayer id (TIN) of a business login: its location name, the product user it acts as,
 * whether it is the retail TIN, what it is entitled to and the ids of the accounts it owns.
 */
public class TINAccount {

    public String locationId;
    public String locationName;
    public String productUserGuid;
    public boolean retailTin;
    public boolean active = true;
    public boolean rdcEnabled;
    public boolean pushNotificationEnabled;
    public boolean srtEnabled;
    public List<String> accountIds = new ArrayList<>();

    public String getLocationName() {
        return locationName;
    }

    public String getProductUserGuid() {
        return productUserGuid;
    }

    public boolean isRetailTin() {
        return retailTin;
    }
}
