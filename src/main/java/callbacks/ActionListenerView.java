package callbacks;

/**
 * A custom action view in the action bar: its clicks go to the listener, and the action bar sets
 * its visibility and enabled state.
 */
public interface ActionListenerView {

    void setActionListener(ActionBarHost listener);

    void setVisibility(int visibility);

    void setEnabled(boolean enabled);
}
