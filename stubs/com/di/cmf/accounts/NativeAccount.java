// Stand-in for the account SDK's account with its summary and additional attributes (com.di.cmf).
package com.di.cmf.accounts;

import java.util.List;

public class NativeAccount {
    private final List<NativeAccountAttribute> summaryAttributes;
    private final NativeAccountAttributes additionalAttributes;
    private final boolean accountPastDue;

    public NativeAccount(List<NativeAccountAttribute> summaryAttributes, NativeAccountAttributes additionalAttributes,
                         boolean accountPastDue) {
        this.summaryAttributes = summaryAttributes;
        this.additionalAttributes = additionalAttributes;
        this.accountPastDue = accountPastDue;
    }

    public List<NativeAccountAttribute> getSummaryAttributes() {
        return summaryAttributes;
    }

    public NativeAccountAttributes getAdditionalAttributes() {
        return additionalAttributes;
    }

    public boolean getIsAccountPastDue() {
        return accountPastDue;
    }
}
