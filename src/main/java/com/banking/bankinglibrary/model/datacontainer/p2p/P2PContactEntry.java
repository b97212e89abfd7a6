package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A payment contact and the phone numbers it can be reached at.
 */
public class P2PContactEntry implements Serializable {

    private String id;
    private List<P2PPhoneToken> phoneTokens = new ArrayList<>();

    public String getId() {
        return id;
    }

    public List<P2PPhoneToken> getPhoneTokens() {
        return phoneTokens;
    }
}
