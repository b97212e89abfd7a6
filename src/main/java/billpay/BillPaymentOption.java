package billpay;

/**
 * One row of the bill pay delivery options sheet: a delivery method with its fee and delivery date.
 */
public interface BillPaymentOption {

    String getMethod();

    String getFee();

    String getDeliveryLabel();

    String getDeliveryDate();

    String getOptionValue();

    boolean hasIcon();
}
