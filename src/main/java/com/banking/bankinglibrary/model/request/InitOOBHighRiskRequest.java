package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;

/**
 * Starts the out-of-band check of a payment the bank holds: the bank calls or texts the customer
 * (POST to the payment's check, whose status P2POOBStatusRequest asks).
 */
public class InitOOBHighRiskRequest extends P2PBaseRequest {

    public InitOOBHighRiskRequest() {
        super(1, R.string.p2p_oob_status_url);
    }

    @Override
    public Object[] getPathParts() {
        return new Object[]{((InitOOBHighRiskInfoObj) mBaseInfoObj).getPaymentId()};
    }
}
