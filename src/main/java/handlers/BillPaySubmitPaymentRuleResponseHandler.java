package handlers;

/**
 * The answer to a BillPaySubmitPaymentRule request carries only its status, which the listener shows.
 */
public class BillPaySubmitPaymentRuleResponseHandler extends DialogOkListener {
}
