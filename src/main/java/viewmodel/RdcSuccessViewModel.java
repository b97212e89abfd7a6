/*
 * Carries the five strings of a deposit confirmation and moves them through a Bundle. One
 * constructor takes the confirmation number and status from the processing result and the other
 * values from its caller. toBundle writes all five under fixed keys, and the Bundle constructor
 * reads them back under the same keys.
 */
package viewmodel;

import android.os.Bundle;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;

/**
 * What the deposit confirmation screen shows: the bank's confirmation number and status, the
 * account and the amount. It travels as a Bundle (KEY_CONFIRMATION_DATA, KEY_SUCCESS_VIEW_MODEL).
 */
public final class RdcSuccessViewModel {

    public final String confirmationNumber;
    public final String depositStatus;
    public final String accountNickname;
    public final String accountNumber;
    public final String amount;

    public RdcSuccessViewModel(RDCImageProcessDataContainer result, String accountNickname,
                               String accountNumber, String amount) {
        this.confirmationNumber = result.getConfirmationNumber();
        this.depositStatus = result.getDepositStatus();
        this.accountNickname = accountNickname;
        this.accountNumber = accountNumber;
        this.amount = amount;
    }

    public RdcSuccessViewModel(Bundle bundle) {
        // These keys must match the ones in toBundle; Bundle.getString returns null for a missing
        // key, so a bundle from elsewhere gives null fields rather than an error.
        this.confirmationNumber = bundle.getString("confirmationNumber");
        this.depositStatus = bundle.getString("depositStatus");
        this.accountNickname = bundle.getString("accountNickname");
        this.accountNumber = bundle.getString("accountNumber");
        this.amount = bundle.getString("amount");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("confirmationNumber", confirmationNumber);
        bundle.putString("depositStatus", depositStatus);
        bundle.putString("accountNickname", accountNickname);
        bundle.putString("accountNumber", accountNumber);
        bundle.putString("amount", amount);
        return bundle;
    }
}
