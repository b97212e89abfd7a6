/*
 * Builds the form for a recurring transfer and submits it, either as a new transfer or as an edit
 * of the one passed in the activity intent. onCreateView binds the views and fills them from the
 * edited transfer when there is one. It also asks the server for account details when the session
 * holds none yet. Bottom sheets list account display names or three frequencies; onSelected maps
 * the picked text back to an account, and refreshViews writes the current choices into the views.
 * save checks the required fields, builds an SRTSubscriptionObj and sends it; the reply to that
 * request finishes the activity with RESULT_OK.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.BottomSheetAdapter;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.SRTSubmitSubscriptionInfoObj;
import com.banking.bankinglibrary.model.request.beans.SRTSubscriptionObj;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import session.SessionManager;

/**
 * The form of a scheduled transfer: the accounts and the frequency are picked in bottom sheets, the
 * amount, dates and memo typed; saving creates the transfer (POST) or, for the one given under
 * EDIT_SUBSCRIPTION_KEY, changes it (PUT), and closes the screen with RESULT_OK.
 */
public class SRTCreateSubscriptionConfigurationFragment extends SessionFragment implements BottomSheetAdapter.BottomSheetListener {

    /** Request type of the saved subscription. */
    public static final int REQUEST_SUBMIT_SUBSCRIPTION = 1067;

    /** What a bottom sheet picks. */
    public enum BottomSheetTypes {
        FROM_ACCOUNT, TO_ACCOUNT, FREQUENCY
    }

