package callbacks;

/**
 * Tells whether the current navigation came from a menu item.
 */
public interface NavigationItemFilter {

    boolean isMenuItemClicked();
}
