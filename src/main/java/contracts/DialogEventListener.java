package contracts;

/**
 * Receives the button actions of the dialogs that AlertDialogFactory builds.
 */
public interface DialogEventListener {

    void onDialogAction(int id);
}