    /**
     * The bottom sheet opened last; onSelected dismisses it after a row is picked, and each new
     * sheet replaces it.
     */
    public Dialog activeDialog;
    /**
     * The transfer being edited, taken from the intent. Null means a new transfer, which leaves
     * the fields at their defaults and makes save send the creating-new flag.
     */
    public ScheduledTransferViewModel subscription;
    public Account fromAccount;
    public Account toAccount;
    /**
     * Display text of the chosen frequency. save upper-cases it, so "Monthly" is sent as
     * "MONTHLY".
     */
    public String frequency = "Monthly";
    public TextView fromView;
    public TextView toView;
    public TextView frequencyView;
    public MoneyControl amountInput;
    public EditText startDateView;
    public EditText endDateView;
    public EditText memoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.srt_create_subscription_fragment, container, false);
        fromView = rootView.findViewById(R.id.srt_config_from);
        toView = rootView.findViewById(R.id.srt_config_to);
        frequencyView = rootView.findViewById(R.id.srt_config_frequency);
        amountInput = rootView.findViewById(R.id.srt_config_amount);
        startDateView = rootView.findViewById(R.id.srt_config_start_date);
        endDateView = rootView.findViewById(R.id.srt_config_end_date);
        memoView = rootView.findViewById(R.id.srt_config_memo);
        fromView.setOnClickListener(v -> showBottomSheet(BottomSheetTypes.FROM_ACCOUNT, accountNames()));
        toView.setOnClickListener(v -> showBottomSheet(BottomSheetTypes.TO_ACCOUNT, accountNames()));
        frequencyView.setOnClickListener(v -> showBottomSheet(BottomSheetTypes.FREQUENCY, Arrays.asList("Once", "Weekly", "Monthly")));
        rootView.findViewById(R.id.srt_config_save).setOnClickListener(v -> save());
        // Read after the defaults above and before the prefill, so an edited transfer's values
        // replace those defaults.
        subscription = (ScheduledTransferViewModel) requireActivity().getIntent().getSerializableExtra("EDIT_SUBSCRIPTION_KEY");
        // The default start date is tomorrow, in LocalDate's yyyy-MM-dd form; an edited transfer
        // overwrites it with its own date.
        startDateView.setText(LocalDate.now().plusDays(1).toString());
        if (subscription != null) {
            frequency = subscription.getFrequencyText();
            amountInput.setAmount(subscription.getAmount());
            startDateView.setText(subscription.getTransferDate());
            endDateView.setText(subscription.endDate);
            memoView.setText(subscription.getMemoText());
        }
        // Accounts come only from the session's data container. When it has none, a request is
        // sent, and dispatchMessage refreshes the views when a reply with arg2 1002 arrives.
        if (accounts() == null) {
            AccountDetailsInfoObj request = new AccountDetailsInfoObj();
            request.setFIID(Utils.getStringResource(R.string.fiid));
            request.setFICustomerId(SessionManager.getInstance().fiCustomerId);
            sendRequestWithLoading(request);
        }
        // If accounts are already cached, this matches the edited transfer's accounts at once.
        refreshViews();
        return rootView;
    }

    /**
     * Returns null, not an empty list, when the session has no account container, so callers check
     * for null first.
     */
    private List<Account> accounts() {
        AccountDetailsDataContainer container = (AccountDetailsDataContainer) SessionManager.getInstance()
                .getDataContainer(AccountDetailsDataContainer.class.getName());
        return container == null ? null : container.getList();
    }

    /**
     * Names keep account order and are empty when nothing is loaded. onSelected finds the account
     * again by this same display name, so when names are equal the last matching account wins.
     */
    private List<String> accountNames() {
        List<String> names = new ArrayList<>();
        for (Account account : accounts() == null ? new ArrayList<Account>() : accounts()) {
            names.add(TransferUtils.displayName(account));
        }
        return names;
    }

    /** The accounts of the edited transfer, once the accounts are known. */
    private void refreshViews() {
        // For a new transfer, or while accounts are unknown, the loop runs over an empty list and
        // nothing is matched.
        for (Account account : accounts() == null || subscription == null ? new ArrayList<Account>() : accounts()) {
            // Accounts are matched by identifier against the edited transfer's ids. The null
            // checks stop a later refresh from replacing an account that was already picked or
            // matched.
            if (fromAccount == null && account.getAcctIdentifier().equals(subscription.fromAccountId)) fromAccount = account;
            if (toAccount == null && account.getAcctIdentifier().equals(subscription.toAccountId)) toAccount = account;
        }
        fromView.setText(fromAccount == null ? "" : TransferUtils.displayName(fromAccount));
        toView.setText(toAccount == null ? "" : TransferUtils.displayName(toAccount));
        frequencyView.setText(frequency);
    }

    /**
     * Each call creates a fresh dialog around a RecyclerView of the given rows; the adapter
     * reports the picked row and this type back to onSelected.
     */
    public void showBottomSheet(BottomSheetTypes type, List<String> items) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new BottomSheetAdapter(items, this, type));
        dialog.setContentView(list);
        dialog.setOnDismissListener(new DismissClearListener(this));
        activeDialog = dialog;
        dialog.show();
    }

    /** A bottom sheet's row was picked. */
    public void onSelected(String value, BottomSheetTypes type) {
        if (type == BottomSheetTypes.FREQUENCY) {
            frequency = value;
        }
        // A frequency pick loops over an empty list and leaves the accounts unchanged. An account
        // pick assigns every account whose display name equals the value: FROM_ACCOUNT sets
        // fromAccount, and TO_ACCOUNT sets toAccount.
        for (Account account : type == BottomSheetTypes.FREQUENCY ? new ArrayList<Account>() : accounts()) {
            if (value.equals(TransferUtils.displayName(account))) {
                if (type == BottomSheetTypes.FROM_ACCOUNT) fromAccount = account;
                else toAccount = account;
            }
        }
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
        // The new pick survives this refresh, because its field is no longer null and so is
        // skipped by the matching loop.
        refreshViews();
    }

    public void save() {
        // Only the two accounts and the amount are required; dates and memo are sent as typed,
        // with the dates trimmed.
        if (fromAccount == null || toAccount == null || amountInput.rawAmount.isEmpty()) {
            showErrorDialog(R.string.Dialog_Information_Title, Utils.getString(R.string.srt_incomplete));
            return;
        }
        SRTSubscriptionObj transfer = new SRTSubscriptionObj();
        // Null for a new transfer; an edit carries the existing subscription id.
        transfer.subscriptionId = subscription == null ? null : subscription.subscriptionId;
        transfer.fromAccountId = fromAccount.getAcctIdentifier();
        transfer.toAccountId = toAccount.getAcctIdentifier();
        transfer.amount = amountInput.displayAmount;
        // Locale.US keeps upper-casing the same whatever the device language is.
        transfer.frequency = frequency.toUpperCase(Locale.US);
        transfer.startDate = startDateView.getText().toString().trim();
        transfer.endDate = endDateView.getText().toString().trim();
        transfer.memo = memoView.getText().toString();
        SRTSubmitSubscriptionInfoObj request = new SRTSubmitSubscriptionInfoObj();
        request.setRequestType(REQUEST_SUBMIT_SUBSCRIPTION);
        request.setSubscription(transfer);
        // True only when no transfer was passed in for editing.
        request.setCreatingNewSubscription(subscription == null);
        sendRequestWithLoading(request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Reply to the save request: the activity finishes with RESULT_OK so that its caller can
        // react.
        if (msg.arg1 == 2002 && msg.arg2 == REQUEST_SUBMIT_SUBSCRIPTION) {
            dismissCurrentDialog();
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        } else if (msg.arg1 == 2002 && msg.arg2 == 1002) {
            dismissCurrentDialog();
            refreshViews();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
