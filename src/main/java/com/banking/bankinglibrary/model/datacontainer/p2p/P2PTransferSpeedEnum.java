package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * Delivery speed of a payment; transferSpeed is the label shown for it.
 */
public enum P2PTransferSpeedEnum {
    STANDARD("Standard"),
    NEXT_DAY("Next Day");

    public final String transferSpeed;

    P2PTransferSpeedEnum(String transferSpeed) {
        this.transferSpeed = transferSpeed;
    }
}
