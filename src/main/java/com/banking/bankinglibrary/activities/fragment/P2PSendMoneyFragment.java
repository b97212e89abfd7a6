/*
 * Runs the send-money form. Each field is kept in a public field of this fragment, which the
 * listener objects created in onActivityCreated read and update. The continue path goes through
 * validateInput and then addPayment, which asks for the fee. Every server answer comes back
 * through onActionResult by request code, and the data behind it is read from SessionManager under
 * a class name. A fee answer picks a delivery speed and opens the confirmation dialog. A send
 * answer ends in the out-of-band check, the pending screen or the confirmation screen. onOobResult
 * and onOobError carry the out-of-band check back into this form.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.adapters.P2PAccountAdapter;
import com.banking.bankinglibrary.adapters.P2PTransferSpeedAdapter;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDirectory;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMoney;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.bankinglibrary.model.request.P2PSendMoneyRequest;
import com.banking.bankinglibrary.p2p.P2PDataManager;
import com.banking.bankinglibrary.p2p.P2POOBNotificationEnum;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.core.CurrencyFormatter;
import session.SessionManager;

/**
 * Sends money to a payment contact: amount, from account, delivery speed and message; the fee is
 * asked first (1038), then the payment is confirmed in a dialog and sent (1037). A form without a
 * contact offers the contacts paid before (1039) to pick from.
 */
public class P2PSendMoneyFragment extends BankingBaseFragment {
    public static final int staticValue = 0;

    /** The choice dialogs of this screen. */
    public enum SendMoneyDialogType {
        FROM_ACCOUNT, DELIVER_SPEED, CONTACT
    }

    /** Told when the user starts editing a field, which hides the tabs until editing ends. */
    public interface SendMoneyCallback {
        void onEditStarted();
    }

