/*
 * Resolves bill-pay business dates from the business date container held by the session, and reads
 * the configured payment date model. Lookups go through getBusinessDateMap, which returns null
 * instead of an empty map. Because of that, getBusinessDate and isBusinessDate only need a null
 * check before using keys. The map's keys are millisecond timestamps, matched exactly.
 */
package app.core;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;

import java.util.Date;
import java.util.TreeMap;

import session.SessionManager;

public final class BusinessDateHelper {

    /**
     * Falls back to SEND_ON when the configured name is empty or is not an exact, case-sensitive
     * enum constant name; for example, "send_on" makes valueOf throw and the default is kept.
     */
    public static BillPayConfiguration.BillPayPaymentModel getPaymentModel() {
        BillPayConfiguration.BillPayPaymentModel model = BillPayConfiguration.BillPayPaymentModel.SEND_ON;
        String strModel = BillPayManager.getConfiguration().getPaymentDateModel();
        if (!TextUtils.isEmpty(strModel)) {
            try {
                model = BillPayConfiguration.BillPayPaymentModel.valueOf(strModel);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return model;
    }

    /**
     * Looks up a business date; -2 selects the first entry and -1 the last.
     */
    public static BusinessDate getBusinessDate(long timestamp) {
        TreeMap<Long, BusinessDate> businessDateMap = getBusinessDateMap();
        BusinessDate businessDate = null;
        if (businessDateMap != null) {
            // The map is non-null only when it has entries, so firstKey and lastKey cannot throw
            // here; a timestamp that is not a key yields null.
            if (timestamp == -2) {
                timestamp = businessDateMap.firstKey();
            } else if (timestamp == -1) {
                timestamp = businessDateMap.lastKey();
            }
            businessDate = businessDateMap.get(timestamp);
        }
        return businessDate;
    }

    public static TreeMap<Long, BusinessDate> getBusinessDateMap() {
        BusinessDateDataContainer businessDateDataContainer = (BusinessDateDataContainer) SessionManager.getInstance()
                .getDataContainer(BusinessDateDataContainer.class.getName());
        if (businessDateDataContainer == null || businessDateDataContainer.getBusinessDateList().isEmpty()) {
            return null;
        } else {
            // Raw cast: the container's list must actually be a TreeMap, or this throws
            // ClassCastException.
            return (TreeMap) businessDateDataContainer.getBusinessDateList();
        }
    }

    public static boolean isBusinessDate(Date date) {
        final long time = date.getTime();
        TreeMap<Long, BusinessDate> businessDateMap = getBusinessDateMap();
        // True only when the date's exact millisecond value is a key; a date at another time of
        // the same day does not match.
        return !(businessDateMap == null || !businessDateMap.containsKey(time));
    }


}
