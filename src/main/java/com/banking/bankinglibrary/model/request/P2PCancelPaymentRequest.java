/*
 * Uses method type 3 with the payment id as the only extra path part. getRequestBody therefore
 * returns null, and getResponseHandler returns null because no result class is set.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PCancelPaymentInfoObj;

/**
 * Cancels a pending person-to-person payment.
 */
public class P2PCancelPaymentRequest extends P2PBaseRequest {

    public P2PCancelPaymentRequest() {
        super(3, R.string.p2p_cancel_payment_url);
    }

    @Override
    public Object[] getPathParts() {
        return new Object[]{((P2PCancelPaymentInfoObj) mBaseInfoObj).getPaymentId()};
    }
}
