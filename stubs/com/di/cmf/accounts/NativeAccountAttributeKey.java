// Stand-in for the account SDK's attribute kinds (com.di.cmf).
package com.di.cmf.accounts;

public enum NativeAccountAttributeKey {
    CURRENT_BALANCE_AMOUNT,
    AVAILABLE_BALANCE_AMOUNT,
    STATEMENT_BALANCE_AMOUNT,
    DUE_DATE,
    DUE_AMOUNT,
    PAST_DUE_DATE,
    PAST_DUE_AMOUNT,
    SHOW_PAST_DUE_WARNING_ICON,
    HOST_PROMOTION_NAME,
    SEPARATOR,
    OTHER
}
