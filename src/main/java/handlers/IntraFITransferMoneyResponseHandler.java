package handlers;

/**
 * The listener of a IntraFITransferMoney request shows its status; no screen reads a stored answer.
 */
public class IntraFITransferMoneyResponseHandler extends DialogOkListener {
}
