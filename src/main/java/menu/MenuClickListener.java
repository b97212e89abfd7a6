package menu;

/**
 * What the side menu (MenuAdapter) hands a tap on to: the screen that the menu navigates from.
 */
public interface MenuClickListener {
}
