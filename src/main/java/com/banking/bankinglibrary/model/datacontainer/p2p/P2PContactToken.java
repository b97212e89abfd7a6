package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.io.Serializable;

/**
 * The e-mail address or phone number a payment is sent to, by its id at the P2P service.
 */
public class P2PContactToken implements Serializable {

    private String contactTokenId;
    private P2PContactTokenTypeEnum type;

    public P2PContactToken() {
    }

    public P2PContactToken(P2PContactTokenTypeEnum type, String contactTokenId) {
        this.type = type;
        this.contactTokenId = contactTokenId;
    }

    public String getContactTokenId() {
        return contactTokenId;
    }

    public P2PContactTokenTypeEnum getType() {
        return type;
    }
}
