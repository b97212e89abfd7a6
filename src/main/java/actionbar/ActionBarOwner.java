package actionbar;

/**
 * A screen that keeps action bar listeners and dismisses them when it hides the keyboard.
 */
public interface ActionBarOwner {

    void hideKeyboard();
}
