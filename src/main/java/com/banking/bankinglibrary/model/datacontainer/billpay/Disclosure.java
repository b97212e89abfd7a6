package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * A bill-pay disclosure; its legal text is shown from the URL.
 */
public class Disclosure {

    public String legalDisclosureUrl;
}
