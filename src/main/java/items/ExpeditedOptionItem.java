package items;

import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOption;

/**
 * An expedited delivery row of the payment options sheet.
 */
public class ExpeditedOptionItem {

    public final ExpeditedPaymentOption expeditedOption;

    public ExpeditedOptionItem(ExpeditedPaymentOption expeditedOption) {
        this.expeditedOption = expeditedOption;
    }
}
