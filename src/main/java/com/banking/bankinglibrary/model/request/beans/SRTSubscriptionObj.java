package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A scheduled transfer as SRTSubmitSubscriptionRequest sends it: the accounts, the amount ("12.50"),
 * the frequency (ONCE, WEEKLY, MONTHLY), the first and last dates (yyyy-MM-dd; no last date repeats
 * until deleted) and a memo; the subscription id names the one that is changed.
 */
@Root(name = "subscription")
public class SRTSubscriptionObj {
    @Element(required = false)
    public String subscriptionId;
    @Element(required = false)
    public String fromAccountId;
    @Element(required = false)
    public String toAccountId;
    @Element(required = false)
    public String amount;
    @Element(required = false)
    public String frequency;
    @Element(required = false)
    public String startDate;
    @Element(required = false)
    public String endDate;
    @Element(required = false)
    public String memo;
}
