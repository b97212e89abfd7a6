package com.banking.bankinglibrary.billpay;

import com.banking.bankinglibrary.R;

/**
 * Bill-pay kinds; PaymentDeliveryMethod is how a payment reaches the payee, with the label it is shown and stored
 * under.
 */
public final class BillPayType {

    private BillPayType() {
    }

    public enum PaymentDeliveryMethod {
        STANDARD_ELECTRONIC(R.string.bill_pay_payment_details_delivery_method_standard_label),
        EXPEDITED_ELECTRONIC(R.string.bill_pay_payment_details_delivery_method_expedited_electronic_label),
        OVERNIGHT_CHECK(R.string.bill_pay_payment_details_delivery_method_overnight_check_label),
        UNKNOWN(R.string.bill_pay_payment_details_delivery_method_unknown_label);

        private final int stringResId;

        PaymentDeliveryMethod(int stringResId) {
            this.stringResId = stringResId;
        }

        public int getStringResId() {
            return stringResId;
        }
    }
}
