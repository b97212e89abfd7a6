package callbacks;

/**
 * Handles the action bar items by id; true when handled.
 */
public interface ActionBarHost {

    boolean onActionItemSelected(int itemId);
}
