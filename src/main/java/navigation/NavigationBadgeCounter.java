package navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Notification counts shown as badges on navigation items, and the configured widgets that show
 * navigation items.
 */
public final class NavigationBadgeCounter {

    /** Whether badges are shown at all. */
    public static boolean enabled = true;

    /** The badged features by their action name, as push messages name them. */
    public static final Map<String, BadgeInfo> badges = new HashMap<>();

    /** A badged feature: the string that titles its notification action. */
    public static final class BadgeInfo {
        public final int titleRes;

        public BadgeInfo(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    static {
        // A push action names a feature by its navigation id; the feature's label titles its button.
        for (StaticNavigationItem item : StaticNavigationItem.values()) {
            if (item.getLabelResourceId() != 0) {
                badges.put(item.getId(), new BadgeInfo(item.getLabelResourceId()));
            }
        }
    }

    private NavigationBadgeCounter() {
    }

    /** The navigation item a push message's action names, or null when none is configured. */
    public static Item fromActions(String action) {
        return NavigationManager.findNavItem(action);
    }

    public static int getBadgeCount(Item item) {
        return enabled ? item.notificationCounter : 0;
    }

    /** The configured widget of this type, or null. */
    public static Widget findWidget(Widget.Type type) {
        for (Widget widget : NavigationManager.widgets.values()) {
            if (type.value.equals(widget.type)) {
                return widget;
            }
        }
        return null;
    }

    /** Where the navigation list shows icons; null without a navigation list. */
    public static NavigationListWidget.IconPosition getIconPosition() {
        Widget widget = findWidget(Widget.Type.NAVIGATION_LIST);
        return widget instanceof NavigationListWidget ? ((NavigationListWidget) widget).getIconPosition() : null;
    }
}
