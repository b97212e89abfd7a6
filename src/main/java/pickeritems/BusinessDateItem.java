package pickeritems;

import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;

import java.util.Date;

/**
 * The chosen payment date and its expected delivery date.
 */
public class BusinessDateItem {

    public final BusinessDate businessDate;

    public BusinessDateItem(BusinessDate businessDate) {
        this.businessDate = businessDate;
    }

    public Date getDate() {
        return businessDate.getPaymentDate();
    }
}
