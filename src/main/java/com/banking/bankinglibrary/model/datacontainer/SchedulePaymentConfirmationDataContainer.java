package com.banking.bankinglibrary.model.datacontainer;

/**
 * The bill payment the server confirmed last (scheduled, changed or fetched); a cancel names it.
 */
public class SchedulePaymentConfirmationDataContainer {

    private final Payment payment;

    public SchedulePaymentConfirmationDataContainer(Payment payment) {
        this.payment = payment;
    }

    public Payment getPayment() {
        return payment;
    }

    /** A confirmed bill payment. */
    public static class Payment {
        private String paymentId;

        public String getPaymentId() {
            return paymentId;
        }
    }
}
