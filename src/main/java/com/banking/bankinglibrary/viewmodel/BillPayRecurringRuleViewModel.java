package com.banking.bankinglibrary.viewmodel;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.core.DateFormatter;

/**
 * The recurring part of an automatic payment: how often a fixed amount is paid, from which date,
 * and until when (no end, a number of payments, or an end date).
 */
public class BillPayRecurringRuleViewModel {

    public enum RecurringRuleFrequencyEnum {
        WEEKLY, EVERY_OTHER_WEEK, MONTHLY, QUARTERLY, ANNUALLY;

        /** The frequencies a user can pick, in the order they are listed. */
        public static List<RecurringRuleFrequencyEnum> getSelectableFrequencies() {
            return Arrays.asList(values());
        }
    }

    /** How a recurring payment ends; the end screen handles them in this order. */
    public enum RecurringRuleUntilEnum {
        NO_END, NUMBER_OF_PAYMENTS, END_DATE
    }

    public final PaymentRule paymentRule;
    public RecurringRuleFrequencyEnum selectedFrequency;

    public BillPayRecurringRuleViewModel(PaymentRule paymentRule) {
        this.paymentRule = paymentRule;
        if (paymentRule.getFrequency() != null) {
            selectedFrequency = RecurringRuleFrequencyEnum.valueOf(paymentRule.getFrequency());
        }
    }

    public boolean hasAmount() {
        return paymentRule.getAmount() != null && new BigDecimal(paymentRule.getAmount()).signum() > 0;
    }

    public Date getStartDate() {
        return paymentRule.getStartDate() == null ? null : DateFormatter.parse(paymentRule.getStartDate(), DateFormatter.REQUEST_FORMAT);
    }

    public Date getEndDate() {
        return paymentRule.getEndDate() == null ? null : DateFormatter.parse(paymentRule.getEndDate(), DateFormatter.REQUEST_FORMAT);
    }
}
