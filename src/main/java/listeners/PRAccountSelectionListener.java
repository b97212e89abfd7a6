package listeners;

/**
 * Told which account was picked in the purchase rewards account list.
 */
public interface PRAccountSelectionListener {
    void selectAccount(int position);
}
