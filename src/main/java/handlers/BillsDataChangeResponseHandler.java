package handlers;

/**
 * The listener of a BillsDataChange request shows its status; no screen reads a stored answer.
 */
public class BillsDataChangeResponseHandler extends DialogOkListener {
}
