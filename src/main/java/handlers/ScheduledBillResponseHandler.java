package handlers;

/**
 * The listener of a ScheduledBill request shows its status; no screen reads a stored answer.
 */
public class ScheduledBillResponseHandler extends DialogOkListener {
}
