/*
 * Posts the info object as XML with method type 1 and reads the answer as a JSON list of
 * P2PTransferSpeed, stored under that class's name.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;

/**
 * Asks the fee of a person-to-person payment.
 */
public class P2PFeeRequest extends P2PBaseRequest {

    public P2PFeeRequest() {
        super(1, R.string.p2p_fee_url);
    }

    @Override
    public Class<?> getResultClass() {
        return P2PTransferSpeed.class;
    }
}
