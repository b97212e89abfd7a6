package com.banking.bankinglibrary.model.datacontainer.RDC;

import java.io.Serializable;
import java.util.Date;

/** One deposited check in the history: its state, date, amounts and whether images exist. */
public class RemoteDepositTransaction implements Serializable {

    /** An amount as the bank sends it, a decimal string. */
    public static class Amount implements Serializable {
        public String amount;

        public String getAmount() {
            return amount;
        }
    }

    /** The bank's id of the check, which its images are asked for by (RDCGetImageInfoObj). */
    public String checkId;
    public RemoteDepositStatus status;
    public Date transactionDate;
    public Amount submittedAmount;
    /** The amount after the bank's review; differs from the submitted one when corrected. */
    public Amount currentAmount;
    public boolean hasImage;

    public String getCheckId() {
        return checkId;
    }

    public RemoteDepositStatus getStatus() {
        return status;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public Amount getSubmittedAmount() {
        return submittedAmount;
    }

    public Amount getCurrentAmount() {
        return currentAmount;
    }

    public boolean isHasImage() {
        return hasImage;
    }
}
