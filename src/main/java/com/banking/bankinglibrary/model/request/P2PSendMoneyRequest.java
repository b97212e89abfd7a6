package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

/**
 * Sends a person-to-person payment.
 */
public class P2PSendMoneyRequest extends P2PBaseRequest {

    public P2PSendMoneyRequest() {
        super(1, R.string.p2p_send_money_url);
    }
}
