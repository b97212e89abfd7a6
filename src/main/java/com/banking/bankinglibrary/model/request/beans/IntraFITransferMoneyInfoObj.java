package com.banking.bankinglibrary.model.request.beans;

/**
 * A transfer to a recipient at the same institution (IntraFITransferMoneyRequest): the user and
 * recipient go in the URL, the transfer is the XML body.
 */
public class IntraFITransferMoneyInfoObj extends TransferMoneyInfoObj {

    private String mToRecipientId;

    public IntraFITransferMoneyInfoObj(int requestCode) {
        super(requestCode);
    }

    public String getToRecipientId() {
        return mToRecipientId;
    }

    public void setToRecipientId(String toRecipientId) {
        mToRecipientId = toRecipientId;
    }
}
