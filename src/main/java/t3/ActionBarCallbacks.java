package t3;

/**
 * Receives the back and menu actions of a screen's action bar, and the close of an error dialog
 * that sends the user back.
 */
public interface ActionBarCallbacks {

    void onBack();

    void onMenuItem(int itemId);
}
