package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * One way to deliver a payment faster: the method, its fee, when it arrives, and the value sent
 * back when it is chosen.
 */
public class ExpeditedPaymentOption {

    private String method;
    private String fee;
    private String deliveryLabel;
    private String deliveryDate;
    private String optionValue;

    public String getMethod() {
        return method;
    }

    public String getFee() {
        return fee;
    }

    public String getDeliveryLabel() {
        return deliveryLabel;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getOptionValue() {
        return optionValue;
    }
}
