/*
 * Handles a pick in the bill-pay frequency list of a BillPayAutomaticPaymentFragment. Every click
 * calls prepareFrequencyUpdate first and refreshState last. In between, only a recurring rule maps
 * the clicked position onto the selectable frequencies and stores the choice.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel;

import java.util.List;

public final class BillPayFrequencyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final BillPayAutomaticPaymentFragment fragment;

    public BillPayFrequencyItemClickListener(BillPayAutomaticPaymentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int unusedValue = BillPayAutomaticPaymentFragment.staticValue;
        BillPayAutomaticPaymentFragment whois = this.fragment;

        whois.prepareFrequencyUpdate();
        boolean selectedR = PaymentRule.RuleType.RECURRING == whois.ruleHolder.getRuleType();
        if (selectedR) {
            BillPayRecurringRuleViewModel recurringViewModel = whois.ruleHolder.recurringRuleViewModel;
            List<BillPayRecurringRuleViewModel.RecurringRuleFrequencyEnum> list =
                    BillPayRecurringRuleViewModel.RecurringRuleFrequencyEnum.getSelectableFrequencies();
            // A position outside the selectable list leaves the frequency unchanged, but the
            // frequency views are still updated. For example, position 5 with four selectable
            // frequencies changes nothing.
            if (position >= 0 && (list.size() > position)) {
                BillPayRecurringRuleViewModel.RecurringRuleFrequencyEnum frequency = list.get(position);
                recurringViewModel.selectedFrequency = frequency;
                // The rule stores the constant's name, so renaming a constant changes the value
                // saved in the rule.
                recurringViewModel.paymentRule.setFrequency(frequency.name());
            }
            whois.updateFrequencyViews();
        }

        whois.refreshState();
    }
}
