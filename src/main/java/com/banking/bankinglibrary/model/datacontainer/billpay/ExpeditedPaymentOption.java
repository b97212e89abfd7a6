package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * One way to deliver a payment faster: the method, its fee, when it is paid and when it arrives, and the value sent
 * back when it is chosen.
 */
public class ExpeditedPaymentOption {

    private String method;
    private String fee;
    private String deliveryLabel;
    private String deliveryDate;
    private String optionValue;
    private String paymentDate;

    public String getDeliveryMethod() {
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

    public String getPaymentDate() {
        return paymentDate;
    }
}
