package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appmattus.certificatetransparency.internal.loglist.c_2;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DialogClickListener;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.OverpaymentSelectionDialogFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TransferConfirmationDialogFragment;
import com.banking.bankinglibrary.adapters.ExpandableSectionAdapter;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.TransferMoneyInfoObj;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

import session.SessionManager;
import transfer.TransferListItem;

/**
 * The Transfer tab: a source and a destination account, an amount and, for a loan destination,
 * the overpayment option; the submit button validates (ActionClickDispatcher kind 1) and then
 * confirms and sends the transfer.
 */
public class LoanOverpaymentFragment extends SessionFragment implements ExpandableSectionAdapter.RowActionListener {

    public static final int REQUEST_CODE = 10;
    /** Row list modes: picking the source or the destination account. */
    public static final int MODE_FROM = 101;
    public static final int MODE_TO = 100;

    public static boolean shouldShowSubscriptionAlertDialog;

    public String requestId = UUID.randomUUID().toString();
    public AccountDetailsDataContainer dataSource;
    public int mTransType = REQUEST_CODE;
    public String mAmount = "0.00";
    public DecimalFormat mAmFormat;
    public boolean amountEnabled;
    public Account mSourceAccount;
    public Account mDestinationAccount;
    public Account linkedAccount;
    public TransferUtils.LoanOverpaymentDisplayOption displayOption = TransferUtils.LoanOverpaymentDisplayOption.REGULAR;

    public MoneyControl amountInput;
    public View amountLayout;
    public View detailsLayout;
    public TextView fromAccountView;
    public TextView toAccountView;
    public TextView loanOverpaymentView;
    public RecyclerView accountsList;
    public ExpandableSectionAdapter accountsAdapter;

