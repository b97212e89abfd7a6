/*
 * Lets the user choose how the recurring rule ends. The list shows one label per
 * RecurringRuleUntilEnum value, in enum order, and endConfigurationOptions is filled in that same
 * order, so an option is found by its ordinal. A date pick or an accepted count goes through
 * selectEndConfiguration, which writes the end type and clears whichever of payment count or end
 * date does not apply. finishSelection then reports RESULT_OK and closes the screen. The date
 * bounds are computed in onCreateView from the rule's start date, or from now when the rule has
 * none.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.CheckableOption;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.viewmodel.BillPayPaymentRuleViewModel;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel.RecurringRuleUntilEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import app.core.DateFormatter;

/**
 * How a recurring automatic payment ends: never, after a number of payments (asked for in a
 * dialog), or on a date from its start date up to five years on.
 */
public class BillPayAutomaticPaymentEndConfigurationsFragment extends SessionFragment {

    /**
     * Positions follow RecurringRuleUntilEnum ordinals. The list is filled in onCreateView, which
     * must run before the date listener or the count dialog reads it by ordinal.
     */
    public final List<CheckableOption> endConfigurationOptions = new ArrayList<>();
    public BillPayRecurringRuleViewModel recurringRule;
    public long minimumDate;
    public long maximumDate;
    /**
     * Picking a date stores it as the END_DATE option's value and closes the screen at once. The
     * day is built by GregorianCalendar at local midnight, with the month zero-based as DatePicker
     * passes it.
     */
    public final DatePicker.OnDateChangedListener dateSetListener = (view, year, month, day) -> {
        selectEndConfiguration(endConfigurationOptions.get(RecurringRuleUntilEnum.END_DATE.ordinal()),
                new GregorianCalendar(year, month, day).getTime());
        finishSelection(this);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_automatic_payment_options_layout, container, false);
        recurringRule = BillPayPaymentRuleViewModel.current().recurringRuleViewModel;
        Calendar start = new GregorianCalendar();
        if (recurringRule.getStartDate() != null) {
            start.setTime(recurringRule.getStartDate());
        }
        // The minimum is read before add() moves the same calendar. For example, a start on day D
        // gives a minimum of D and a maximum of D plus five years.
        minimumDate = start.getTimeInMillis();
        start.add(Calendar.YEAR, 5);
        maximumDate = start.getTimeInMillis();
        // The array must have at least as many entries as the enum, since each label is read by
        // ordinal. The same array backs the list, so a tapped row position equals the option's
        // ordinal.
        String[] labels = getResources().getStringArray(R.array.bill_pay_end_options);
        for (RecurringRuleUntilEnum until : RecurringRuleUntilEnum.values()) {
            endConfigurationOptions.add(new CheckableOption(until.name(), labels[until.ordinal()], until.name()));
        }
        ListView options = rootView.findViewById(R.id.bill_pay_auto_pay_options);
        options.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, labels));
        options.setOnItemClickListener(new BillPayEndConfigurationsItemClickListener(this));
        return rootView;
    }

    /** The end of the rule: no value for none, the number of payments, or the end date. */
    public void selectEndConfiguration(CheckableOption option, Object value) {
        // Only one of count and date survives. An Integer sets the count and clears the date, and
        // a Date does the reverse. Any other value, such as null for an open end, clears both. For
        // example, 12 is stored as the count "12".
        recurringRule.paymentRule.setEndType(option.key);
        recurringRule.paymentRule.setPaymentCount(value instanceof Integer ? value.toString() : null);
        recurringRule.paymentRule.setEndDate(value instanceof Date ? DateFormatter.format((Date) value) : null);
    }

    /**
     * Shared by the date listener and the count dialog, so both end the screen the same way.
     */
    public static void finishSelection(BillPayAutomaticPaymentEndConfigurationsFragment fragment) {
        fragment.requireActivity().setResult(Activity.RESULT_OK);
        fragment.finishScreen();
    }

    public static void showInstallmentCountDialog(BillPayAutomaticPaymentEndConfigurationsFragment fragment) {
        EditText count = new EditText(fragment.getActivity());
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.bill_pay_payment_count_title)
                .setView(count)
                .setPositiveButton(R.string.AlertButton_OK, (dialog, which) -> {
                    String text = count.getText().toString();
                    // Accepts 1 to 999 with no leading zero: "12" passes, while "0", "012" or
                    // "1000" do not. A rejected entry still closes the dialog, but leaves the rule
                    // and the screen as they were.
                    if (text.matches("[1-9][0-9]{0,2}")) {
                        fragment.selectEndConfiguration(fragment.endConfigurationOptions.get(RecurringRuleUntilEnum.NUMBER_OF_PAYMENTS.ordinal()),
                                Integer.valueOf(text));
                        finishSelection(fragment);
                    }
                })
                .setNegativeButton(R.string.dialog_fragment_negative_button, null)
                .show();
    }
}
