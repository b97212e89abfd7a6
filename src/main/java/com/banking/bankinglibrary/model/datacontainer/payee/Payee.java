package com.banking.bankinglibrary.model.datacontainer.payee;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One bill-pay payee of the user, as the payee list and the payee details answer it; a new or
 * changed payee is sent back as XML.
 */
@Root(name = "Payee", strict = false)
public class Payee {

    /** Whether the payee sends the user eBills. */
    public enum EBillStatus {
        ACTIVE, INACTIVE, PENDING
    }

    @Element(name = "payeeId", required = false)
    private String payeeId;
    @Element(name = "payeeName", required = false)
    private String payeeName;
    @Element(name = "payeeAccNumber", required = false)
    private String payeeAccNumber;
    @Element(name = "eBillStatus", required = false)
    private EBillStatus eBillStatus;
    /** The billing cycle the eBills come in, chosen at enrollment. */
    @Element(name = "billingCycle", required = false)
    private String billingCycle;

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeAccNumber() {
        return payeeAccNumber;
    }

    public void setPayeeAccNumber(String payeeAccNumber) {
        this.payeeAccNumber = payeeAccNumber;
    }

    public EBillStatus getEBillStatus() {
        return eBillStatus;
    }

    public void setEBillStatus(EBillStatus eBillStatus) {
        this.eBillStatus = eBillStatus;
    }

    public String getBillingCycle() {
        return billingCycle;
    }

    public void setBillingCycle(String billingCycle) {
        this.billingCycle = billingCycle;
    }
}
