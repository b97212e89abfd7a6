package callbacks;

/**
 * Told how a call to the alert subscription (MAIS) service ended, for the push settings screen.
 */
public interface ConditionEditorListener {
    void onServiceSuccess();

    void onServiceError(String errorCode, String errorMessage);
}