    /**
     * Set in onActivityCreated and used for every dispatch, tab change and navigation, so none of
     * those calls works before that point.
     */
    public P2PActivity p2pActivity;
    public P2PContactEntry contactEntry;
    public P2PContactToken contactToken;
    /**
     * Holds the entered amount; validateInput requires it to be non-null and greater than zero
     * before a payment can go ahead.
     */
    public final P2PMoney money = new P2PMoney();
    public boolean hasAmount;
    /**
     * Recomputed by validateInput on every check whose recipient text is not empty; when true, a
     * payment goes ahead only if secondFactorToken is set.
     */
    public boolean exceedsEmailLimit;
    /**
     * Null when the session has no institution data, and then no amount counts as over the e-mail
     * limit.
     */
    public BigDecimal emailLimit;
    public P2PAccountDataContainer fromAccount;
    public ArrayList<P2PTransferSpeed> transferSpeeds;
    /**
     * The speed the user chose. onActionResult defaults it to the first offered speed only while
     * it is null, so a choice survives a new fee answer.
     */
    public P2PTransferSpeedEnum deliverySpeed;
    /**
     * Copy of deliverySpeed made in updateDeliverySpeedView and cleared by onAccountChanged; the
     * confirmation details read their speed text from it.
     */
    public P2PTransferSpeedEnum transferSpeed;
    public String message;
    /**
     * Comes only from the saved fragment state. When set, it lets an e-mail payment over the limit
     * pass validateInput and marks the payment as a shared-secret one on the confirmation screen.
     */
    public String secondFactorToken;
    /**
     * Set by addPayment; validateInput returns false while it is true, so a second continue tap
     * does not ask for the fee again.
     */
    public boolean sendInProgress;
    public boolean showAlternateAmount;
    public String alternateAmount;
    public SendMoneyCallback sendMoneyCallback;
    public EditText amountEditText;
    public EditText messageEditText;
    public TextView amountTextView;
    public TextView alternateAmountTextView;
    public View amountFieldView;
    public View amountDividerView;
    public View recipientField;
    public View fromAccountField;
    public View deliverySpeedField;
    public View continueButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.p2p_send_money_layout, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        p2pActivity = (P2PActivity) getActivity();
        // Hides the tabs through the activity while a field is being edited; submitAmount and
        // onEditorDone show them again.
        sendMoneyCallback = () -> p2pActivity.hideTabs();
        Bundle args = getArguments();
        if (args != null) {
            contactEntry = (P2PContactEntry) args.getSerializable("p2p_key_send_contact_entry");
            contactToken = (P2PContactToken) args.getSerializable("p2p_key_send_contact_token");
        }
        P2PFIDataContainer fiData = (P2PFIDataContainer) SessionManager.getInstance().getDataContainer(P2PFIDataContainer.class.getName());
        // The e-mail limit is read once, at creation, so a change to the institution data later is
        // not seen by this form.
        emailLimit = fiData != null ? fiData.getEmailLimit() : null;
        recipientField = findViewById(R.id.p2p_recipient_field);
        amountFieldView = findViewById(R.id.p2p_amount_field);
        amountTextView = (TextView) findViewById(R.id.p2p_amount_text);
        alternateAmountTextView = (TextView) findViewById(R.id.p2p_alternate_amount_text);
        amountEditText = (EditText) findViewById(R.id.p2p_amount_edit);
        amountDividerView = findViewById(R.id.p2p_amount_divider);
        fromAccountField = findViewById(R.id.p2p_from_account_field);
        deliverySpeedField = findViewById(R.id.p2p_deliver_speed_field);
        messageEditText = (EditText) findViewById(R.id.p2p_message_edit);
        continueButton = findViewById(R.id.p2p_continue_button);
        // Without a contact from the arguments, the recipient's e-mail address or phone number is typed in.
        if (contactEntry != null) {
            ((TextView) recipientField).setText(contactToken != null ? contactToken.getContactTokenId() : contactEntry.getId());
            // A recipient taken from the arguments cannot be typed over; tapping the field goes to
            // the contact listener instead.
            recipientField.setFocusable(false);
            recipientField.setOnClickListener(new P2PSendMoneyContactClickListener(this));
        }
        amountFieldView.setOnClickListener(new P2PAmountFieldClickListener(this));
        amountEditText.addTextChangedListener(new AmountTextWatcher(this));
        amountEditText.setOnEditorActionListener(new P2PSendMoneyEditorActionListener(this));
        fromAccountField.setOnClickListener(new P2PFromAccountClickListener(this));
        deliverySpeedField.setOnClickListener(new P2PDeliverSpeedClickListener(this));
        findViewById(R.id.p2p_message_field).setOnClickListener(new P2PMessageFieldClickListener(this));
        messageEditText.setOnEditorActionListener(new PaymentEditorActionListener(this));
        continueButton.setOnClickListener(new P2PSendMoneyAddPaymentClickListener(this));
        // The number given for a payment and the form left for it come back once, to the form of that payment,
        // with the account chosen and the message as entered.
        if (p2pActivity.savedFragmentState != null) {
            secondFactorToken = p2pActivity.savedFragmentState.getString("SecondFactorToken");
            SparseArray<Parcelable> form = p2pActivity.savedFragmentState.getSparseParcelableArray("savedPinFormState");
            // Both keys are removed right after reading, so a later creation of this form does not
            // restore the same saved form and token again.
            p2pActivity.savedFragmentState.remove("SecondFactorToken");
            p2pActivity.savedFragmentState.remove("savedPinFormState");
            if (form != null) {
                // The saved view states are applied to this root, so the fields show the values
                // entered before the form was left.
                rootView.restoreHierarchyState(form);
                if (getAccounts() != null) {
                    // getInt gives 0 when the key is missing, so the first account is then taken,
                    // and the index is valid only if the list is in the same order as when it was
                    // saved.
                    fromAccount = getAccounts().get(p2pActivity.savedFragmentState.getInt("savedPinFormAccount"));
                }
                // Copies the restored message text into the message field and model, and returns
                // the form from message editing to the scroll view.
                onEditorDone();
            }
        }
        // Without accounts in the session, both accounts and contacts are asked for at once; both
        // answers come back through onActionResult, where REQUEST_CONTACTS opens the contact list
        // only for a form without a contact.
        if (getAccounts() == null) {
            p2pActivity.updateStatusMessage(new int[]{P2PDataManager.REQUEST_ACCOUNTS, P2PDataManager.REQUEST_CONTACTS},
                    new Bundle[]{new Bundle(), new Bundle()}, true);
        } else {
            updateAccountViews();
            // A form opened for a contact skips the contacts request, so the contact picker never
            // opens over it.
            if (contactEntry == null) {
                p2pActivity.dispatchAction(P2PDataManager.REQUEST_CONTACTS, new Bundle());
            }
        }
    }

    public final View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public final Object getSystemService(String name) {
        return systemService(name);
    }

    @SuppressWarnings("unchecked")
    public final ArrayList<P2PAccountDataContainer> getAccounts() {
        // Null until the accounts request has stored its list in the session; callers check for
        // that before indexing.
        return (ArrayList<P2PAccountDataContainer>) SessionManager.getInstance().getDataContainer(P2PAccountDataContainer.class.getName());
    }

    public final P2PContactDirectory getContactDirectory() {
        return (P2PContactDirectory) SessionManager.getInstance().getDataContainer(P2PContactDirectory.class.getName());
    }

    /**
     * Opens a screen for the contact: the form for a contact picked (in place of this one), or the
     * shared secret of a payment to the contact.
     */
    public final void showForContact(Class<?> screen, P2PContactEntry contact, boolean addToStack) {
        Bundle args = new Bundle();
        args.putSerializable("p2p_key_send_contact_entry", contact);
        // With addToStack false, the picked contact's form replaces this one instead of being
        // stacked on top of it.
        p2pActivity.getP2PFragment().showFragment(Utils.getString(R.string.p2p_pay_tab_tag), screen, args, addToStack);
    }

    public final void setSelectedAccount(P2PAccountDataContainer account) {
        fromAccount = account;
    }

    /** A new account is chosen: the fee asked for the old one no longer holds. */
    public static void onAccountChanged(P2PSendMoneyFragment fragment) {
        // deliverySpeed is kept, so the next fee answer keeps the user's speed when it is still
        // offered, and only the fee list and transferSpeed are rebuilt.
        fragment.transferSpeeds = null;
        fragment.transferSpeed = null;
    }

    public final void updateAccountViews() {
        ArrayList<P2PAccountDataContainer> accounts = getAccounts();
        // The first account in the session list becomes the default, but only when none was chosen
        // or restored.
        if (fromAccount == null && accounts != null && !accounts.isEmpty()) {
            fromAccount = accounts.get(0);
        }
        if (fromAccount != null) {
            ((TextView) fromAccountField).setText(fromAccount.getNickname() + " " + fromAccount.getDisplayAccountNumber());
        }
    }

    /** The delivery speeds offered for the payment, with their fees, as the fee request brought them. */
    @SuppressWarnings("unchecked")
    public final void updateTransferSpeeds() {
        transferSpeeds = (ArrayList<P2PTransferSpeed>) SessionManager.getInstance().getDataContainer(P2PTransferSpeed.class.getName());
    }

    public final void updateDeliverySpeedView() {
        // transferSpeed follows the selection here; a null deliverySpeed clears both transferSpeed
        // and the field text.
        transferSpeed = deliverySpeed;
        ((TextView) deliverySpeedField).setText(deliverySpeed != null ? deliverySpeed.transferSpeed : "");
    }

    public final void updateAmount(BigDecimal amount) {
        // The amount must be non-null; its toString is formatted once into the read-only text and
        // once into the amount field.
        amountTextView.setText(CurrencyFormatter.format(amount.toString()));
        ((TextView) amountFieldView).setText(CurrencyFormatter.format(amount.toString()));
    }

    /** The amount is entered: the form is back as it was before the amount field was tapped. */
    public final void submitAmount() {
        Utils.hideKeyboard();
        amountFieldView.setVisibility(View.VISIBLE);
        amountFieldView.setEnabled(true);
        if (amountDividerView != null) {
            amountDividerView.setVisibility(View.VISIBLE);
        }
        // The overlay and the divider are null-checked because the layout may not contain them.
        View overlay = findViewById(R.id.p2p_send_money_greyout);
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        amountTextView.setVisibility(View.GONE);
        alternateAmountTextView.setVisibility(View.GONE);
        recipientField.setEnabled(true);
        fromAccountField.setEnabled(true);
        deliverySpeedField.setEnabled(true);
        continueButton.setVisibility(View.VISIBLE);
        p2pActivity.showTabs();
    }

    /** The message is entered. */
    public final void onEditorDone() {
        // The message is copied from the edit text each time editing ends, so a cleared edit text
        // leaves the message empty, not null.
        message = messageEditText.getText().toString();
        ((TextView) findViewById(R.id.p2p_message_field)).setText(message);
        findViewById(R.id.tmp_msg_box_layout).setVisibility(View.GONE);
        findViewById(R.id.ScrollView01).setVisibility(View.VISIBLE);
        Utils.hideKeyboard();
        p2pActivity.showTabs();
    }

    public static boolean validateInput(P2PSendMoneyFragment fragment) {
        // The trimmed text of the recipient field decides the token; an empty field keeps any
        // contactToken set earlier, for example the one from the arguments.
        String recipient = ((TextView) fragment.recipientField).getText().toString().trim();
        if (!recipient.isEmpty()) {
            // Any text containing '@' becomes an e-mail token and all other text a phone token.
            // For example, a phone number typed with digits only becomes PHONE_TOKEN.
            fragment.contactToken = new P2PContactToken(recipient.contains("@")
                    ? P2PContactTokenTypeEnum.EMAIL_TOKEN : P2PContactTokenTypeEnum.PHONE_TOKEN, recipient);
            // Example: with a limit of 500 and an amount of 600 sent to an e-mail token, compareTo
            // returns 1, so this is true; the same amount to a phone token gives false.
            fragment.exceedsEmailLimit = fragment.emailLimit != null && fragment.money.getAmount() != null
                    && fragment.money.getAmount().compareTo(fragment.emailLimit) > 0
                    && fragment.contactToken.getType() == P2PContactTokenTypeEnum.EMAIL_TOKEN;
        }
        // Every condition must hold. With the example above, the result stays false until
        // secondFactorToken is set, even when the amount, account and recipient are all valid.
        return !fragment.sendInProgress && fragment.hasAmount && fragment.money.getAmount() != null
                && fragment.money.getAmount().compareTo(BigDecimal.ZERO) > 0 && fragment.fromAccount != null
                && fragment.contactToken != null && (!fragment.exceedsEmailLimit || fragment.secondFactorToken != null);
    }

    /** Asks the fee of the payment; the confirmation follows in onActionResult. */
    public final void addPayment() {
        // Set before dispatching, so validateInput rejects new attempts while the fee request is
        // out.
        sendInProgress = true;
        Bundle bundle = new Bundle();
        // fromAccount and the amount must be non-null here; validateInput checks both, so callers
        // are expected to run it first.
        bundle.putString("p2p_key_payment_fromaccountid", fromAccount.getId());
        bundle.putString("p2p_key_payment_amount", money.getAmount().toString());
        p2pActivity.dispatchAction(P2PDataManager.REQUEST_FEE, bundle);
    }

    public static void showSendMoneyDialog(P2PSendMoneyFragment fragment, SendMoneyDialogType type) {
        // The dialog is created before the checks below, and on an early return it is dropped
        // without ever being shown.
        Dialog dialog = new Dialog(fragment.getActivity(), R.style.p2p_sendMoney_confirm_popup);
        ListView list = new ListView(fragment.getActivity());
        if (type == SendMoneyDialogType.FROM_ACCOUNT) {
            // Without loaded accounts the account picker does not open at all.
            if (fragment.getAccounts() == null) {
                return;
            }
            list.setAdapter(new P2PAccountAdapter(fragment.getActivity(), 0, fragment.getAccounts()));
            list.setOnItemClickListener(new P2PSendMoneyItemClickListener(fragment, dialog));
        } else if (type == SendMoneyDialogType.CONTACT) {
            // The contacts are copied once, so the positions in the list of ids stay matched to
            // this copy; the contact directory must already be in the session.
            ArrayList<P2PContactEntry> contacts = new ArrayList<>(fragment.getContactDirectory().getContacts());
            ArrayList<String> names = new ArrayList<>();
            for (P2PContactEntry contact : contacts) {
                names.add(contact.getId());
            }
            list.setAdapter(new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener((parent, view, position, id) -> {
                dialog.dismiss();
                // The dialog closes first, and then the picked contact's form replaces this one.
                fragment.showForContact(P2PSendMoneyFragment.class, contacts.get(position), false);
            });
        } else {
            // The speeds are read again from the session each time the picker opens, so it shows
            // what the last fee answer stored.
            fragment.updateTransferSpeeds();
            if (fragment.transferSpeeds == null) {
                return;
            }
            list.setAdapter(new P2PTransferSpeedAdapter(fragment.getActivity(), 0, fragment.transferSpeeds));
            list.setOnItemClickListener(new TransferSpeedItemClickListener(fragment, dialog));
        }
        dialog.setContentView(list);
        dialog.show();
    }

    private void showConfirmDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.p2p_sendMoney_confirm_popup);
        // Made not cancellable, so the dialog closes only through the cancel or the confirm
        // button.
        dialog.setCancelable(false);
        // The title joins the formatted amount and the recipient's token id with a space; both
        // money and contactToken must be set.
        dialog.setTitle(CurrencyFormatter.format(money.getAmount().toString()) + " " + contactToken.getContactTokenId());
        dialog.setContentView(R.layout.p2p_phone_number_required);
        TextView cancel = (TextView) dialog.findViewById(R.id.p2p_confirm_popup_cancel_btn);
        cancel.setText(R.string.dialog_fragment_negative_button);
        cancel.setOnClickListener(new CancelSendClickListener(this, dialog));
        TextView confirm = (TextView) dialog.findViewById(R.id.p2p_confirm_popup_confirm_btn);
        confirm.setText(R.string.AlertButton_OK);
        confirm.setOnClickListener(new P2PSendConfirmListener(this, dialog));
        dialog.show();
    }

    @Override
    public final void onActionResult(int requestCode, Bundle resultData) {
        if (requestCode == P2PDataManager.REQUEST_ACCOUNTS) {
            updateAccountViews();
        } else if (requestCode == P2PDataManager.REQUEST_CONTACTS) {
            // A form for no one yet offers the contacts paid before; closing the list leaves the recipient to type.
            P2PContactDirectory contacts = getContactDirectory();
            if (contactEntry == null && contacts != null && !contacts.getContacts().isEmpty()) {
                showSendMoneyDialog(this, SendMoneyDialogType.CONTACT);
            }
        } else if (requestCode == P2PDataManager.REQUEST_FEE) {
            updateTransferSpeeds();
            // A first fee answer with at least one speed selects the first offered speed; no
            // offered speeds leaves deliverySpeed null and the speed text empty.
            if (deliverySpeed == null && transferSpeeds != null && !transferSpeeds.isEmpty()) {
                deliverySpeed = transferSpeeds.get(0).getDeliverySpeed();
            }
            updateDeliverySpeedView();
            // The confirmation dialog opens after every fee answer, even when no speed could be
            // chosen.
            showConfirmDialog();
        } else if (requestCode == P2PDataManager.REQUEST_SEND_MONEY) {
            // The send answer is read from the session as a JsonObject; a null answer, or one with
            // no status, falls through to the confirmation screen.
            JsonObject payment = (JsonObject) SessionManager.getInstance().getDataContainer(P2PSendMoneyRequest.class.getName());
            // A payment the bank holds goes on once the customer passes its out-of-band check.
            if (payment != null && payment.has("status") && "OOB_REQUIRED".equals(payment.get("status").getAsString())) {
                // The token id is passed twice, in two argument positions of startOobActivity; the
                // payment and transaction ids are read from the answer and must be present.
                p2pActivity.startOobActivity(contactToken.getContactTokenId(), contactToken.getContactTokenId(), contactToken.getType(), money,
                        payment.get("paymentId").getAsString(), payment.get("trnxId").getAsString());
                return;
            }
            // A payment the bank holds for review shows as pending, where it can be cancelled.
            if (payment != null && payment.has("status") && P2PPaymentStatusEnum.PENDING.name().equals(payment.get("status").getAsString())) {
                p2pActivity.pushScreen(Utils.getString(R.string.p2p_pay_tab_tag), P2PPendingFragment.class, P2PActivitiesFragment.pendingArguments(payment));
                return;
            }
            // The confirmation screen is built from the form's own values, not from the answer,
            // except for the confirmation number.
            Bundle details = new Bundle();
            details.putString("P2P_FROM_ACCOUNT", fromAccount.getNickname() + " " + fromAccount.getDisplayAccountNumber());
            details.putString("P2P_TO_FIRSTNAME", contactToken.getContactTokenId());
            details.putString("P2P_SENDMONEY_AMOUNT", money.getAmount().toString());
            // A missing answer or confirmation number puts a null string into the bundle, not an
            // empty one.
            details.putString("P2P_CONFIRMATION", payment != null && payment.has("confirmationNumber") ? payment.get("confirmationNumber").getAsString() : null);
            details.putString("P2P_DELIVERY_SPEED", transferSpeed != null ? transferSpeed.transferSpeed : "");
            // The payment counts as a shared-secret payment exactly when a second-factor token was
            // restored into this form.
            details.putBoolean("P2P_PAYMENT_IS_SHARED_SECRET", secondFactorToken != null);
            p2pActivity.pushScreen(Utils.getString(R.string.p2p_pay_tab_tag), P2PSendMoneyConfirmationFragment.class, details);
        }
    }

    /** Once the out-of-band check passed, the payment is sent again; a failed check ends it. */
    @Override
    public final boolean onOobResult(P2POOBNotificationEnum notification, Intent data) {
        // A continue notice goes back to the confirmation dialog only when the account and
        // recipient are still set; any other notice returns false.
        if (notification == P2POOBNotificationEnum.CONTINUE_PAYMENT && fromAccount != null && contactToken != null) {
            showConfirmDialog();
            return true;
        }
        return false;
    }

    /** A check that could not be made (the service failed, or there is no number to text) ends on the error screen. */
    @Override
    public final boolean onOobError(Intent data) {
        Bundle args = new Bundle();
        // data must be non-null; its error type is copied from the out-of-band key to the key that
        // the error screen reads.
        args.putSerializable("p2p_error_type_key", data.getSerializableExtra("oob_error_type_key"));
        p2pActivity.navigateTo(Utils.getString(R.string.p2p_pay_tab_tag), P2PErrorFragment.class, args, true);
        return true;
    }
}
