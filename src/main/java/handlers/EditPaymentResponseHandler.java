package handlers;

/**
 * The answer is the changed or fetched payment, stored as the confirmed one.
 */
public class EditPaymentResponseHandler extends SchedulePaymentResponseHandler {
}
