package navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

/**
 * Notification counts shown as badges on navigation items.
 */
public final class NavigationBadgeCounter {

    /** Whether badges are shown at all. */
    public static boolean enabled = true;

    private NavigationBadgeCounter() {
    }

    public static int getBadgeCount(Item item) {
        return enabled ? item.notificationCounter : 0;
    }
}
