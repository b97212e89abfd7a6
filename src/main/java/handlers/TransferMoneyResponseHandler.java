package handlers;

/**
 * The answer to a transfer carries only its status; the screen then reads the balances again.
 */
public class TransferMoneyResponseHandler extends DialogOkListener {
}
