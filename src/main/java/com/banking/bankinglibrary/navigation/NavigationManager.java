package com.banking.bankinglibrary.navigation;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SSOBrowserActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.Navigation;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.landingpage.controllers.LandingPageController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The navigation items by id (the pre-login ones, or the signed-in user's), and navigation from an
 * item (or its label) to its screen: its feature's, a web link's page or a menu group's landing page.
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
    /** The app's own icons of features (business ones as theirs), shown where no configured icon loads. */
    static final Map<String, Integer> DEFAULT_ICONS = Map.of("Accounts", R.drawable.icon_accounts, "Transfers", R.drawable.icon_transfers,
            "BillPay", R.drawable.icon_billpay, "RDC", R.drawable.icon_check_dp, "More", R.drawable.icon_more,
            "Messages", R.drawable.messages, "Alerts.UI", R.drawable.messages, "Settings", R.drawable.icon_settings);

    public static synchronized void load(Navigation navigation, boolean preLogin) {
        if (preLogin) {
            preLoginNavigation = navigation;
        }
        navigationItems.clear();
        widgets.clear();
        if (navigation != null) {
            for (Item item : navigation.navigationItems) {
                navigationItems.put(item.getId(), item);
                Integer icon = DEFAULT_ICONS.get(item.getId().replaceFirst("^BMA", ""));
                if (icon != null) item.defaultDrawable = ContextCompat.getDrawable(Utils.appContext, icon);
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
        open(controller, intentFor(controller, item), null);
    }

    /**
     * Opens the item's screen; isBottomNavigationMenuItem tells the screen that it was opened as
     * a top-level menu entry.
     */
    public static void navigateTo(IFSActivityController controller, Item item, boolean isBottomNavigationMenuItem) {
        Intent intent = intentFor(controller, item);
        if (intent != null) {
            intent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", isBottomNavigationMenuItem);
            controller.startActivity(intent);
        }
    }

    /** Opens the screen of the item whose id or label is the given key. */
    public static void navigateTo(IFSActivityController controller, String key) {
        navigateTo(controller, key, null);
    }

    /** Opens the screen of the item with this label (or id); source names the screen it is opened from. */
    public static void navigateTo(IFSActivityController controller, String label, String source) {
        for (Item item : navigationItems.values()) {
            if (item.getId().equals(label) || item.fetchLabel().equals(label)) {
                open(controller, intentFor(controller, item), source);
                return;
            }
        }
        for (StaticNavigationItem target : StaticNavigationItem.values()) {
            if (target.getId().equals(label) || Utils.getLabel(target.getId()).equals(label)) {
                open(controller, intentFor(controller, new Item(target.getId(), target.getId(), target.getType())), source);
                return;
            }
        }
    }

    /**
     * The screen an item opens: a web link's page in the SSO browser, a menu group's landing page,
     * else its feature's screen; null for no item, or a feature without a screen here.
     */
    static Intent intentFor(Context context, Item item) {
        if (item == null) {
            return null;
        } else if (item.getType() == Item.Type.SSO) {
            return new Intent(context, SSOBrowserActivity.class).putExtra("KEY_SSO_REQUEST_URL", item.url)
                    .putExtra("KEY_SSO_WEBVIEW_TITLE", item.fetchLabel());
        } else if (item.getType() == Item.Type.MENU_GROUP) {
            return new Intent(context, LandingPageController.class).putExtra("MENU_GROUP", item.getId());
        }
        StaticNavigationItem target = StaticNavigationItem.fromId(item.getFeatureId() != null ? item.getFeatureId() : item.getId());
        return target == null || target.activityClassName == null ? null : new Intent().setClassName(context, target.activityClassName);
    }

    private static void open(IFSActivityController controller, Intent intent, String source) {
        if (intent == null) {
            return;
        }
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
