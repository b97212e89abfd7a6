package events;

/** A payment of the payee history was tapped. */
public class PaymentSelectedEvent {
    public final String paymentId;

    public PaymentSelectedEvent(String paymentId) {
        this.paymentId = paymentId;
    }
}
