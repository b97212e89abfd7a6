/*
 * Responds to a tap on one of the end-configuration rows of the automatic payment end
 * configurations fragment. The row's key names a RecurringRuleUntilEnum constant, and that
 * constant's ordinal picks one of three paths. The first applies the option at once and finishes.
 * The second opens the installment count dialog. The third opens a date picker whose result goes
 * to the fragment's dateSetListener.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.DatePickerDialogFragment;
import com.banking.bankinglibrary.components.CheckableOption;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel;

import java.util.Date;

public final class BillPayEndConfigurationsItemClickListener implements AdapterView.OnItemClickListener {

    public final BillPayAutomaticPaymentEndConfigurationsFragment fragment;

    public BillPayEndConfigurationsItemClickListener(final BillPayAutomaticPaymentEndConfigurationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Positions outside the option list are ignored rather than throwing from get().
        if (position >= 0 && position < this.fragment.endConfigurationOptions.size()) {
            final CheckableOption endConfigurationOption = this.fragment.endConfigurationOptions.get(position);

            // valueOf throws IllegalArgumentException if the key is not an exact constant name,
            // and ordinals above 2 match no case and do nothing. Reordering the enum constants
            // changes which branch each key takes.
            switch (BillPayRecurringRuleViewModel.RecurringRuleUntilEnum.valueOf(endConfigurationOption.key).ordinal()) {
                case 0:
                    BillPayAutomaticPaymentEndConfigurationsFragment fragment = this.fragment;
                    // The option is applied with null as its second argument, and the selection is
                    // finished straight away without any dialog.
                    fragment.selectEndConfiguration(endConfigurationOption, null);
                    BillPayAutomaticPaymentEndConfigurationsFragment.finishSelection(fragment);
                    break;

                case 1:
                    BillPayAutomaticPaymentEndConfigurationsFragment.showInstallmentCountDialog(this.fragment);
                    break;

                case 2:
                    BillPayAutomaticPaymentEndConfigurationsFragment fragment2 = this.fragment;
                    long minimumDate = fragment2.minimumDate;
                    long maximumDate = fragment2.maximumDate;
                    Date initialDate = fragment2.recurringRule.getEndDate();
                    // The picker opens on the rule's current end date, or on its start date when
                    // no end date is set yet.
                    if (initialDate == null) {
                        initialDate = fragment2.recurringRule.getStartDate();
                    }
                    DatePickerDialogFragment fragment3 = new DatePickerDialogFragment();
                    fragment3.setDateChangedListener(fragment2.dateSetListener);
                    Bundle arguments = new Bundle();
                    // The dialog gets its bounds, its initial date and its weekend error text only
                    // through these argument keys.
                    arguments.putLong("MIN_DATE_KEY", minimumDate);
                    arguments.putLong("MAX_DATE_KEY", maximumDate);
                    arguments.putSerializable("INITIAL_DATE_KEY", initialDate);
                    arguments.putString("WEEK_END_ERROR_MSG_KEY", Utils.getStringForId(R.string.week_end_default_error_msg));
                    fragment3.setArguments(arguments);
                    // getActivity() returns null when the fragment is detached, so this path needs
                    // the fragment to be attached.
                    fragment3.show(fragment2.getActivity().getSupportFragmentManager(),
                            DatePickerDialogFragment.class.getSimpleName());
                    break;
            }
        }
    }
}
