package com.banking.bankinglibrary.model.JSON.navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation part of the stored user configuration: the menu items the user may open.
 */
public class Navigation {

    public List<Item> items = new ArrayList<>();
}
