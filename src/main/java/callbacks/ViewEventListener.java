package callbacks;

/**
 * Told when a shown view (snackbar, dialog) is dismissed.
 */
public interface ViewEventListener {

    void onDismissed();
}
