package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2POOBStatusInfoObj;

/**
 * Asks whether the out-of-band check of a payment has passed; while it is still open the server
 * answers 503 (try again later).
 */
public class P2POOBStatusRequest extends P2PBaseRequest {

    public P2POOBStatusRequest() {
        super(2, R.string.p2p_oob_status_url);
    }

    @Override
    public Object[] getPathParts() {
        return new Object[]{((P2POOBStatusInfoObj) mBaseInfoObj).getPaymentId()};
    }
}
