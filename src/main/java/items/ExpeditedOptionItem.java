/*
 * Adapts an expedited payment option to a row of the payment options sheet: each getter returns
 * the wrapped option's value unchanged, and the row always shows an icon, unlike the standard row,
 * which shows none.
 */
package items;

import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOption;

import billpay.BillPaymentOption;

/**
 * An expedited delivery row of the payment options sheet.
 */
public class ExpeditedOptionItem implements BillPaymentOption {

    /**
     * Every getter reads this option, so it must not be null when a getter is called.
     */
    public final ExpeditedPaymentOption expeditedOption;

    public ExpeditedOptionItem(ExpeditedPaymentOption expeditedOption) {
        this.expeditedOption = expeditedOption;
    }

    @Override
    public String getMethod() {
        return expeditedOption.getDeliveryMethod();
    }

    @Override
    public String getFee() {
        return expeditedOption.getFee();
    }

    @Override
    public String getDeliveryLabel() {
        return expeditedOption.getDeliveryLabel();
    }

    @Override
    public String getDeliveryDate() {
        return expeditedOption.getDeliveryDate();
    }

    @Override
    public String getOptionValue() {
        return expeditedOption.getOptionValue();
    }

    /** Expedited rows are marked with the payment option icon. */
    @Override
    public boolean hasIcon() {
        return true;
    }
}
