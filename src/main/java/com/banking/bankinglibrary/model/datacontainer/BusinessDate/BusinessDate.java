package com.banking.bankinglibrary.model.datacontainer.BusinessDate;

import java.util.Date;

/**
 * A day on which a payee can be paid: the day the payment is sent and the day it is expected to
 * arrive.
 */
public class BusinessDate {

    private Date paymentDate;
    private Date expectedDeliveryDate;

    public Date getPaymentDate() {
        return paymentDate;
    }

    public Date getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }
}
