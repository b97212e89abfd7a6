package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's person-to-person payments, keyed by payment id.
 */
public class P2PPaymentsDataContainer {

    private final Map<String, Object> payments = new LinkedHashMap<>();

    public void removePayment(String paymentId) {
        payments.remove(paymentId);
    }
}
