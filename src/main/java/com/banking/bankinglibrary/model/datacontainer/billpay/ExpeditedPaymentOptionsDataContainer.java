/*
 * Wraps the options in a list that starts empty and is returned directly, so callers add to it in
 * place.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import java.util.ArrayList;
import java.util.List;

/**
 * The expedited delivery options of one payee.
 */
public class ExpeditedPaymentOptionsDataContainer {

    private List<ExpeditedPaymentOption> paymentOptions = new ArrayList<>();

    public List<ExpeditedPaymentOption> getPaymentOptions() {
        return paymentOptions;
    }
}
