package com.banking.bankinglibrary.viewmodel;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;

/**
 * The eBill part of an automatic payment: which amount of each eBill is paid, and when: on its due
 * date or a number of days (the payday) before it.
 */
public class BillPayAutomaticRuleViewModel {

    public static final String ON_DUE_DATE = "0";
    static final String PRIOR_TO_DUE = "PRIOR_TO_DUE";
    /** The most days before the due date a payment can be sent. */
    public static final int MAX_PRIOR_DAYS = 10;

    public final PaymentRule paymentRule;

    public BillPayAutomaticRuleViewModel(PaymentRule paymentRule) {
        this.paymentRule = paymentRule;
    }

    /** The value of the "days before the due date" option while the payday is the given one. */
    public String getPriorToDueOptionValue(String payday) {
        return payday == null || payday.isEmpty() ? PRIOR_TO_DUE : PRIOR_TO_DUE + ":" + payday;
    }

    /** A payday is a whole number of days from 1 to MAX_PRIOR_DAYS; "" means none. */
    public static boolean isValidPayday(String payday) {
        if (payday.isEmpty()) {
            return true;
        }
        try {
            int days = Integer.parseInt(payday.trim());
            return days >= 1 && days <= MAX_PRIOR_DAYS;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
