/*
 * Reads the shared payment rule, whose prior days are either the on-due constant or a payday.
 * buildOptions makes two rows, on the due date and prior to due, and labels and values the second
 * from paymentDay. Taps go to BillPayPaymentDateItemClickListener; the payday dialog opened by
 * showPriorToDueDialog reports through BillPayDateOptionDialogListener, and a valid payday goes
 * through applyPayday, which rebuilds the rows. onOptionSelected writes the choice into the rule,
 * sets RESULT_OK and closes the screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.PriorToDueDialogFragment;
import com.banking.bankinglibrary.components.CheckableOption;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayAutomaticRuleViewModel;
import com.banking.bankinglibrary.viewmodel.BillPayPaymentRuleViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * When an automatic eBill payment is sent: on the due date, or a number of days (the payday, asked
 * for in a dialog) before it.
 */
public class BillPayAutomaticPaymentDateFragment extends SessionFragment {

    /**
     * Index 0 is on the due date and index 1 prior to due, matching the list rows; buildOptions
     * rebuilds it.
     */
    public final List<CheckableOption> paymentDateOptions = new ArrayList<>();
    public BillPayPaymentRuleViewModel viewModelHolder;
    /**
     * Empty means no payday is set; otherwise the trimmed text that labels and values the
     * prior-to-due row.
     */
    public String paymentDay = "";
    public ListView options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_automatic_payment_options_layout, container, false);
        viewModelHolder = BillPayPaymentRuleViewModel.current();
        String priorDays = viewModelHolder.paymentRule.getPriorDays();
        // Any other stored value becomes the payday, e.g. priorDays "5" gives paymentDay "5".
        if (priorDays != null && !BillPayAutomaticRuleViewModel.ON_DUE_DATE.equals(priorDays)) {
            paymentDay = priorDays;
        }
        options = rootView.findViewById(R.id.bill_pay_auto_pay_options);
        options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        options.setOnItemClickListener(new BillPayPaymentDateItemClickListener(this));
        // Needs options assigned first, since buildOptions sets its adapter.
        buildOptions();
        if (priorDays != null) {
            // With no stored value no row is checked; otherwise row 0 for the due date, row 1 for
            // a payday.
            selectOption(paymentDay.isEmpty() ? 0 : 1);
        }
        return rootView;
    }

    /** The options with the prior-to-due one valued and labelled by the current payday. */
    private void buildOptions() {
        paymentDateOptions.clear();
        paymentDateOptions.add(new CheckableOption("ON_DUE_DATE", Utils.getString(R.string.bill_pay_payment_date_option_on_due),
                BillPayAutomaticRuleViewModel.ON_DUE_DATE));
        // Without a payday the row shows a plain title; with one its label holds the number of
        // days.
        paymentDateOptions.add(new CheckableOption("PRIOR_TO_DUE", paymentDay.isEmpty()
                ? Utils.getString(R.string.bill_pay_payment_date_option_prior_to_due_title)
                : Utils.getFormattedString(R.string.bill_pay_payment_date_option_prior_days, paymentDay),
                viewModelHolder.ruleViewModel.getPriorToDueOptionValue(paymentDay)));
        List<String> labels = new ArrayList<>();
        for (CheckableOption option : paymentDateOptions) {
            labels.add(option.label);
        }
        options.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_single_choice, labels));
    }

    /** Takes the payday if it is valid (or "" to clear it) and relabels the options. */
    public boolean applyPayday(String payday) {
        // An invalid payday leaves paymentDay and the rows unchanged, and false goes back to the
        // caller.
        if (!BillPayAutomaticRuleViewModel.isValidPayday(payday)) {
            return false;
        }
        // Trimmed once here, so the label, the option value and the text onOptionSelected later
        // stores all match.
        paymentDay = payday.trim();
        buildOptions();
        return true;
    }

    public void selectOption(int position) {
        options.setItemChecked(position, true);
    }

    /** Puts the chosen option into the rule and goes back to the automatic payment. */
    public static void onOptionSelected(BillPayAutomaticPaymentDateFragment fragment, int position) {
        // Chosen by key, not position; the prior-to-due row stores paymentDay as it is, which
        // stays empty until a payday has been applied.
        boolean onDueDate = "ON_DUE_DATE".equals(fragment.paymentDateOptions.get(position).key);
        fragment.viewModelHolder.paymentRule.setPriorDays(onDueDate ? BillPayAutomaticRuleViewModel.ON_DUE_DATE : fragment.paymentDay);
        fragment.requireActivity().setResult(Activity.RESULT_OK);
        fragment.finishScreen();
    }

    public static void showPriorToDueDialog(BillPayAutomaticPaymentDateFragment fragment, String title, int position) {
        // The dialog is tagged in the parent fragment manager by its class's simple name.
        PriorToDueDialogFragment.newInstance(title, new BillPayDateOptionDialogListener(fragment, position))
                .show(fragment.getParentFragmentManager(), PriorToDueDialogFragment.class.getSimpleName());
    }
}
