package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;

/**
 * Fetches the accounts a person-to-person payment can be sent from.
 */
public class P2PAccountsRequest extends P2PBaseRequest {

    public P2PAccountsRequest() {
        super(2, R.string.p2p_accounts_url);
    }

    @Override
    public Class<?> getResultClass() {
        return P2PAccountDataContainer.class;
    }
}
