/*
 * Edits the e-mail address on the payment rule returned by BillPayPaymentRuleViewModel.current().
 * The field starts with the rule's current address. The button trims the input and accepts it if
 * it is empty or matches the e-mail pattern. It then stores the address on the rule, with empty
 * saved as null, and closes with RESULT_OK.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.viewmodel.BillPayPaymentRuleViewModel;

/**
 * The e-mail address told of each automatic payment; an empty one tells no one.
 */
public class BillPayAutomaticPaymentEmailFragment extends SessionFragment {

    public EditText emailEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_automatic_payment_email_layout, container, false);
        final PaymentRule rule = BillPayPaymentRuleViewModel.current().paymentRule;
        emailEntry = rootView.findViewById(R.id.bill_pay_auto_pay_email_value);
        emailEntry.setText(rule.getEmail());
        rootView.findViewById(R.id.bill_pay_button).setOnClickListener(v -> {
            String email = emailEntry.getText().toString().trim();
            // An empty entry skips the pattern check, so clearing the field removes the address.
            // For example, "   " trims to "" and is saved as null, while "abc" fails the pattern,
            // shows the error and keeps the screen open with the rule unchanged.
            if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailEntry.setError(getString(R.string.bill_pay_email_error));
                return;
            }
            rule.setEmail(email.isEmpty() ? null : email);
            // The result is set before the screen is finished, so the opener of this screen
            // receives RESULT_OK.
            requireActivity().setResult(Activity.RESULT_OK);
            finishScreen();
        });
        return rootView;
    }
}
