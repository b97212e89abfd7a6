package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * A delivery speed offered for a payment and the fee it costs (empty when free).
 */
public class P2PTransferSpeed {

    private P2PTransferSpeedEnum deliverySpeed;
    private String feeAmount = "";

    public P2PTransferSpeedEnum getDeliverySpeed() {
        return deliverySpeed;
    }

    public String getFeeAmount() {
        return feeAmount;
    }
}
