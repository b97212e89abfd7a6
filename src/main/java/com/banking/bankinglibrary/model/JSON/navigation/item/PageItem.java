package com.banking.bankinglibrary.model.JSON.navigation.item;

import java.util.ArrayList;
import java.util.List;

/** A configured page: an item whose screen is made of widgets, named by id. */
public class PageItem extends Item {

    public List<String> widgetIds = new ArrayList<>();

    public List<String> getWidgetIds() {
        return widgetIds;
    }
}