    public final ActivityResultLauncher<Intent> subscriptionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> loadData(REQUEST_CODE));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.transfer_fragment_layout, container, false);
        fromAccountView = rootView.findViewById(R.id.transfer_from_account);
        toAccountView = rootView.findViewById(R.id.transfer_to_account);
        loanOverpaymentView = rootView.findViewById(R.id.transfer_loan_overpayment);
        amountLayout = rootView.findViewById(R.id.transfer_amount_layout);
        detailsLayout = rootView.findViewById(R.id.transfer_details_layout);
        amountInput = rootView.findViewById(R.id.transfer_amount);
        accountsList = rootView.findViewById(R.id.transfer_accounts_list);
        accountsList.setLayoutManager(new LinearLayoutManager(getContext()));
        fromAccountView.setHint(R.string.transfer_sheet_title_from);
        toAccountView.setHint(R.string.transfer_sheet_title_to);
        fromAccountView.setOnClickListener(v -> showAccounts(MODE_FROM));
        toAccountView.setOnClickListener(v -> showAccounts(MODE_TO));
        loanOverpaymentView.setOnClickListener(v -> onMenuActionSelected(MODE_FROM));
        amountLayout.setOnClickListener(new ClickAction(this, 1));
        rootView.findViewById(R.id.transfer_submit).setOnClickListener(new ActionClickDispatcher(this, 1));
        dataSource = (AccountDetailsDataContainer) SessionManager.getInstance()
                .getDataContainer(AccountDetailsDataContainer.class.getName());
        if (dataSource == null) {
            loadData(REQUEST_CODE);
        }
        refreshAccountViews();
        return rootView;
    }

    // The amount field, the amount container and the display option under the names the
    // dispatchers use.

    public MoneyControl getInputField() {
        return amountInput;
    }

    public MoneyControl getAmountView() {
        return amountInput;
    }

    public View getAmountContainer() {
        return amountLayout;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public TransferUtils.LoanOverpaymentDisplayOption getLoanOverpaymentDisplayOption() {
        return displayOption;
    }

    public void setLoanOverpaymentDisplayOption(TransferUtils.LoanOverpaymentDisplayOption option) {
        displayOption = option;
    }

    public Object getSystemService(String name) {
        return requireContext().getSystemService(name);
    }

    public Object getService(String name) {
        return getSystemService(name);
    }

    public Object systemService(String name) {
        return getSystemService(name);
    }

    /** Asks for the accounts again; the answer comes back through dispatchMessage. */
    public void loadData(int requestCode) {
        AccountDetailsInfoObj request = new AccountDetailsInfoObj();
        request.setFIID(Utils.getStringResource(R.string.fiid));
        request.setFICustomerId(SessionManager.getInstance().fiCustomerId);
        sendRequestWithLoading(request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002 && msg.arg2 == 1002) {
            dataSource = (AccountDetailsDataContainer) SessionManager.getInstance()
                    .getDataContainer(AccountDetailsDataContainer.class.getName());
            refreshAccounts();
        } else if (msg.arg1 == 2002 && (msg.arg2 == 1005 || msg.arg2 == 1045)) {
            // The transfer went through: the form is cleared and the balances read again.
            mAmount = "0.00";
            amountInput.setAmount(mAmount);
            loadData(REQUEST_CODE);
        } else {
            super.dispatchMessage(msg);
        }
    }

    public void showAccounts(int mode) {
        ArrayList<TransferListItem> rows = new ArrayList<>();
        if (dataSource != null) {
            for (Account account : dataSource.getList()) {
                rows.add(new TransferListItem(0, account.getAcctIdentifier(), TransferUtils.displayName(account),
                        account.getDisplayAccNumber(), account, true));
            }
        }
        accountsAdapter = new ExpandableSectionAdapter(requireContext(), this, rows, mode);
        accountsList.setAdapter(accountsAdapter);
        accountsList.setVisibility(View.VISIBLE);
    }

    public void refreshAccounts() {
        if (accountsAdapter != null) {
            showAccounts(accountsAdapter.mode);
        }
        refreshAccountViews();
    }

    public void onRowClicked(int mode, TransferListItem item) {
        Account account = (Account) item.getTarget();
        if (mode == MODE_FROM) {
            selectAccount(account);
        } else {
            linkedAccount = account;
            refreshLinkedAccount();
        }
        dismissDialog();
    }

    public void onAccountTapped(TransferListItem item) {
        onRowClicked(accountsAdapter.mode, item);
    }

    public void onSectionAnimationEnd() {
        refreshAccounts();
    }

    @Override
    public void onAddRecipientClicked() {
    }

    public void onRecipientAdded(c_2 recipient) {
        loadData(REQUEST_CODE);
    }

    /** Hides the account list. */
    public void dismissDialog() {
        accountsList.setVisibility(View.GONE);
    }

    public void selectAccount(Account account) {
        mSourceAccount = account;
    }

    /** The destination decides whether the transfer is a loan overpayment. */
    public void refreshLinkedAccount() {
        mDestinationAccount = linkedAccount;
        boolean loan = linkedAccount != null && TransferUtils.supportsLoanOverpayment(linkedAccount);
        mTransType = loan ? TransferUtils.TRANSFER_TYPE_OVERPAYMENT : REQUEST_CODE;
        loanOverpaymentView.setVisibility(loan ? View.VISIBLE : View.GONE);
        if (!loan) {
            displayOption = TransferUtils.LoanOverpaymentDisplayOption.REGULAR;
        }
        refreshAccountViews();
    }

    public void refreshAccountViews() {
        fromAccountView.setText(mSourceAccount != null ? TransferUtils.displayName(mSourceAccount) : "");
        toAccountView.setText(mDestinationAccount != null ? TransferUtils.displayName(mDestinationAccount) : "");
        onOptionChanged();
    }

    public void onOptionChanged() {
        loanOverpaymentView.setText(displayOption.toString());
    }

    public void refreshAmount() {
        amountInput.setAmount(mAmount);
    }

    /** Opens the loan overpayment options for the destination account. */
    public void onMenuActionSelected(int mode) {
        OverpaymentSelectionDialogFragment sheet = new OverpaymentSelectionDialogFragment();
        sheet.accountId = mDestinationAccount != null ? mDestinationAccount.getAcctIdentifier() : null;
        sheet.onItemClickListener = new LoanOptionSelectedListener(this);
        sheet.show(getParentFragmentManager(), OverpaymentSelectionDialogFragment.class.getSimpleName());
    }

    public String currentAmount() {
        return amountInput.getText() != null ? amountInput.getText().toString() : "";
    }

    public void updateAmount(String text) {
        amountInput.setAmount(text);
        mAmount = amountInput.rawAmount;
    }

    public BigDecimal getEnteredAmount() {
        try {
            return new BigDecimal(amountInput.rawAmount);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Shows the confirmation; its Yes sends the transfer of type 10 (regular) or 11 (overpayment). */
    public void startTransferFlow(int transferType) {
        mTransType = transferType;
        TransferConfirmationDialogFragment confirmation = new TransferConfirmationDialogFragment();
        confirmation.fromAccount = mSourceAccount;
        confirmation.toAccount = mDestinationAccount;
        confirmation.transferAmount = mAmount;
        confirmation.selectedPaymentOption = displayOption;
        confirmation.transferFee = "";
        confirmation.positiveButtonListener = new DialogClickListener(this, 3);
        confirmation.negativeButtonListener = (dialog, which) -> dialog.dismiss();
        confirmation.show(getParentFragmentManager(), TransferConfirmationDialogFragment.class.getSimpleName());
    }

    /** Dismisses the confirmation dialog. */
    public void H0() {
        Fragment confirmation = getParentFragmentManager().findFragmentByTag(TransferConfirmationDialogFragment.class.getSimpleName());
        if (confirmation instanceof TransferConfirmationDialogFragment) {
            ((TransferConfirmationDialogFragment) confirmation).dismiss();
        }
    }

    /** The confirmation's Yes. */
    public void handleDialogClick() {
        if (TransferUtils.isOverpayment(mTransType) && !TransferUtils.isPayoffOption(displayOption)) {
            continueOverpayment();
        } else {
            continueAfterConfirmation(true);
        }
    }

    public void continueOverpayment() {
        continueAfterConfirmation(true);
    }

    public void continueAfterDialog() {
        continueAfterConfirmation(true);
    }

    public void continueAfterConfirmation(boolean confirmed) {
        if (!confirmed || mSourceAccount == null || mDestinationAccount == null) {
            return;
        }
        TransferMoneyInfoObj request = new TransferMoneyInfoObj(mTransType);
        request.setFromAccount(mSourceAccount.getAcctIdentifier());
        request.setToAccount(mDestinationAccount.getAcctIdentifier());
        request.setAmount(TextUtils.isEmpty(mAmount) ? "0.00" : mAmount);
        request.setUserId(SessionManager.getInstance().fiCustomerId);
        if (TransferUtils.isOverpayment(mTransType)) {
            request.setPaymentOptionType(displayOption.name());
        }
        sendRequestWithLoading(request);
    }
}
