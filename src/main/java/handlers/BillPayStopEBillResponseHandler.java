package handlers;

/**
 * The answer to a BillPayStopEBill request carries only its status, which the listener shows.
 */
public class BillPayStopEBillResponseHandler extends DialogOkListener {
}
