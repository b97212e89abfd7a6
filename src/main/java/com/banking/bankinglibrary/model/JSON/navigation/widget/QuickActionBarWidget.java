package com.banking.bankinglibrary.model.JSON.navigation.widget;

import java.util.ArrayList;
import java.util.List;

/** The bar of quick action buttons: the ids of the items it offers. */
public class QuickActionBarWidget extends Widget {

    public List<String> itemIds = new ArrayList<>();

    public List<String> getItemIds() {
        return itemIds;
    }
}
