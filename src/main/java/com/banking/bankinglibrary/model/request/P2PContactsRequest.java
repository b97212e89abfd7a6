package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

/**
 * Fetches the customer's payment contacts.
 */
public class P2PContactsRequest extends P2PBaseRequest {

    public P2PContactsRequest() {
        super(2, R.string.p2p_contacts_url);
    }
}
