package items;

import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.billpay.StandardPaymentOption;

import app.core.DateFormatter;
import billpay.BillPaymentOption;

/**
 * The standard delivery row of the payment options sheet.
 */
public class StandardOptionItem implements BillPaymentOption {

    public final StandardPaymentOption standardOption;

    public StandardOptionItem(StandardPaymentOption standardOption) {
        this.standardOption = standardOption;
    }

    @Override
    public String getMethod() {
        return standardOption.getDeliveryMethod();
    }

    /** The standard delivery carries no fee. */
    @Override
    public String getFee() {
        return null;
    }

    @Override
    public String getDeliveryLabel() {
        return null;
    }

    /** The expected delivery of the business date, in the display form expedited dates use. */
    @Override
    public String getDeliveryDate() {
        final BusinessDate date = standardOption.getBusinessDate();
        return null == date ? null : DateFormatter.format("MMM dd, yyyy", date.getExpectedDeliveryDate());
    }

    @Override
    public String getOptionValue() {
        return null;
    }

    @Override
    public boolean hasIcon() {
        return false;
    }
}
