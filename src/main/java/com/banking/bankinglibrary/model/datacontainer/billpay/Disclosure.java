package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * A bill-pay disclosure; its legal text is shown from the URL, and its id, type and timestamp go back with the
 * acceptance; providerName names the bill-pay provider it comes from.
 */
public class Disclosure {

    public String legalDisclosureUrl;
    public String disclosureId;
    public String disclosureType;
    public String timestamp;
    public String providerName;
}
