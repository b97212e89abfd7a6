/*
 * Loads the payment rule shared through BillPayPaymentRuleViewModel.current() and shows three
 * single-choice rows, whose position maps to an entry of AMOUNT_TYPES. The amount entry is shown
 * only while row 2 is checked. Save writes the type, and the amount for row 2 only, into that
 * rule, sets RESULT_OK and closes the screen.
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
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.viewmodel.BillPayPaymentRuleViewModel;

import java.util.Arrays;
import java.util.List;

/**
 * Which amount of each eBill an automatic payment pays: the amount due, the minimum due, or a fixed
 * amount typed here.
 */
public class BillPayAutomaticPaymentAmountConfigurationFragment extends SessionFragment {

    /**
     * Indexed by list position: row i of R.array.bill_pay_amount_options must match entry i here,
     * so row 2 is FIXED_AMOUNT.
     */
    public static final List<String> AMOUNT_TYPES = Arrays.asList("AMOUNT_DUE", "MINIMUM_DUE", "FIXED_AMOUNT");

    /**
     * Save writes into the same object the view model's paymentRule field holds.
     */
    public PaymentRule rule;
    public ListView options;
    public MoneyControl amountEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_automatic_payment_options_layout, container, false);
        rule = BillPayPaymentRuleViewModel.current().paymentRule;
        options = rootView.findViewById(R.id.bill_pay_auto_pay_options);
        amountEntry = rootView.findViewById(R.id.bill_pay_amount_entry);
        options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        options.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.bill_pay_amount_options)));
        options.setOnItemClickListener((parent, view, position, id) -> amountEntry.setVisibility(position == 2 ? View.VISIBLE : View.GONE));
        if (rule.getAmountType() != null) {
            // A stored type is checked again at its index, e.g. MINIMUM_DUE checks row 1.
            options.setItemChecked(AMOUNT_TYPES.indexOf(rule.getAmountType()), true);
        }
        if (rule.getAmount() != null) {
            amountEntry.setAmount(rule.getAmount());
        }
        // Set here because the click listener runs only on taps; a stored FIXED_AMOUNT shows the
        // entry at once.
        amountEntry.setVisibility(options.getCheckedItemPosition() == 2 ? View.VISIBLE : View.GONE);
        View save = rootView.findViewById(R.id.bill_pay_button);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(v -> {
            int position = options.getCheckedItemPosition();
            // Nothing is saved with no row checked (position -1) or with a fixed amount left
            // empty.
            if (position < 0 || (position == 2 && amountEntry.rawAmount.isEmpty())) {
                return;
            }
            rule.setAmountType(AMOUNT_TYPES.get(position));
            // A due or minimum-due choice clears any earlier amount to null.
            rule.setAmount(position == 2 ? amountEntry.displayAmount : null);
            requireActivity().setResult(Activity.RESULT_OK);
            finishScreen();
        });
        return rootView;
    }
}
