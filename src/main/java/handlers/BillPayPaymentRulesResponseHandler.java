package handlers;

/**
 * The listener of a BillPayPaymentRules request shows its status; no screen reads a stored answer.
 */
public class BillPayPaymentRulesResponseHandler extends DialogOkListener {

    public BillPayPaymentRulesResponseHandler(String payeeId) {
    }
}
