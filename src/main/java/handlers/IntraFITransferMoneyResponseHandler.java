package handlers;

/**
 * A transfer to a recipient is answered as one between the customer's own accounts: its fee is
 * stored for the confirmation.
 */
public class IntraFITransferMoneyResponseHandler extends TransferMoneyResponseHandler {
}
