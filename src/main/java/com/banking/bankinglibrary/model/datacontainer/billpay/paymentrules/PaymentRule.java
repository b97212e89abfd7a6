/*
 * Holds a payee's payment rule and maps it to and from XML with Simple XML under a PaymentRule
 * root, every element optional and unknown ones ignored on read. All values are kept as strings.
 * Only the rule type has an enum view: it is stored as the constant's name and read back through
 * RuleType.valueOf.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A payee's automatic payment: a fixed amount on a schedule (RECURRING), or its eBills paid as
 * they come (EBILL: the amount due, the minimum or a fixed amount, on the due date or some days
 * before it). Dates are yyyy-MM-dd; an e-mail address may be told of each payment.
 */
@Root(name = "PaymentRule", strict = false)
public class PaymentRule {

    public enum RuleType {
        RECURRING, EBILL
    }

    /**
     * Starts as RECURRING, so a rule built without setRuleType, or read from XML with no ruleType
     * element, reads as RECURRING.
     */
    @Element(name = "ruleType", required = false)
    private String ruleType = RuleType.RECURRING.name();
    @Element(name = "fundingAccountId", required = false)
    private String fundingAccountId;
    @Element(name = "amount", required = false)
    private String amount;
    @Element(name = "amountType", required = false)
    private String amountType;
    @Element(name = "frequency", required = false)
    private String frequency;
    @Element(name = "startDate", required = false)
    private String startDate;
    @Element(name = "endType", required = false)
    private String endType;
    @Element(name = "endDate", required = false)
    private String endDate;
    /**
     * A string, not an int, so no count is checked or converted before it goes into the XML.
     */
    @Element(name = "paymentCount", required = false)
    private String paymentCount;
    @Element(name = "priorDays", required = false)
    private String priorDays;
    @Element(name = "email", required = false)
    private String email;

    /**
     * Needs the exact constant name: a stored value such as "ebill", or any name that matches no
     * constant, makes valueOf throw IllegalArgumentException.
     */
    public RuleType getRuleType() {
        return RuleType.valueOf(ruleType);
    }

    /**
     * Stores name(), which getRuleType turns back into the constant; passing null throws
     * NullPointerException here.
     */
    public void setRuleType(RuleType type) {
        ruleType = type.name();
    }

    public String getFundingAccountId() {
        return fundingAccountId;
    }

    public void setFundingAccountId(String fundingAccountId) {
        this.fundingAccountId = fundingAccountId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndType() {
        return endType;
    }

    public void setEndType(String endType) {
        this.endType = endType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPaymentCount() {
        return paymentCount;
    }

    public void setPaymentCount(String paymentCount) {
        this.paymentCount = paymentCount;
    }

    public String getPriorDays() {
        return priorDays;
    }

    public void setPriorDays(String priorDays) {
        this.priorDays = priorDays;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
