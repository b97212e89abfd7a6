/*
 * Holds a send-from account's id, display numbers, nickname and available balance, read through
 * getters only. With no setters and no constructor arguments, each field stays null unless given a
 * value when the object is built.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * An account that a person-to-person payment can be sent from.
 */
public class P2PAccountDataContainer {

    private String id;
    private String displayAccountNumber;
    private String displayPrimaryMemberNumber;
    private String nickname;
    private P2PMoney availableBalance;

    public String getId() {
        return id;
    }

    public String getDisplayAccountNumber() {
        return displayAccountNumber;
    }

    public String getDisplayPrimaryMemberNumber() {
        return displayPrimaryMemberNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public P2PMoney getAvailableBalance() {
        return availableBalance;
    }
}
