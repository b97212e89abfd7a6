package items;

import com.banking.bankinglibrary.model.datacontainer.billpay.StandardPaymentOption;

/**
 * The standard delivery row of the payment options sheet.
 */
public class StandardOptionItem {

    public final StandardPaymentOption standardOption;

    public StandardOptionItem(StandardPaymentOption standardOption) {
        this.standardOption = standardOption;
    }
}
