package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

/**
 * Registers the customer with the person-to-person service.
 */
public class P2PRegistrationRequest extends P2PBaseRequest {

    public P2PRegistrationRequest() {
        super(1, R.string.p2p_registration_url);
    }
}
