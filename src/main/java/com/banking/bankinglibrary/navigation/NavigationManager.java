package com.banking.bankinglibrary.navigation;

import android.content.Intent;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.Navigation;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The signed-in user's navigation items by id, and navigation from an item (or its label) to
 * the screen of its feature.
 */
public final class NavigationManager {

    /** Number of items the bottom navigation bar shows. */
    private static final int BOTTOM_NAV_SIZE = 5;

    public static final LinkedHashMap<String, Item> navigationItems = new LinkedHashMap<>();

    /** The configured widgets by id. */
    public static final LinkedHashMap<String, Widget> widgets = new LinkedHashMap<>();

    /** The navigation of the pre-login configuration, which the login screen offers again after a logout. */
    private static Navigation preLoginNavigation;

    private NavigationManager() {
    }

    /**
     * Puts a configuration's items and widgets in place of the current ones; the pre-login
     * configuration's navigation is kept for the logout.
     */
    public static synchronized void load(Navigation navigation, boolean preLogin) {
        if (preLogin) {
            preLoginNavigation = navigation;
        }
        navigationItems.clear();
        widgets.clear();
        if (navigation != null) {
            for (Item item : navigation.navigationItems) {
                navigationItems.put(item.getId(), item);
            }
            for (Widget widget : navigation.navigationWidgets) {
                widgets.put(widget.getId(), widget);
            }
        }
    }

    public static Item findItem(String id) {
        return id == null ? null : navigationItems.get(id);
    }

    /** The item for a feature id: by item id first, else the item whose feature it is. */
    public static Item findNavItem(String featureId) {
        Item item = findItem(featureId);
        if (item != null) {
            return item;
        }
        for (Item candidate : navigationItems.values()) {
            if (featureId != null && featureId.equalsIgnoreCase(candidate.getFeatureId())) {
                return candidate;
            }
        }
        return null;
    }

    /** The items with these ids, in that order; ids without an item are skipped. */
    public static ArrayList<Item> getItems(List<String> ids) {
        ArrayList<Item> items = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                Item item = findItem(id);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public static ArrayList<Item> findItems(List<String> ids) {
        return getItems(ids);
    }

    /** The widgets of a page, in its order; null without a page. */
    public static List<Widget> getWidgets(PageItem page) {
        if (page == null) {
            return null;
        }
        List<Widget> pageWidgets = new ArrayList<>();
        for (String id : page.getWidgetIds()) {
            pageWidgets.add(widgets.get(id));
        }
        return pageWidgets;
    }

    public static List<Item> getNavigationItems() {
        return new ArrayList<>(navigationItems.values());
    }

    public static List<Item> getBottomNavItems() {
        List<Item> items = getNavigationItems();
        return items.size() > BOTTOM_NAV_SIZE ? items.subList(0, BOTTOM_NAV_SIZE) : items;
    }

    /** Position of the bottom navigation item with this label, or -1. */
    public static int getItemIndex(String label) {
        List<Item> items = getBottomNavItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).fetchLabel().equals(label)) {
                return i;
            }
        }
        return -1;
    }

    public static void navigateTo(IFSActivityController controller, Item item) {
        StaticNavigationItem target = StaticNavigationItem.fromId(item.getFeatureId() != null ? item.getFeatureId() : item.getId());
        if (target != null) {
            open(controller, target, null);
        }
    }

    /**
     * Opens the item's feature; isBottomNavigationMenuItem tells the screen that it was opened as
     * a top-level menu entry.
     */
    public static void navigateTo(IFSActivityController controller, Item item, boolean isBottomNavigationMenuItem) {
        StaticNavigationItem target = StaticNavigationItem.fromId(item.getFeatureId() != null ? item.getFeatureId() : item.getId());
        if (target != null && target.activityClassName != null) {
            Intent intent = new Intent().setClassName(controller, target.activityClassName);
            intent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", isBottomNavigationMenuItem);
            controller.startActivity(intent);
        }
    }

    /** Opens the feature whose item id or label is the given key. */
    public static void navigateTo(IFSActivityController controller, String key) {
        navigateTo(controller, key, null);
    }

    /** Opens the feature with this label (or id); source names the screen it is opened from. */
    public static void navigateTo(IFSActivityController controller, String label, String source) {
        for (Item item : navigationItems.values()) {
            if (item.getId().equals(label) || item.fetchLabel().equals(label)) {
                StaticNavigationItem target = StaticNavigationItem.fromId(item.getFeatureId());
                if (target != null) {
                    open(controller, target, source);
                }
                return;
            }
        }
        for (StaticNavigationItem target : StaticNavigationItem.values()) {
            if (target.getId().equals(label) || Utils.getLabel(target.getId()).equals(label)) {
                open(controller, target, source);
                return;
            }
        }
    }

    private static void open(IFSActivityController controller, StaticNavigationItem target, String source) {
        if (target.activityClassName == null) {
            return;
        }
        Intent intent = new Intent().setClassName(controller, target.activityClassName);
        if (source != null) {
            intent.putExtra("source", source);
        }
        controller.startActivity(intent);
    }

    /** Forgets the signed-in user's items (on logout): the pre-login navigation is back. */
    public static void reset() {
        load(preLoginNavigation, false);
    }
}
