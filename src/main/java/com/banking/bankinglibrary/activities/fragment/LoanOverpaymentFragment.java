/*
 * Builds the transfer form: a source and a destination chosen from the loaded accounts and
 * same-bank recipients, an amount, and the overpayment option when the destination is a loan.
 * Requests go out through sendRequestWithLoading, and their answers come back to dispatchMessage,
 * keyed by arg2. That handler refreshes the account and recipient lists, shows the confirmation
 * after the test transfer, and opens the success screen after the transfer. The steps run in
 * order: startTransferFlow sets the type and may ask about scheduling, then the test transfer
 * (type 12) returns a fee, showConfirmation shows it, and handleDialogClick sends the request
 * built by transferRequest. mSourceAccount, mDestinationAccount, recipient, displayOption and
 * mAmount carry the form between these steps.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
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
import androidx.core.widget.TextViewKt;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appmattus.certificatetransparency.internal.loglist.c_2;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AddIntraFIRecipientActivity;
import com.banking.bankinglibrary.activities.TransferDetailActivity;
import com.banking.bankinglibrary.activities.DialogClickListener;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.OverpaymentSelectionDialogFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TransferConfirmationDialogFragment;
import com.banking.bankinglibrary.adapters.ExpandableSectionAdapter;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.model.request.beans.IntraFITransferMoneyInfoObj;
import com.banking.bankinglibrary.model.request.beans.TransferMoneyInfoObj;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.models.response.TransferResponseModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.Unit;

import session.SessionManager;
import transfer.TransferListItem;

/**
 * The Transfer tab: a source and a destination (an account or a same-bank recipient), an amount
 * and, for a loan destination, the overpayment option; the submit button validates
 * (ActionClickDispatcher kind 1) and then confirms and sends the transfer.
 */
public class LoanOverpaymentFragment extends SessionFragment implements ExpandableSectionAdapter.RowActionListener {

    /**
     * Serves both as the default, regular transfer type held in mTransType and as the argument
     * given to loadData.
     */
    public static final int REQUEST_CODE = 10;
    /** Row list modes: picking the source or the destination (accounts and recipients). */
    public static final int MODE_FROM = 100;
    public static final int MODE_TO = 101;

    public static boolean shouldShowSubscriptionAlertDialog;

    public String requestId = UUID.randomUUID().toString();
    public AccountDetailsDataContainer dataSource;
    /**
     * Starts as a regular transfer. selectAccount switches it to the overpayment type for a loan
     * destination, and startTransferFlow overwrites it with the flow's type.
     */
    public int mTransType = REQUEST_CODE;
    /**
     * Mirrors the amount field's display text through the watcher in onCreateView. The requests
     * and the confirmation read this value, and transferRequest sends "0.00" when it is empty.
     */
    public String mAmount = "0.00";
    public DecimalFormat mAmFormat;
    public boolean amountEnabled;
    public Account mSourceAccount;
    public Account mDestinationAccount;
    public Account linkedAccount;
    /** Same-bank recipients; the one the transfer goes to, the one being deleted and the one just added. */
    public IntraFIRecipientsDataContainer recipients;
    public IntraFIRecipientDataContainer recipient;
    public IntraFIRecipientDataContainer removedRecipient;
    public String addedRecipientId;
    /**
     * Reset to REGULAR whenever a non-loan destination is chosen, so a leftover payoff option
     * never reaches a regular transfer.
     */
    public TransferUtils.LoanOverpaymentDisplayOption displayOption = TransferUtils.LoanOverpaymentDisplayOption.REGULAR;

    public MoneyControl amountInput;
    public View amountLayout;
    public View detailsLayout;
    public TextView fromAccountView;
    public TextView toAccountView;
    public TextView loanOverpaymentView;
    public RecyclerView accountsList;
    public ExpandableSectionAdapter accountsAdapter;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. Any result reloads the accounts.
     */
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
        // Each text change copies the MoneyControl's formatted displayAmount into mAmount, so
        // mAmount is current without reading the field at submit time.
        TextViewKt.doAfterTextChanged(amountInput, text -> {
            mAmount = amountInput.displayAmount;
            return Unit.INSTANCE;
        });
        // The account data may already be in the session from another screen. A load is sent only
        // when it is missing, and the answer rebuilds the views in dispatchMessage.
        dataSource = (AccountDetailsDataContainer) SessionManager.getInstance()
                .getDataContainer(AccountDetailsDataContainer.class.getName());
        if (dataSource == null) {
            loadData(REQUEST_CODE);
        }
        // Runs before the views are filled, so a Pay-button destination shows at once when the
        // accounts were already in the session. When they load later, dispatchMessage repeats the
        // selection.
        selectPayButtonAccount();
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

