package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * The signed-in person-to-person user, kept in the session under this class's name.
 */
public class P2PUserDataContainer {

    private P2PUserStatusEnum status;

    public P2PUserStatusEnum getStatus() {
        return status;
    }
}
