package com.banking.bankinglibrary.model.JSON.navigation.item;

import java.util.ArrayList;
import java.util.List;

/** A menu group: an item that holds other items by id. */
public class SectionItem extends Item {

    public List<String> itemIds = new ArrayList<>();

    public List<String> getItemIds() {
        return itemIds;
    }
}
