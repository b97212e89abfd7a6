package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's person-to-person payments, keyed by payment id.
 */
public class P2PPaymentsDataContainer {

    private final Map<String, JsonObject> payments = new LinkedHashMap<>();

    /** Each payment as the P2P service answers it (paymentId, amount, sentTo, status, fromAccount, ...). */
    public Collection<JsonObject> getPayments() {
        return payments.values();
    }

    public void removePayment(String paymentId) {
        payments.remove(paymentId);
    }
}
