/*
 * Collects an ATM withdrawal's amount and source account and keeps state in step with them. The
 * amount field's watcher and the account list's click listener each write one input and then call
 * updateState, so state is 1 only while a positive amount and a non-empty account id are both
 * held. The Save and Cancel buttons get listener objects built with this fragment; onMCWSave hands
 * its view to MCWTransactionSaveListener, and onMCWCancel clears the withdrawal staged in
 * StagedTransactionStore and resets every input.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

import app.core.StagedTransactionStore;

/**
 * The ATM withdrawal set-up: an amount and the deposit account to take it from. State 0 while
 * entering, 1 once both are given and the withdrawal can be saved, 99 when cancelled.
 */
public class MCWFragment extends SessionFragment {

    /**
     * Recomputed by updateState after every amount or account change and reset to 0 by
     * onMCWCancel.
     */
    public int state;
    /**
     * Parsed from the amount field on each edit; empty or unparsable text counts as 0.
     */
    public float amount;
    /**
     * The chosen account's getAcctIdentifier value; null until a row is tapped and again after a
     * cancel.
     */
    public String accountId;
    public final StagedTransactionStore transactionStore = new StagedTransactionStore();
    public FragmentManager fragmentManager;

    private EditText amountInput;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentManager = getParentFragmentManager();
        View view = inflater.inflate(R.layout.mcw_fragment, container, false);
        amountInput = view.findViewById(R.id.mcwAmount);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty text gives 0 without parsing; "12.5" gives 12.5, and "12." also
                    // parses, to 12.
                    amount = TextUtils.isEmpty(s) ? 0f : Float.parseFloat(s.toString());
                } catch (NumberFormatException e) {
                    // Unparsable input such as a lone "." counts as no amount, so state falls back
                    // to 0.
                    amount = 0f;
                }
                updateState();
            }
        });
        // The same list backs the adapter and the click listener, so a row position indexes it
        // directly.
        final List<Account> accounts = StagedTransactionStore.getDepositAccounts();
        ListView list = view.findViewById(R.id.mcwAccountList);
        list.setAdapter(new ArrayAdapter<Account>(requireContext(), R.layout.mcw_accounts_row, R.id.account_name, accounts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Account account = getItem(position);
                ((TextView) row.findViewById(R.id.account_name)).setText(account.getNickName());
                ((TextView) row.findViewById(R.id.account_number)).setText(account.getDisplayAccNumber());
                ((TextView) row.findViewById(R.id.account_amount)).setText(Utils.formatAmount(account.getAvailableBalance()));
                return row;
            }
        });
        list.setOnItemClickListener((parent, row, position, id) -> {
            // A new tap replaces any earlier choice; only the identifier is kept, not the Account
            // object.
            accountId = accounts.get(position).getAcctIdentifier();
            updateState();
        });
        view.findViewById(R.id.mcwSave).setOnClickListener(new MCWSaveClickListener(this));
        view.findViewById(R.id.mcwCancel).setOnClickListener(new MCWCancelClickListener(this));
        return view;
    }

    private void updateState() {
        // Example: amount 20 with an account id gives 1; amount 0 or -5, or a null or empty id,
        // gives 0.
        state = amount > 0 && !TextUtils.isEmpty(accountId) ? 1 : 0;
    }

    /** Saving stages the withdrawal for the ATM. */
    public void onMCWSave(View view) {
        // A new MCWTransactionSaveListener is made on each call and handed the clicked view.
        new MCWTransactionSaveListener(this).onClick(view);
    }

    /** Cancelling drops any staged withdrawal and starts the entry again. */
    public void onMCWCancel(View view) {
        // The staged withdrawal is cleared first, then the fields; the setText("") below also
        // fires the watcher, which sets amount to 0 and recomputes state as 0 again.
        StagedTransactionStore.clearStagedTransaction();
        amount = 0f;
        accountId = null;
        state = 0;
        amountInput.setText("");
    }

    public Object getSystemService(String name) {
        return requireActivity().getSystemService(name);
    }
}
