package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositStatus;

/** Asks for the images of one deposited check in the given status (RDCGetImageRequest). */
public class RDCGetImageInfoObj extends BaseInfoObj {

    private final String mRDCCheckId;
    private final RemoteDepositStatus status;

    public RDCGetImageInfoObj(String checkId, RemoteDepositStatus status) {
        setRequestType(1018);
        this.mRDCCheckId = checkId;
        this.status = status;
    }

    public String getmRDCCheckId() {
        return mRDCCheckId;
    }

    public RemoteDepositStatus getStatus() {
        return status;
    }
}
