/*
 * Wraps a funding account for the pickers, giving its nickname as name and its provider account
 * number as number.
 */
package pickeritems;

import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;

/**
 * A funding account row of the bill pay pickers and confirmation.
 */
public class FundingAccountItem {

    public final FundingAccount account;

    public FundingAccountItem(FundingAccount account) {
        this.account = account;
    }

    public String getName() {
        return account.getNickName();
    }

    public String getNumber() {
        return account.getProviderAccountNumber();
    }

    @Override
    public String toString() {
        // Name over number, as two lines of one row.
        return getName() + "\n" + getNumber();
    }
}
