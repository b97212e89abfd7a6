/*
 * Wraps one Payment, fixed when the container is built. Payment maps to XML through its @Element
 * fields; payeeName, status and deliveryMethod have no annotation and stay outside that mapping.
 * Only the funding account, amount, payment date and memo have setters, so those are the parts
 * that can be edited before the payment is sent back. ScheduledPayments holds the list answered by
 * a scheduled payments query.
 */
package com.banking.bankinglibrary.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * The bill payment the server confirmed last (scheduled, changed or fetched); a cancel names it.
 */
public class SchedulePaymentConfirmationDataContainer {

    /**
     * The reference is final, but Payment can be changed through its setters, and every holder of
     * this container sees those changes.
     */
    private final Payment payment;

    public SchedulePaymentConfirmationDataContainer(Payment payment) {
        this.payment = payment;
    }

    public Payment getPayment() {
        return payment;
    }

    /** A bill payment as the server answers it; a changed one goes back as XML. */
    @Root(name = "Payment", strict = false)
    public static class Payment {
        /**
         * strict = false on the root lets reading skip unknown elements, and required = false
         * allows an element to be missing.
         */
        @Element(name = "paymentId", required = false)
        private String paymentId;
        @Element(name = "payeeId", required = false)
        private String payeeId;
        private String payeeName;
        @Element(name = "fundingAccountId", required = false)
        private String fundingAccountId;
        @Element(name = "amount", required = false)
        private String amount;
        @Element(name = "paymentDate", required = false)
        private String paymentDate;
        @Element(name = "memo", required = false)
        private String memo;
        private String status;
        private String deliveryMethod;

        public String getPaymentId() {
            return paymentId;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public String getFundingAccountId() {
            return fundingAccountId;
        }

        /**
         * Setters exist only for the editable fields; the ids, name, status and delivery method
         * are read-only here.
         */
        public void setFundingAccountId(String fundingAccountId) {
            this.fundingAccountId = fundingAccountId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /** The date it is sent, as yyyy-MM-dd. */
        public String getPaymentDate() {
            return paymentDate;
        }

        /**
         * Stored as given, with no check against the yyyy-MM-dd form.
         */
        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getStatus() {
            return status;
        }

        public String getDeliveryMethod() {
            return deliveryMethod;
        }
    }

    /** The payments that the scheduled payments query answered (ScheduledBillRequest). */
    public static class ScheduledPayments {
        /**
         * Starts empty rather than null, so callers can iterate it before any payments are added.
         */
        private List<Payment> payments = new ArrayList<>();

        public List<Payment> getPayments() {
            return payments;
        }
    }
}