    /**
     * getService and systemService both forward to getSystemService, so all three read the same
     * Context service.
     */
    public Object getService(String name) {
        return getSystemService(name);
    }

    public Object systemService(String name) {
        return getSystemService(name);
    }

    /** Asks for the accounts again; the answer comes back through dispatchMessage. */
    public void loadData(int requestCode) {
        // Sends the fiid resource as read, whereas the recipient requests pass it through
        // Utils.formatFiid first.
        AccountDetailsInfoObj request = new AccountDetailsInfoObj();
        request.setFIID(Utils.getStringResource(R.string.fiid));
        request.setFICustomerId(SessionManager.getInstance().fiCustomerId);
        sendRequestWithLoading(request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // With arg1 2002, each branch handles one answer chosen by arg2: the accounts (1002), the
        // recipient list (1061), a recipient delete (1063), the test transfer (1065), and the
        // transfer itself (1005 or 1045). Anything else goes to SessionFragment.
        if (msg.arg1 == 2002 && msg.arg2 == 1002) {
            dismissCurrentDialog();
            dataSource = (AccountDetailsDataContainer) SessionManager.getInstance()
                    .getDataContainer(AccountDetailsDataContainer.class.getName());
            selectPayButtonAccount();
            refreshAccounts();
        } else if (msg.arg1 == 2002 && msg.arg2 == 1061) {
            dismissCurrentDialog();
            recipients = (IntraFIRecipientsDataContainer) SessionManager.getInstance()
                    .getDataContainer(IntraFIRecipientsDataContainer.class.getName());
            // When a recipient was just added, its id is matched here and that recipient becomes
            // the destination. addedRecipientId is cleared on the match, so a later reload selects
            // nothing. With no pending id, equals against null never matches.
            for (IntraFIRecipientDataContainer added : recipients.recipients) {
                if (added.id.equals(addedRecipientId)) {
                    selectRecipient(added);
                    addedRecipientId = null;
                }
            }
            refreshAccounts();
        } else if (msg.arg1 == 2002 && msg.arg2 == 1063) {
            // If the deleted recipient was the current destination, both the recipient and the
            // destination are cleared so the form cannot send to it. The recipient list is then
            // read again.
            if (recipient != null && removedRecipient != null && recipient.id.equals(removedRecipient.id)) {
                recipient = null;
                mDestinationAccount = null;
            }
            removedRecipient = null;
            loadRecipients();
        } else if (msg.arg1 == 2002 && msg.arg2 == 1065) {
            // The test transfer priced the transfer: its confirmation shows the fee, and a payoff's amount.
            dismissCurrentDialog();
            TransferResponseModel answer = (TransferResponseModel) SessionManager.getInstance()
                    .getDataContainer(TransferResponseModel.class.getName());
            // Keeps an overpayment type as it is and otherwise falls back to REQUEST_CODE. For
            // example, 12 from startTransferFlow becomes 10 unless TransferUtils counts it as an
            // overpayment, so the confirmation then sends a regular transfer.
            mTransType = TransferUtils.isOverpayment(mTransType) ? mTransType : REQUEST_CODE;
            // For a payoff option, the amount comes from the answer and replaces the typed one,
            // both in the confirmation and in the request sent on Yes.
            if (TransferUtils.isPayoffOption(displayOption) && answer.amount != null) {
                mAmount = answer.amount;
            }
            // A missing fee is shown as an empty string.
            showConfirmation(answer.fee == null ? "" : answer.fee);
        } else if (msg.arg1 == 2002 && (msg.arg2 == 1005 || msg.arg2 == 1045)) {
            // The transfer went through: the success screen shows it, the form is cleared and the balances read again.
            dismissCurrentDialog();
            TransferResponseModel made = (TransferResponseModel) SessionManager.getInstance()
                    .getDataContainer(TransferResponseModel.class.getName());
            // The names come from the form's accounts, while the amount and the confirmation
            // number come from the answer.
            startActivity(new Intent(requireContext(), TransferDetailActivity.class)
                    .putExtra("TRANSFER_FROM", TransferUtils.displayName(mSourceAccount))
                    .putExtra("TRANSFER_TO", TransferUtils.displayName(mDestinationAccount))
                    .putExtra("TRANSFER_AMOUNT", Utils.formatCurrency(made.amount))
                    .putExtra("TRANSFER_CONFIRMATION", made.confirmationNumber));
            // The amount resets to "0.00" only after the intent is built, and the source and
            // destination stay chosen. The accounts then load again so the balances are fresh.
            mAmount = "0.00";
            amountInput.setAmount(mAmount);
            loadData(REQUEST_CODE);
        } else {
            super.dispatchMessage(msg);
        }
    }

    public void showAccounts(int mode) {
        // Every account becomes a type-0 row keyed by its identifier, in either mode. With no data
        // loaded, the list opens without account rows.
        ArrayList<TransferListItem> rows = new ArrayList<>();
        if (dataSource != null) {
            for (Account account : dataSource.getList()) {
                rows.add(new TransferListItem(0, account.getAcctIdentifier(), TransferUtils.displayName(account),
                        account.getDisplayAccNumber(), account, true));
            }
        }
        // The destinations also hold the same-bank recipients and the row that adds one.
        if (mode == MODE_TO && recipients == null) {
            // On the first open of the To list the recipients are not loaded yet, so only accounts
            // show. The load's answer redraws the list through refreshAccounts while it is still
            // visible.
            loadRecipients();
        } else if (mode == MODE_TO) {
            for (IntraFIRecipientDataContainer payee : recipients.recipients) {
                rows.add(new TransferListItem(1, "RECIPIENT", payee.intraFIRecipientName, null, payee, true));
            }
            // A type-90 row with no title or target is the add-recipient row.
            rows.add(new TransferListItem(90, "RECIPIENT", null, null, null, true));
        }
        // Each call builds a new adapter that carries the mode, and refreshAccounts reads that
        // mode back to redraw the same list.
        accountsAdapter = new ExpandableSectionAdapter(requireContext(), this, rows, mode);
        accountsList.setAdapter(accountsAdapter);
        accountsList.setVisibility(View.VISIBLE);
    }

    /** Shows the loaded data: the names chosen and, while it is open, the list. */
    public void refreshAccounts() {
        // Redraws only an open list; a hidden list is rebuilt on its next tap.
        if (accountsAdapter != null && accountsList.getVisibility() == View.VISIBLE) {
            showAccounts(accountsAdapter.mode);
        }
        refreshAccountViews();
    }

    public void onRowClicked(int mode, TransferListItem item) {
        // A recipient target wins whatever the mode. An account picked in the To list clears any
        // recipient, so transferRequest builds a plain transfer instead of a same-bank one. An
        // account picked in the From list becomes the source through linkedAccount.
        if (item.getTarget() instanceof IntraFIRecipientDataContainer) {
            selectRecipient((IntraFIRecipientDataContainer) item.getTarget());
        } else if (mode == MODE_TO) {
            recipient = null;
            selectAccount((Account) item.getTarget());
        } else {
            linkedAccount = (Account) item.getTarget();
            refreshLinkedAccount();
        }
        dismissDialog();
    }

    /** A recipient as the destination, shown as an account of its name. */
    public void selectRecipient(IntraFIRecipientDataContainer payee) {
        recipient = payee;
        // A bare Account filled with only the recipient's id and name, so selectAccount and the
        // destination text can take it like any account.
        Account account = new Account();
        account.accountId = payee.id;
        account.nickName = payee.intraFIRecipientName;
        selectAccount(account);
    }

    /** The remove button of a recipient's row: asks whether to delete the recipient. */
    public void onAccountTapped(TransferListItem item) {
        // Stored before asking: No clears it, and Yes is handled by ActionClickListener kind 2.
        // The delete request itself goes out from onSectionAnimationEnd once the row's animation
        // ends.
        removedRecipient = (IntraFIRecipientDataContainer) item.getTarget();
        new AlertDialog.Builder(requireContext())
                .setMessage(Utils.getFormattedString(R.string.intra_fi_delete_recipient_name_message, item.getTitle()))
                .setPositiveButton(R.string.AlertButton_Yes, new ActionClickListener(this, 2))
                .setNegativeButton(R.string.AlertButton_No, (dialog, which) -> removedRecipient = null)
                .show();
    }

    /** The deleted recipient's row has closed: the bank deletes the recipient. */
    public void onSectionAnimationEnd() {
        // Without a pending deletion, the animation end only redraws. With one, the request
        // carries code 1063, and its answer is handled in dispatchMessage.
        if (removedRecipient != null) {
            sendRequestWithLoading(new IntraFIRecipientInfoObj(1063, Utils.formatFiid(Utils.getString(R.string.fiid)),
                    SessionManager.getInstance().fiCustomerId, removedRecipient.id));
        } else {
            refreshAccounts();
        }
    }

    public void loadRecipients() {
        // A null recipient id asks for the whole list, and the answer (1061) replaces recipients.
        sendRequestWithLoading(new IntraFIRecipientInfoObj(1061, Utils.formatFiid(Utils.getString(R.string.fiid)),
                SessionManager.getInstance().fiCustomerId, null));
    }

    /** The add-recipient screen answers TransferActivity (request 99). */
    @Override
    public void onAddRecipientClicked() {
        // Started from the activity, so the result reaches the activity's onActivityResult rather
        // than this fragment's.
        requireActivity().startActivityForResult(new Intent(requireContext(), AddIntraFIRecipientActivity.class), 99);
    }

    /** The recipient just added becomes the destination once the recipients are read again. */
    public void onRecipientAdded(c_2 added) {
        // Kept until the reloaded list holds this id; the 1061 branch of dispatchMessage then
        // selects that recipient and clears the id.
        addedRecipientId = added.recipientId;
        loadRecipients();
    }

    /** Hides the account list. */
    public void dismissDialog() {
        accountsList.setVisibility(View.GONE);
    }

    /** The destination decides whether the transfer is a loan overpayment. */
    public void selectAccount(Account account) {
        // The destination alone sets the transfer type and whether the option row shows. A loan
        // switches to the overpayment type; anything else goes to 10 with the option reset to
        // REGULAR.
        mDestinationAccount = account;
        boolean loan = TransferUtils.supportsLoanOverpayment(account);
        mTransType = loan ? TransferUtils.TRANSFER_TYPE_OVERPAYMENT : REQUEST_CODE;
        loanOverpaymentView.setVisibility(loan ? View.VISIBLE : View.GONE);
        if (!loan) {
            displayOption = TransferUtils.LoanOverpaymentDisplayOption.REGULAR;
        }
        refreshAccountViews();
    }

    /** The source account. */
    public void refreshLinkedAccount() {
        mSourceAccount = linkedAccount;
        refreshAccountViews();
    }

    /** The Pay button of a loan opens the form with the loan as the destination. */
    public void selectPayButtonAccount() {
        // Reads the loan's id from the fragment arguments. The selection runs only when accounts
        // are loaded and no destination is set yet, so a reload never overwrites a choice the user
        // made.
        String accountId = getArguments() == null ? null : getArguments().getString("pay button to Transfer");
        if (accountId != null && dataSource != null && mDestinationAccount == null) {
            for (Account account : dataSource.getList()) {
                if (accountId.equals(account.getAcctIdentifier())) {
                    selectAccount(account);
                }
            }
        }
    }

    public void refreshAccountViews() {
        // An unset side gets empty text, so the hint set in onCreateView shows.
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
        // With no destination yet, the sheet gets a null account id.
        sheet.accountId = mDestinationAccount != null ? mDestinationAccount.getAcctIdentifier() : null;
        sheet.onItemClickListener = new LoanOptionSelectedListener(this);
        sheet.show(getParentFragmentManager(), OverpaymentSelectionDialogFragment.class.getSimpleName());
    }

    public String currentAmount() {
        return amountInput.getText() != null ? amountInput.getText().toString() : "";
    }

    public void updateAmount(String text) {
        amountInput.setAmount(text);
        mAmount = amountInput.displayAmount;
    }

    public BigDecimal getEnteredAmount() {
        try {
            // rawAmount holds minor units, so a raw 12345 becomes 123.45 after the point moves two
            // places left. A value BigDecimal cannot parse gives null.
            return new BigDecimal(amountInput.rawAmount).movePointLeft(2);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A regular transfer (12) may be scheduled instead, where scheduled transfers are on. Made now, a
     * transfer or an overpayment (11) is first sent as a test transfer, whose answer gives the fee;
     * the confirmation's Yes sends the transfer of type 10 (regular) or 11.
     */
    public void startTransferFlow(int transferType) {
        // Set first, so every later step (the test-transfer answer and the confirmation) sees this
        // flow's type.
        mTransType = transferType;
        // Only type 12, with scheduled transfers on, asks whether to schedule or transfer now. The
        // two buttons go to SubscriptionDialogListener with kinds 0 and 1.
        if (transferType == 12 && TransferUtils.isScheduledTransfersEnabled()) {
            new AlertDialog.Builder(requireContext()).setMessage(R.string.srt_schedule_question)
                    .setPositiveButton(R.string.srt_schedule_button, new SubscriptionDialogListener(this, 0))
                    .setNegativeButton(R.string.srt_transfer_now_button, new SubscriptionDialogListener(this, 1))
                    .show();
        } else {
            continueAfterDialog();
        }
    }

    public void showConfirmation(String fee) {
        // The dialog gets the form's accounts, mAmount (for a payoff, the amount from the test
        // answer), the option and the fee. Yes reaches DialogClickListener kind 3, and No only
        // dismisses.
        TransferConfirmationDialogFragment confirmation = new TransferConfirmationDialogFragment();
        confirmation.fromAccount = mSourceAccount;
        confirmation.toAccount = mDestinationAccount;
        confirmation.transferAmount = mAmount;
        confirmation.selectedPaymentOption = displayOption;
        confirmation.transferFee = fee;
        confirmation.positiveButtonListener = new DialogClickListener(this, 3);
        confirmation.negativeButtonListener = (dialog, which) -> dialog.dismiss();
        confirmation.show(getParentFragmentManager(), TransferConfirmationDialogFragment.class.getSimpleName());
    }

    /** Dismisses the confirmation dialog. */
    public void H0() {
        // Looked up by the tag that showConfirmation used; nothing happens when that dialog is not
        // showing.
        Fragment confirmation = getParentFragmentManager().findFragmentByTag(TransferConfirmationDialogFragment.class.getSimpleName());
        if (confirmation instanceof TransferConfirmationDialogFragment) {
            ((TransferConfirmationDialogFragment) confirmation).dismiss();
        }
    }

    /** The confirmation's Yes. */
    public void handleDialogClick() {
        // A non-payoff overpayment goes through continueOverpayment; every other case goes
        // straight to continueAfterConfirmation.
        if (TransferUtils.isOverpayment(mTransType) && !TransferUtils.isPayoffOption(displayOption)) {
            continueOverpayment();
        } else {
            continueAfterConfirmation(true);
        }
    }

    public void continueOverpayment() {
        continueAfterConfirmation(true);
    }

    /** The transfer is made now: its test transfer goes first. */
    public void continueAfterDialog() {
        // Always sends type 12, whatever mTransType holds. Its answer is handled in the
        // test-transfer branch of dispatchMessage.
        sendRequestWithLoading(transferRequest(12));
    }

    public void continueAfterConfirmation(boolean confirmed) {
        // Without both accounts, nothing is sent and no message is shown.
        if (confirmed && mSourceAccount != null && mDestinationAccount != null) {
            sendRequestWithLoading(transferRequest(mTransType));
        }
    }

    /** The transfer of the form, of the given type (12 its test transfer). */
    public TransferMoneyInfoObj transferRequest(int type) {
        // A recipient destination switches to the same-bank request and adds the recipient's id;
        // otherwise a plain transfer is built. Both accounts must be set before this is called.
        TransferMoneyInfoObj request = recipient == null ? new TransferMoneyInfoObj(type) : new IntraFITransferMoneyInfoObj(type);
        if (recipient != null) {
            ((IntraFITransferMoneyInfoObj) request).setToRecipientId(recipient.id);
        }
        request.setFromAccount(mSourceAccount.getAcctIdentifier());
        request.setToAccount(mDestinationAccount.getAcctIdentifier());
        request.setAmount(TextUtils.isEmpty(mAmount) ? "0.00" : mAmount);
        request.setUserId(SessionManager.getInstance().fiCustomerId);
        // The payment option is sent only for overpayment types, as the enum constant's name, for
        // example REGULAR.
        if (TransferUtils.isOverpayment(mTransType)) {
            request.setPaymentOptionType(displayOption.name());
        }
        return request;
    }
}
