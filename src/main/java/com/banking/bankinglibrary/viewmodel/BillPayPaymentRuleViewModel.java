package com.banking.bankinglibrary.viewmodel;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;

import session.SessionManager;

/**
 * The automatic payment rule of a payee while it is set up, shared by the automatic payment
 * screens through the session: the rule, the account it pays from, and its recurring (fixed
 * amount on a schedule) and eBill parts.
 */
public class BillPayPaymentRuleViewModel {

    public final String payeeId;
    public final PaymentRule paymentRule;
    /** True until the payee has a rule on the server, so that saving creates it. */
    public final boolean creatingNewRule;
    public FundingAccount fundingAccount;
    public final BillPayRecurringRuleViewModel recurringRuleViewModel;
    public final BillPayAutomaticRuleViewModel ruleViewModel;

    public BillPayPaymentRuleViewModel(String payeeId, PaymentRule existing) {
        this.payeeId = payeeId;
        this.creatingNewRule = existing == null;
        this.paymentRule = existing != null ? existing : new PaymentRule();
        this.recurringRuleViewModel = new BillPayRecurringRuleViewModel(paymentRule);
        this.ruleViewModel = new BillPayAutomaticRuleViewModel(paymentRule);
        SessionManager.getInstance().putDataContainer(BillPayPaymentRuleViewModel.class.getName(), this);
    }

    /** The rule being set up. */
    public static BillPayPaymentRuleViewModel current() {
        return (BillPayPaymentRuleViewModel) SessionManager.getInstance().getDataContainer(BillPayPaymentRuleViewModel.class.getName());
    }

    public PaymentRule.RuleType getRuleType() {
        return paymentRule.getRuleType();
    }

    public void setFundingAccount(FundingAccount fundingAccount) {
        this.fundingAccount = fundingAccount;
        paymentRule.setFundingAccountId(fundingAccount == null ? null : fundingAccount.getFundingAccId());
    }

    /** A rule can be saved once it pays from an account, and a recurring one also needs an amount. */
    public boolean isComplete() {
        if (paymentRule.getFundingAccountId() == null) {
            return false;
        }
        return getRuleType() == PaymentRule.RuleType.EBILL ? paymentRule.getAmountType() != null
                : recurringRuleViewModel.hasAmount() && paymentRule.getFrequency() != null;
    }
}
