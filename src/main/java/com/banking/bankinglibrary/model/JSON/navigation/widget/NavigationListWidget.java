package com.banking.bankinglibrary.model.JSON.navigation.widget;

import java.util.ArrayList;
import java.util.List;

/** The More page's list of items and menu groups, and where icons are shown in it. */
public class NavigationListWidget extends Widget {

    /** Which rows show an icon: all, items only, menu group headers only, or none. */
    public enum IconPosition {
        ALL, ITEM, MENU_GROUP, NONE
    }

    public List<String> itemIds = new ArrayList<>();
    public IconPosition iconPosition;

    public List<String> getItemIds() {
        return itemIds;
    }

    public IconPosition getIconPosition() {
        return iconPosition;
    }
}
