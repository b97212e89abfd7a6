package actionbar;

/**
 * Something the action bar opened (a popup, a menu) that is dismissed when the screen hides its keyboard.
 */
public interface ActionBarListener {

    void dismiss();
}
