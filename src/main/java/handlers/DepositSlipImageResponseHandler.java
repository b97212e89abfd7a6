package handlers;

/**
 * The listener of a DepositSlipImage request shows its status; no screen reads a stored answer.
 */
public class DepositSlipImageResponseHandler extends DialogOkListener {
}
