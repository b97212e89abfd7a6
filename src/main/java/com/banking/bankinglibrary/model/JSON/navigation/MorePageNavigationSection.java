package com.banking.bankinglibrary.model.JSON.navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.List;

import sectionmodel.Section;

/** A section of the More page: a menu group's title and icon and its items. */
public class MorePageNavigationSection extends Section {

    public MorePageNavigationSection(String title, String iconUrl, List<Item> items) {
        super(title, iconUrl, items);
    }
}
