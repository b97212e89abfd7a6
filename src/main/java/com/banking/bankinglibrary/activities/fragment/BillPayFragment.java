package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.sqlite.db.framework.d_2;

import app.core.AmountAccessibilityUtils;
import app.core.BillPayManager;
import app.core.BusinessDateHelper;
import app.core.DateFormatter;
import pickeritems.AmountOptionItem;
import pickeritems.BusinessDateItem;
import pickeritems.FundingAccountItem;
import pickeritems.PayeeItem;
import session.SessionManager;
import app.deposit.ui.ThemeColors;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.BannerLayout;
import com.banking.bankinglibrary.components.DatePickerDialogFragment;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.components.PickerDialog;
import com.banking.bankinglibrary.components.PickerViewBuilder;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusFactory;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FundingAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BusinessDateInfoObj;
import com.banking.bankinglibrary.model.request.beans.FundingAccountsInfoObj;
import com.banking.bankinglibrary.model.request.beans.SchedulePaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Extends {@link SessionFragment} to provide an interface for Bill Payments.
 * <p>
 * An end user is able to make a bill payment, view payment details,
 * viewing a specific eBill and making a payment.
 */
public class BillPayFragment extends SessionFragment {
    /**
     * Flag indicating whether eBill bill will be presented or user is attempting open amount payment
     */
    public boolean eBillPayment = false;

    /**
     * Flag indicating whether or not the date has been entered by the user
     */
    public boolean dateSelected;

    /**
     * Flag indicating whether or not the amount has been entered by the user
     */
    public boolean amountEntered;

    /**
     * The currently selected {@link Payee} object for the bill payment
     */
    public Payee selectedPayee;

    /**
     * The currently selected {@link FundingAccount} object for the bill payment
     */
    public FundingAccount selectedAccount;

    /**
     * The date the payment has been applied for
     */
    public long businessDate;

    /**
     * An array of the user's registered {@link Payee} objects
     */
    public List<Payee> payeeList;

    /**
     * An arraylist of the user's funding accounts
     */
    public List<FundingAccount> fundingAccounts;

    /**
     * Obtains the memo section of the Bill Pay form
     */
    public View memoRow;

    /**
     * View to allow the user to enter a bill pay note
     */
    public EditText memoEntry;

    /**
     * A TextView specifying the name of the selected payee
     */
    public TextView payeeNameView;

    /**
     * View to allow the user to enter a payment amount
     */
    public MoneyControl amountEntry;

    /**
     * A TextView specifying the name of the current funding account to be debited
     */
    public TextView fromAccountNameView;

    /**
     * A TextView providing the payee account number
     */
    public TextView payeeAccountNumberView;

    /**
     * View providing the account number of the selected funding
     */
    public TextView fromAccountNumberView;

    /**
     * A TextView providing the bill pay submission date
     */
    public TextView dateValueView;

    /**
     * A TextView providing the bill pay estimated delivery date
     */
    public TextView dateInformationView;

    /**
     * ImageView to display the eBill icon
     */
    public ImageView iconImage;

    /**
     * The to row UI component
     */
    public View toRow;

    /**
     * The amount row UI component
     */
    public View amountRow;

    /**
     * The from row UI component
     */
    public View fromRow;

    /**
     * The date row UI component
     */
    public View dateRow;

    /**
     * The dialog class used for pickers
     */
    public PickerDialog dialog;

    /**
     * Integer specifying the currently displayed sheet type
     */
    public int bottomSheetType;

    /**
     * A Payee item
     */
    public PayeeItem payeeItem;

    /**
     * An user account item
     */
    public FundingAccountItem accountItem;

    /**
     * A Date item
     */
    public BusinessDateItem dateItem;

    /**
     * A eBill object
     */
    public EBill eBill;

    /**
     * The memo watcher currently attached to the memo entry
     */
    private TextWatcher memoWatcher;

    /**
     * Returns the label for the date row, matching the configured payment model. Any model other
     * than SEND_ON or DELIVER_BY keeps the send-on label set before the switch.
     */
    public static String dateLabel() {
        String lbl = Utils.getString(R.string.billpay_sendon);
        switch (BusinessDateHelper.getPaymentModel()) {
            case SEND_ON:
                lbl = Utils.getString(R.string.billpay_sendon);
                break;
            case DELIVER_BY:
                lbl = Utils.getString(R.string.billpay_deliverby);
                break;
        }
        return lbl;
    }

    /**
     * True only when a funding account container is cached and its list has at least one entry. An
     * empty cached list counts as no accounts, so a fresh request is sent.
     */
    public static boolean hasFundingAccounts() {
        FundingAccountDataContainer dataContainer = (FundingAccountDataContainer) SessionManager.getInstance().getDataContainer(FundingAccountDataContainer.class.getName());
        return dataContainer != null && !dataContainer.getList().isEmpty();
    }

    /**
     * Sets the text of a child TextView found under parentView. The child must exist, or the call
     * fails on a null view.
     */
    public static void setViewText(View parentView, int childResource, String text) {
        TextView childView = parentView.findViewById(childResource);
        childView.setText(text);
    }

    /**
     * The on click listener to show the payee picker
     */
    public final View.OnClickListener payeeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picker type 1000 builds the payee list; the same number selects the payee branch in
            // PickerItemClickListener.
            showDialogView(createPickerView(1000));
        }
    };

    /**
     * The on click listener to show the user account picker
     */
    public final View.OnClickListener accountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picker type 1001 builds the funding account list; PickerItemClickListener uses the
            // same number.
            showDialogView(createPickerView(1001));
        }
    };

    /**
     * The on click listener for the amount row
     */
    public final View.OnClickListener amountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Open amount payments are typed into the money field. eBill payments choose from the
            // picker of amounts taken from the bill.
            if (!eBillPayment) {
                // Show the amount entry field when it is first selected / clicked
                if (amountEntry.getVisibility() != View.VISIBLE) {
                    amountEntry.setVisibility(View.VISIBLE);
                    // The first tap counts as entering an amount, so validateForm accepts the
                    // preset "0.00". The minimum amount check then decides whether it may be sent.
                    amountEntered = true;
                    amountEntry.setAmount("0.00");
                }
                amountEntry.requestFocus();

                Utils.showKeyboard(amountEntry);
            } else {
                // Ensure the keyboard closes and show the amount picker
                final IBinder token = amountEntry.getWindowToken();
                final InputMethodManager inputMethod = (InputMethodManager) Utils.appContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token is null while the entry is not attached to a window, so there
                // is no keyboard to hide.
                if (token != null) {
                    inputMethod.hideSoftInputFromWindow(token, 0);
                }
                // Picker type 1002 lists the eBill amount options.
                showDialogView(createPickerView(1002));
            }
        }
    };

    /**
     * Shows the target view inside the picker dialog.
     *
     * @param parentView, the host view for the dialog
     */
    public final void showDialogView(View parentView) {
        // A null view means the picker type matched no case in createPickerView, so nothing is
        // shown.
        if (parentView != null) {
            // One PickerDialog is created lazily and reused. Its content is replaced each time a
            // picker opens.
            if (dialog == null) {
                dialog = new PickerDialog(getActivity());
            }
            dialog.setContentView(parentView);
            dialog.show();
        }
    }

    /**
     * Initiates the date picker dialog (shown when tapping the date row)
     */
    public final void showDatePicker() {
        // Obtain the base date to use
        BusinessDate baseDate = BusinessDateHelper.getBusinessDate(businessDate);
        // With no business date for the current selection, the picker starts at today.
        Date spinnerDate = new Date();
        if (baseDate != null) {
            switch (BusinessDateHelper.getPaymentModel()) {
                case SEND_ON:
                    spinnerDate = baseDate.getPaymentDate();
                    break;
                case DELIVER_BY:
                    spinnerDate = baseDate.getExpectedDeliveryDate();
                    break;
            }
        }

        // Obtain the minimum date to use
        final BusinessDate minDate = BusinessDateHelper.getBusinessDate(-2L);
        Date minSpinnerDate = new Date();
        if (minDate != null) {
            switch (BusinessDateHelper.getPaymentModel()) {
                case SEND_ON:
                    minSpinnerDate = minDate.getPaymentDate();
                    break;
                case DELIVER_BY:
                    minSpinnerDate = minDate.getExpectedDeliveryDate();
                    break;
            }
        }
        long minDateTime = minSpinnerDate.getTime();

        // Obtain the maximum date to use
        BusinessDate maxDate = BusinessDateHelper.getBusinessDate(-1L);
        Date maxSpinnerDate = new Date();
        if (maxDate != null) {
            switch (BusinessDateHelper.getPaymentModel()) {
                case SEND_ON:
                    maxSpinnerDate = maxDate.getPaymentDate();
                    break;
                case DELIVER_BY:
                    maxSpinnerDate = maxDate.getExpectedDeliveryDate();
                    break;
            }
        }
        long maxDateTime = maxSpinnerDate.getTime();

        DatePickerDialogFragment datePickerFragment = new DatePickerDialogFragment();
        datePickerFragment.setDateChangedListener(createDateChangedListener());
        Bundle pickerArguments = new Bundle();
        pickerArguments.putLong("MIN_DATE_KEY", minDateTime);
        pickerArguments.putLong("MAX_DATE_KEY", maxDateTime);
        pickerArguments.putSerializable("INITIAL_DATE_KEY", spinnerDate);
        pickerArguments.putString("WEEK_END_ERROR_MSG_KEY", Utils.getStringForId(R.string.week_end_default_error_msg));
        datePickerFragment.setArguments(pickerArguments);
        datePickerFragment.show(
                getActivity().getSupportFragmentManager(),
                DatePickerDialogFragment.class.getSimpleName());
    }

    @Override
    public void handleErrorMessage(final Message msg) {
        SessionManager sessionManager = SessionManager.getInstance();
        // arg2 selects the cached error details and arg1 holds the network status code.
        ErrorDataContainer errorDataContainer = sessionManager.getErrorDataContainer(msg.arg2);

        // Map the network status to an error status
        ErrorStatusFactory factory = androidx.appcompat.
                widget.k_2.b0(ErrorStatusFactory.class);
        ErrorStatus errorStatus = factory.createErrorStatus(NetworkEventListener.Status.fromCode(msg.arg1), errorDataContainer);
        // A session timeout skips the error dialog and goes to the session timeout handling
        // instead.
        if (ErrorStatus.Action.SESSION_TIMEOUT == errorStatus.action) {
            handleSessionTimeout(2);
        } else {
            ErrorDialogFragment.newInstance(errorStatus, null).show(getActivity().
                            getSupportFragmentManager(),
                    ErrorDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Resets various fields and data associated with the bill payment form
     * <p>
     * This method will clear the currently selected payee, account and date.
     * It will also reset the selected amount, memo and eBill payment type.
     */
    public final void resetForm() {
        selectedPayee = null;
        // A null id falls back to the default funding account, so the form keeps a preselected
        // account after a reset.
        showFundingAccount(findFundingAccount(null));

        payeeNameView.setText("");
        payeeAccountNumberView.setText("");
        iconImage.setVisibility(View.GONE);
        // amountEntered stays as it is: the Pay tab's showPayee clears it when the next payee is
        // picked, before validateForm can read it.
        amountEntry.setVisibility(View.GONE);
        dateRow.setVisibility(View.GONE);
        dateValueView.setText("");
        memoRow.setVisibility(View.GONE);
        memoEntry.setText("");
        eBillPayment = false;
    }

    /**
     * Loads the cached funding accounts
     */
    public final void loadFundingAccounts() {
        // Obtain the funding account information
        FundingAccountDataContainer dataContainer =
                (FundingAccountDataContainer) SessionManager.getInstance().getDataContainer(FundingAccountDataContainer.class.getName());
        if (dataContainer != null) {
            fundingAccounts = dataContainer.getList();
        }
    }

    /**
     * OnActivityCreated member method to handle tasks on successful activity creation
     *
     * @param savedInstanceState, {@link Bundle} object providing instance values
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Call the super implementation
        super.onActivityCreated(savedInstanceState);

        // Set the initial state
        setState(0);

        // Initialize the bottom sheet type
        bottomSheetType = 0;

        // Request the funding accounts unless they are already cached
        if (!hasFundingAccounts()) {
            FundingAccountsInfoObj requestInfoObj =
                    new FundingAccountsInfoObj();
            sendRequestWithLoading(requestInfoObj);
        } else {
            loadFundingAccounts();
        }

        // Store a local reference to the payee list
        PayeeDataContainer dataContainer = (PayeeDataContainer)
                SessionManager.getInstance().getDataContainer(PayeeDataContainer.class.getName());
        if ((dataContainer != null)) {
            payeeList = dataContainer.getPayeeList();
        }
    }


    /**
     * The default android callback which will cause the fragment to be created
     *
     * @param inflater           {@link LayoutInflater}
     * @param container          {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return The inflated layout
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        inflater = wrapLayoutInflater(inflater);
        rootView = inflater.inflate(R.layout.bill_pay_layout, container, false);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Call the super implementation
        super.onSaveInstanceState(outState);

        // Pack the state data
        outState.putBoolean("bill_pay_date_selected", dateSelected);
        outState.putBoolean("bill_pay_amount_entered", amountEntered);
        // The amount text is saved even when amountEntered is false. restoreState only uses it
        // when that flag was saved as true.
        outState.putString("bill_pay_amount", amountEntry.getText().toString());
        outState.putLong("bill_pay_business_date", businessDate);
        outState.putBoolean("is_eBill_payment", eBillPayment);

        // Pack the currently selected billpay recipient
        if (selectedPayee != null) {
            outState.putString("bill_pay_to_id", selectedPayee.getPayeeId());
        }

        // Pack the account id (if possible)
        if (selectedAccount != null) {
            outState.putString("bill_pay_from_id",
                    selectedAccount.getFundingAccId());
        }

        // Save the currently selected dialog type (if available)
        if (dialog != null && dialog.isShowing()) {
            outState.putInt("bottom_sheet_type", bottomSheetType);
        }
    }

    /**
     * Displays the recipient (payee) information on the target layout
     *
     * @param payee, the target recipient {@link Payee}
     */
    public void showPayee(Payee payee) {
        // Ensure the payee parameter is not null
        if (payee != null) {
            // Set the record data
            selectedPayee = payee;
            // payeeItem is replaced here, so updateMemoVisibility and the confirmation dialog read
            // this payee's memo support.
            payeeItem = new PayeeItem(payee);

            payeeNameView.setText(payeeItem.getName());
            payeeAccountNumberView.setText(payeeItem.getNumber());

            if (payeeItem.hasEBill()) {
                int iconResource = R.drawable.ebill;
                String contentDescription =
                        Utils.getString(R.string.bill_pay_payee_options_e_bill);
                iconImage.setVisibility(View.VISIBLE);
                iconImage.setImageResource(iconResource);
                iconImage.setColorFilter(ThemeColors.getIconColor());
                iconImage.setContentDescription(contentDescription);
            } else {
                iconImage.setVisibility(View.GONE);
            }

            // Display the date row
            dateRow.setVisibility(View.VISIBLE);

            // Check if the memo row should be shown
            updateMemoVisibility();

            // If user has a screen reader enabled, announce the
            // selected payee.
            String accessibilityText = Utils.getString(R.string.bill_pay_to) + payeeItem.getName();

            View fromView = fromAccountNameView;
            // fromAccountNameView is used only as the view that makes the announcement.
            if (AmountAccessibilityUtils.isScreenReaderEnabled(hostContext()) && !TextUtils.isEmpty(accessibilityText)) {
                fromView.announceForAccessibility(accessibilityText);
            }
        }
    }

    /**
     * Clears the date information on the target layout
     */
    public void clearDateInfo() {
        dateValueView.setText("");
        dateInformationView.setText("");
        dateInformationView.setVisibility(View.GONE);
    }

    /**
     * Restores the current state for target {@link Bundle} object
     *
     * @param savedInstanceState, the {@link Bundle} containing instance data
     */
    public void restoreState(Bundle savedInstanceState) {
        // Extract the saved instance state
        String amountSaved = savedInstanceState.getString("bill_pay_amount", "");
        // Missing ids become empty strings, which makes findPayee return null. findFundingAccount
        // then falls back to the default account.
        String payeeId = savedInstanceState.getString("bill_pay_to_id", "");
        String accountId = savedInstanceState.getString("bill_pay_from_id", "");
        dateSelected = savedInstanceState.getBoolean("bill_pay_date_selected", false);
        boolean amountEnteredSaved =
                savedInstanceState.getBoolean("bill_pay_amount_entered", false);
        eBillPayment = savedInstanceState.getBoolean("is_eBill_payment", false);
        businessDate = savedInstanceState.getLong("bill_pay_business_date", 0L);
        // A missing key gives 0, meaning no pending picker.
        bottomSheetType = savedInstanceState.getInt("bottom_sheet_type");

        Payee selectedRecipient = findPayee(payeeId);
        // showPayee does nothing when no payee with the saved id is in the list.
        showPayee(selectedRecipient);

        // Update the selected data fields
        FundingAccount selectedUmContainer = findFundingAccount(accountId);
        showFundingAccount(selectedUmContainer);

        // Restore the amount (if available)
        if (amountEnteredSaved) {
            // A saved empty amount is skipped, so the entry stays hidden.
            setAmountIfValid(amountSaved);
        }

        // Show any pending bottom sheet(s)
        showPendingPicker();

        // Restore date picker listener (if possible)
        FragmentManager fragmentManager = getFragmentManager();
        DatePickerDialogFragment fragment =
                (DatePickerDialogFragment) fragmentManager.
                        findFragmentByTag(DatePickerDialogFragment.class.getSimpleName());
        // After recreation the restored picker has no listener of its own, so a new one is
        // attached to reach this fragment again.
        if (fragment != null) {
            // Get an instance of the fragment created from the saved state
            fragment.setDateChangedListener(createDateChangedListener());
        }
    }

    /**
     * Shows the amount entry and fills it in only when the saved text is not empty.
     */
    public final void setAmountIfValid(String savedAmount) {
        if (!TextUtils.isEmpty(savedAmount)) {
            if (amountEntry.getVisibility() != View.VISIBLE) {
                amountEntry.setVisibility(View.VISIBLE);
            }
            amountEntered = true;
            amountEntry.setAmount(savedAmount);
        }
    }

    public DatePicker.OnDateChangedListener createDateChangedListener() {
        return new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Convert the selected date to a timestamp
                GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                long selectedTime = calendar.getTime().getTime();

                // Update the business date information.
                businessDate = selectedTime;
                // The chosen day is looked up as a business date. An unknown day gives null, which
                // shows the unavailable message.
                updateDateDisplay(BusinessDateHelper.getBusinessDate(businessDate));
            }
        };
    }

    /**
     * Updates the date display depending on the current payment model
     *
     * @param businessDate, the target {@link BusinessDate} object
     */
    public void updateDateDisplay(final BusinessDate businessDate) {
        clearDateInfo();

        // dateSelected is set even when the lookup returned null.
        dateSelected = true;
        Date displayDate = new Date();
        if (businessDate != null) {
            switch (BusinessDateHelper.getPaymentModel()) {
                case SEND_ON:
                    displayDate = businessDate.getPaymentDate();
                    break;
                case DELIVER_BY:
                    displayDate = businessDate.getExpectedDeliveryDate();
                    break;
            }
        }
        dateValueView.setText(
                DateFormat.
                        getDateInstance(DateFormat.MEDIUM, Utils.getLocale()).
                        format(displayDate));

        dateInformationView.setVisibility(View.GONE);

        // Handle the payment model specific settings
        String estimatedDataMessage = "";
        // Without a business date, today is displayed with the unavailable message below it.
        if (businessDate == null) {
            estimatedDataMessage = Utils.getString(R.string.billpay_dateUnavailable);
        }
        switch (BusinessDateHelper.getPaymentModel()) {
            case SEND_ON:
                if (businessDate != null) {
                    final Date estimateDeliveryDate = businessDate.getExpectedDeliveryDate();
                    if (estimateDeliveryDate != null) {
                        // Under send-on, the expected delivery date is added as extra information.
                        // Deliver-by shows that date in the main field already, so it adds
                        // nothing.
                        estimatedDataMessage = Utils.getString(R.string.billpay_deliverby);
                        estimatedDataMessage += DateFormat.getDateInstance(DateFormat.MEDIUM, Utils.getLocale()).format(estimateDeliveryDate);
                    }
                }
                break;
            case DELIVER_BY:
                break;
        }

        if (!TextUtils.isEmpty(estimatedDataMessage)) {
            dateInformationView.setText(estimatedDataMessage);
            dateInformationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Displays the provided funding account on the target layout
     *
     * @param fundingAccount, the target {@link FundingAccount}
     */
    public final void showFundingAccount(FundingAccount fundingAccount) {
        // Ensure the funding account parameter is not null
        if (fundingAccount != null) {
            // Set the record data
            selectedAccount = fundingAccount;
            fromAccountNameView.setText(selectedAccount.getNickName());
            fromAccountNumberView.setText(selectedAccount.getProviderAccountNumber());

            // Disable the dropdown box if there is only one index
            if (1 >= fundingAccounts.size()) {
                fromRow.setEnabled(false);
                dimText(fromAccountNameView);
                dimText(fromAccountNumberView);
                TextView children = (TextView) findView(R.id.bill_pay_from_label);
                children.setText(Utils.getString(R.string.bill_pay_from));
                dimText(children);
            }

            // If user has a screen reader enabled, announce the
            // accessibility text for the application from-account.
            final String accessibilityText = Utils.getString(R.string.bill_pay_from) + fundingAccount.getNickName();

            final View fromView = fromAccountNameView;
            if (AmountAccessibilityUtils.isScreenReaderEnabled(hostContext()) && !TextUtils.isEmpty(accessibilityText)) {
                fromView.announceForAccessibility(accessibilityText);
            }
        }
    }

    /**
     * Dims the color of the target text view
     *
     * @param textView, the target {@link TextView} object
     */
    public final void dimText(final TextView textView) {
        final int color = textView.getCurrentTextColor();
        // 128 of 255 is about half opacity. The RGB of the current color is kept.
        final int alpha = 128;
        final int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        textView.setTextColor(argb);
    }

    public void showPendingPicker() {
        // Have any picker(s) be shown
        if (bottomSheetType > 0) {
            showDialogView(createPickerView(bottomSheetType));
        }
    }

    /**
     * Shows the memo row if the selected payee supports a memo
     */
    public final void updateMemoVisibility() {
        // Clear the memo text
        memoEntry.setText("");
        memoRow.setVisibility(View.GONE);

        // Check if the memo row should be shown
        if (payeeItem != null && payeeItem.supportsMemo()) {
            memoRow.setVisibility(View.VISIBLE);
            // A new watcher is added each time a memo-capable payee is shown, and the earlier one is
            // removed first.
            memoEntry.removeTextChangedListener(memoWatcher);
            memoWatcher = createMemoWatcher();
            memoEntry.addTextChangedListener(memoWatcher);
        }
    }

    /**
     * Obtains a {@link TextWatcher} instance to be used when validating the memo entry UI component
     *
     * @return A {@link TextWatcher} instance to be used when validating the memo entry UI component
     */
    public TextWatcher createMemoWatcher() {
        return new TextWatcher() {
            // Holds the text from before the latest edit, so an invalid edit can be rolled back.
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Track the entered text
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();
                if (!TextUtils.isEmpty(text) && !BillPayManager.isValidMemo(text)) {
                    // The watcher is detached while the text is rewritten, so the rollback does
                    // not trigger itself again. append puts the cursor at the end.
                    memoEntry.removeTextChangedListener(this);
                    memoEntry.setText("");
                    memoEntry.append(previousText);
                    memoEntry.addTextChangedListener(this);
                }
            }
        };
    }

    /**
     * Obtains a {@link View.OnClickListener} instance that opens the date picker
     *
     * @return A {@link View.OnClickListener} instance that opens the date picker
     */
    public View.OnClickListener createDateClickListener() {
        return new DateClickListener(this);
    }

    /**
     * Obtains a {@link DialogInterface.OnClickListener} instance to be used when the payment is confirmed
     *
     * @return A {@link DialogInterface.OnClickListener} instance to be used when the payment is confirmed
     */
    public DialogInterface.OnClickListener createConfirmListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Close the current dialog & submit the payment
                dismissCurrentDialog();
                submitPayment();
            }
        };
    }

    /**
     * Obtains a {@link AdapterView.OnItemClickListener} instance to be used when a picker item has been selected
     *
     * @param pickerType, the target picker type
     * @return A {@link AdapterView.OnItemClickListener} instance to be used when a picker item has been selected
     */
    public AdapterView.OnItemClickListener createPickerItemListener(final int pickerType) {
        // The same pickerType ties the click back to the list the picker was built from.
        return new PickerItemClickListener(this, pickerType);
    }

    /**
     * Builds the picker view for the target picker type
     *
     * @param pickerType, the picker type (1000 payee, 1001 account, 1002 eBill amount)
     */
    public final View createPickerView(final int pickerType) {
        View cardPickerView = null;

        // Obtain the picker parameters
        PickerViewBuilder pickerBuilder = new PickerViewBuilder(getActivity());
        pickerBuilder.itemClickListener = createPickerItemListener(pickerType);

        switch (pickerType) {
            case 1000:
                // Obtain the list items
                ArrayList payeeItems = new ArrayList<>();
                if (payeeList != null) {
                    for (final Payee payee : payeeList) {
                        payeeItems.add(new PayeeItem(payee));
                    }
                }

                // Build the picker view
                String paySelectedTitleResource = Utils.getString(R.string.bill_pay_to);
                cardPickerView = pickerBuilder.buildView(
                        R.layout.bill_pay_payee_picker_layout,
                        paySelectedTitleResource,
                        payeeItems);
                break;
            case 1001:
                // Obtain the list items
                ArrayList userAccountItems = new ArrayList<>();
                if (fundingAccounts != null) {
                    for (final FundingAccount accountContainer : fundingAccounts) {
                        userAccountItems.add(new FundingAccountItem(accountContainer));
                    }
                }

                // Build the picker view
                String userAccountTitleResource = Utils.getString(R.string.bill_pay_from);
                cardPickerView = pickerBuilder.buildView(
                        R.layout.bill_pay_account_picker_layout,
                        userAccountTitleResource,
                        userAccountItems);
                break;
            case 1002:
                // Obtain an array of the eBill amount options
                ArrayList<AmountOptionItem> amountPickerList = buildEBillAmountOptions();
                ArrayList eBillAmountOptions = new ArrayList<>();

                for (AmountOptionItem item : amountPickerList) {
                    eBillAmountOptions.add(item);
                }

                // Build the picker view
                String eBillTitleResource = null;
                cardPickerView = pickerBuilder.buildView(
                        R.layout.bill_pay_amount_picker_layout,
                        eBillTitleResource,
                        eBillAmountOptions);
                break;
        }
        return cardPickerView;
    }

    /**
     * Builds & returns the eBill amount options
     * <p>
     * Please note that a null or uninitialized eBill field will return an empty array.
     *
     * @return Arraylist containing the eBill amount options
     */
    public final ArrayList<AmountOptionItem> buildEBillAmountOptions() {
        // With no eBill, the list stays empty and the picker has no rows.
        ArrayList<AmountOptionItem> returnVal =
                new ArrayList<>();

        // Use the eBill payment to derive the options
        if (eBill != null) {
            ArrayList<String> eBillAmountData = new ArrayList<>();

            String receiveDate = eBill.getReceivedDate();
            String billId = eBill.getBillId();
            String paymentStatus = eBill.getPaymentStatus();
            String dueDate = eBill.getDueDate();
            String minDueAmount = eBill.getMinDueAmount();
            String dueAmount = eBill.getDueAmount();
            String payeeName = eBill.getPayeeName();

            // Build the eBill amount options list
            ArrayList<AmountOptionItem> eBillAmountOptions = new ArrayList<>();


            String minimumDueAmount = "";
            if (!TextUtils.isEmpty(minDueAmount)) {
                minimumDueAmount = Utils.formatCurrency(minDueAmount);
            }

            String totalDueAmount = "";
            if (!TextUtils.isEmpty(dueAmount)) {
                totalDueAmount = Utils.formatCurrency(dueAmount);
            }

            String balanceAmount = eBill.getBalanceAmount();
            if (!TextUtils.isEmpty(balanceAmount)) {
                balanceAmount = Utils.formatCurrency(balanceAmount);
            }

            // Add the parsed items
            if (!TextUtils.isEmpty(minimumDueAmount)) {
                String amountOption = Utils.getString(
                        R.string.bill_pay_ebill_payment_amount_option_due);
                eBillAmountOptions.add(new AmountOptionItem(amountOption, minimumDueAmount));
            }

            if (!TextUtils.isEmpty(totalDueAmount)) {
                String amountOption = Utils.getString(
                        R.string.bill_pay_ebill_payment_amount_option_total);
                eBillAmountOptions.add(new AmountOptionItem(amountOption, totalDueAmount));
            }

            if (!TextUtils.isEmpty(balanceAmount)) {
                String amountOption = Utils.getString(
                        R.string.bill_pay_ebill_payment_amount_option_balance);
                eBillAmountOptions.add(new AmountOptionItem(amountOption, balanceAmount));
            }

            // Add the entry for the other amount option
            String otherAmountOption = Utils.getString(
                    R.string.bill_pay_ebill_payment_amount_option_other);
            // The "other" option has an empty amount and is always present when an eBill is set.
            eBillAmountOptions.add(new AmountOptionItem(otherAmountOption, ""));

            returnVal = eBillAmountOptions;
        }
        return returnVal;
    }

    /**
     * Obtains the registered payee with the target id
     *
     * @param payeeId , the payee to look up
     * @return the matching {@link Payee}, otherwise null
     */
    public final Payee findPayee(final String payeeId) {
        Payee returnObj = null;

        // Initiate the search for the target payee
        if (payeeList != null && !TextUtils.isEmpty(payeeId)) {
            for (Payee payee : payeeList) {
                // Check if the id values match
                if (payeeId.equals(payee.getPayeeId())) {
                    returnObj = payee;
                    break;
                }
            }
        }
        return returnObj;
    }

    /**
     * Obtains the registered funding account with the target id, or the default account when no id is given
     *
     * @param userAccountId , the user account to look up
     * @return the matching {@link FundingAccount}, otherwise null
     */
    public final FundingAccount findFundingAccount(final String userAccountId) {
        FundingAccount returnObj = null;

        // Initiate the search for the target funding account
        if (fundingAccounts != null) {
            // An empty id means no account was chosen, so the default account is returned.
            if (!TextUtils.isEmpty(userAccountId)) {
                for (FundingAccount accountContainer : fundingAccounts) {
                    // Check if the id values match
                    if (userAccountId.equals(accountContainer.getFundingAccId())) {
                        returnObj = accountContainer;
                        break;
                    }
                }
            } else {
                returnObj = getDefaultFundingAccount();
            }
        }
        return returnObj;
    }

    /**
     * Obtains the current default funding account
     * <p>
     * Returns the only account when exactly one is registered, otherwise
     * the account flagged as default.
     *
     * @return A {@link FundingAccount} instance if successful, otherwise null
     */
    public final FundingAccount getDefaultFundingAccount() {
        FundingAccount returnObj = null;

        // Verify if any accounts are registered
        if (fundingAccounts != null) {
            // Check if only one account is registered
            if (1 == fundingAccounts.size()) {
                returnObj = fundingAccounts.get(0);
            } else {
                // Traverse through the list & look for the default account
                for (FundingAccount accountContainer : fundingAccounts) {
                    if (accountContainer.isDefault()) {
                        returnObj = accountContainer;
                        break;
                    }
                }
            }
        }
        return returnObj;
    }

    /**
     * Builds the request info object for schedule payment service
     *
     * @param userAccount , the funding account to debit
     * @param payeeId     , the target payee
     * @param amount      , the amount to payment to the payee
     * @param date        , the date when the payment will be made
     * @param memo        , a memo associated with the payment (this is optional)
     * @param applicantId , the eBill id the payment applies to (this is optional)
     */
    public void schedulePayment(
            final String userAccount,
            final String payeeId,
            final String amount,
            final Date date,
            final String memo,
            final String applicantId) {
        // Parse the payment `date` into an acceptable date format
        String paymentDateString = DateFormatter.format(date);

        // Determine the `eBillId` value
        String billPayApplicantId = !TextUtils.isEmpty(applicantId) ? applicantId : null;

        // Assign the current payment memo
        String paymentMemo = !TextUtils.isEmpty(memo) ? memo : null;

        // Initiate a service request
        SchedulePaymentInfoObj requestInfoObj = new SchedulePaymentInfoObj(
                userAccount,
                payeeId,
                amount,
                paymentDateString,
                paymentMemo,
                billPayApplicantId);
        sendRequestWithLoading(requestInfoObj);
    }

    /**
     * Dialog builder method which extends on {@link SessionFragment#buildDialog(int)}
     *
     * @param dialogId, the dialog identifier to be built
     * @return An instance of the {@link Dialog} object
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final Dialog buildDialog(int dialogId) {
        AlertDialog dialog;

        // Assign the current dialog type
        SessionFragment.Companion.setCurrentDialogId(dialogId);

        switch (dialogId) {
            // 1001 is the payment confirmation dialog. selectedPayee and selectedAccount must be
            // set, as validateForm makes sure.
            case 1001:
                // Get the current activity reference
                FragmentActivity currentActivity = getActivity();

                // Build the dialog builder
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);

                // Obtain the dialog view
                View dialogView = LayoutInflater.from(currentActivity).
                        inflate(R.layout.bill_pay_make_payment_confirmation_dialog, null);

                // Render the dialog data
                payeeItem = new PayeeItem(selectedPayee);
                accountItem =
                        new FundingAccountItem(selectedAccount);
                // dateItem holds the business date used later by submitPayment, so the confirmed
                // date is the one sent.
                dateItem = new BusinessDateItem(BusinessDateHelper.getBusinessDate(businessDate));

                // Info area
                setViewText(dialogView,
                        R.id.bill_pay_dialog_to_payee_name,
                        payeeItem.getName());
                setViewText(dialogView,
                        R.id.bill_pay_dialog_payee_to_account_number,
                        payeeItem.getNumber());
                setViewText(dialogView,
                        R.id.bill_pay_dialog_from_account_name,
                        accountItem.getName());
                setViewText(dialogView,
                        R.id.bill_pay_dialog_from_account_number,
                        accountItem.getNumber());
                setViewText(dialogView,
                        R.id.bill_pay_dialog_date_value,
                        DateFormat.getDateInstance(DateFormat.MEDIUM, Utils.getLocale()).format(dateItem.getDate()));
                setViewText(dialogView,
                        R.id.bill_pay_dialog_date_label,
                        BillPayFragment.dateLabel());

                // The displayed amount is the raw text from the entry.
                String amount = amountEntry.getText().toString();
                setViewText(dialogView,
                        R.id.bill_pay_dialog_amount_value,
                        amount);

                // The delivery date is only shown for the send-on payment model
                String estimateDeliveryDate;
                Date expectedDeliveryDate;
                if (BusinessDateHelper.getPaymentModel() == BillPayConfiguration.BillPayPaymentModel.SEND_ON
                        && dateItem.businessDate != null
                        && (expectedDeliveryDate = dateItem.businessDate.getExpectedDeliveryDate()) != null) {
                    estimateDeliveryDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Utils.getLocale())
                            .format(expectedDeliveryDate);
                } else {
                    estimateDeliveryDate = "";
                }

                // Expose the deliverby date row (if necessary)
                if (!TextUtils.isEmpty(estimateDeliveryDate)) {
                    LinearLayout deliveryDateRow = dialogView.
                            findViewById(R.id.bill_pay_dialog_deliver_by_date_row);
                    deliveryDateRow.setVisibility(View.VISIBLE);
                    setViewText(
                            dialogView,
                            R.id.bill_pay_dialog_deliver_by_date_value,
                            estimateDeliveryDate);
                }

                // Expose the memo row (if possible)
                LinearLayout memoViewRow =
                        dialogView.findViewById(R.id.bill_pay_dialog_memo_row);
                memoViewRow.setVisibility(View.GONE);
                String memoText = memoEntry.getText().toString();
                if (payeeItem != null && payeeItem.supportsMemo() &&
                        !TextUtils.isEmpty(memoText)) {
                    memoViewRow.setVisibility(View.VISIBLE);
                    setViewText(dialogView,
                            R.id.bill_pay_dialog_memo_text,
                            memoText);
                }

                // Build the dialog
                builder.setView(dialogView);

                /* Set the dialog attributes */
                String titleText = Utils.getString(R.string.bill_pay_confirmation_title);
                builder.setTitle(titleText);
                // The dialog cannot be cancelled; only Yes or No close it.
                builder.setCancelable(false);
                builder.setPositiveButton(Utils.getString(R.string.AlertButton_Yes), createConfirmListener());
                builder.setNegativeButton(Utils.getString(R.string.AlertButton_No), new BackClickListener(this));

                // Obtain the required dialog
                return builder.create();
            // 1002 tells the user the amount is below the configured minimum.
            case 1002:
                // Get the current activity reference
                currentActivity = getActivity();

                // build the dialog with the specified parameters
                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(currentActivity);
                alertBuilder.setTitle(Utils.getString(R.string.Dialog_Information_Title));

                //Obtain the mininum amount
                String minAmt = "0";
                final BillPayConfiguration.BillPaymentRulesConfig billPaymentRules =
                        d_2.t(BillPayConfiguration.class).getRules();
                if (null != billPaymentRules) {
                    minAmt = billPaymentRules.getMinimum();
                }
                // The minimum is parsed and turned back into a string before formatting, so the
                // message shows it as a currency value.
                final float minAmtFloat = Utils.parseAmount(minAmt);
                alertBuilder.setMessage(Utils.getFormattedString(
                        R.string.Invalid_ammount_filled,
                        Utils.formatCurrency(Float.toString(minAmtFloat))));
                alertBuilder.setPositiveButton(Utils.getString(R.string.AlertButton_OK), new RetryDialogClickListener(this));

                // Obtain the required dialog
                dialog = alertBuilder.create();
                break;
            default:
                return (super.buildDialog(dialogId));
        }
        return dialog;
    }

    /**
     * Initiates a payment request
     */
    public final void submitPayment() {
        final String amount = amountEntry.getText().toString();

        // Determine the eBill identifier to be used (if possible)
        String eBillId = "";
        if (eBillPayment && eBill != null) {
            eBillId = eBill.getBillId();
        }

        // submitPayment reads the items set by the confirmation dialog, so it must only run after
        // that dialog was built.
        final FundingAccount fundingAccount = accountItem.account;
        final String userAccountId = fundingAccount != null ? fundingAccount.getFundingAccId() : "";
        // Missing ids are sent as empty strings.
        final String payeeId = payeeItem.payee != null ? payeeItem.payee.getPayeeId() : "";
        final Date date = dateItem.getDate();
        final String memo = memoEntry.getText().toString();

        // Initiate a payment
        schedulePayment(userAccountId, payeeId, amount, date, memo, eBillId);
    }

    /**
     * Obtains a boolean value representing whether or not the target request is valid
     *
     * @return boolean representing if the target request is valid
     */
    public final boolean validateForm() {
        boolean result;

        // Determine if the current pre-requisite criteria are met
        if (selectedPayee == null) {
            toRow.performClick();
            result = false;
        } else if (selectedAccount == null) {
            fromRow.performClick();
            result = false;
        } else if (!amountEntered) {
            amountRow.performClick();
            result = false;
        } else {
            BillPayConfiguration.BillPaymentRulesConfig billPaymentRules = d_2.t(BillPayConfiguration.class).getRules();
            // Without payment rules, the minimum is "0".
            final String minAmt = null != billPaymentRules ? billPaymentRules.getMinimum() : "0";
            final float minAmtFloat = Utils.parseAmount(minAmt);
            final float amountFloat = Utils.parseAmount(amountEntry.getText().toString());

            if (amountFloat < minAmtFloat) {
                displayDialog(1002);
                result = false;
            } else {
                // The date only has to be entered when it is required
                boolean isDateEntered = !(BillPayManager.isDateRequired() && TextUtils.isEmpty(dateValueView.getText()));

                if (!isDateEntered) {
                    dateRow.performClick();
                    result = false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Builds the request information object for the {@link BusinessDate} collection endpoint service
     *
     * @param payeeId        the target payee id
     * @param sessionManager , the associated {@link SessionManager} object
     */
    public final BillPayBaseInfoObj buildBusinessDateRequest(
            final String payeeId,
            final SessionManager sessionManager) {
        // Purge the business date container
        if (sessionManager.getDataContainer(BusinessDateDataContainer.class.getName()) != null) {
            sessionManager.removeDataContainer(BusinessDateDataContainer.class.getName());
        }

        // Obtain the current local date / calendar info
        final GregorianCalendar calendar = new GregorianCalendar();
        final String startDate = DateFormatter.format(calendar.getTime());
        // The request covers one year starting today, in local time.
        calendar.add(Calendar.YEAR, 1);
        final String endDate = DateFormatter.format(calendar.getTime());

        // Request the collection of business dates
        return new BusinessDateInfoObj(payeeId, startDate, endDate);
    }

    /**
     * Handles instantiation of member variables and other required fields
     * <p>
     * The Bill Pay Fragment class has some required views and controls. This helper
     * method will be used to obtain references to those components.
     * </p>
     */
    public void bindViews(View base) {
        // Obtain the amount money control
        memoRow = base.findViewById(R.id.bill_pay_memo_row);
        memoEntry = base.findViewById(R.id.bill_pay_memo_entry);

        payeeNameView = base.findViewById(R.id.bill_pay_to_payee_name);
        amountEntry = base.findViewById(R.id.bill_pay_amount_entry);
        fromAccountNameView = base.findViewById(R.id.bill_pay_from_account_name);
        payeeAccountNumberView = base.findViewById(R.id.bill_pay_payee_to_account_number);
        fromAccountNumberView = base.findViewById(R.id.bill_pay_from_account_number);

        // Obtain the date view(s)
        TextView dateLabelView = base.findViewById(R.id.bill_pay_date_label);
        dateValueView = base.findViewById(R.id.bill_pay_date_value);
        dateInformationView = base.findViewById(R.id.bill_pay_date_information);

        iconImage = base.findViewById(R.id.image_icon);

        // set the min max value.
        // min will be 0 and max will be the configured maximum amount
        BillPayConfiguration.BillPaymentRulesConfig rules =
                d_2.t(BillPayConfiguration.class).getRules();
        String minValue = "0";
        // Without rules, the maximum is 100000000. The minimum filter is always 0, while
        // validateForm checks the configured minimum.
        String maxValue = "" + 100000000f;
        if (rules != null) {
            maxValue = rules.getMaximum();
        }
        amountEntry.setMinMaxFilter(minValue, maxValue);

        // The label text is fixed when the view is bound, so a later change of payment model is
        // not shown.
        dateLabelView.setText(dateLabel());

        // Track the UI state
        toRow = base.findViewById(R.id.bill_pay_to_row);
        amountRow = base.findViewById(R.id.bill_pay_amount_row);
        fromRow = base.findViewById(R.id.bill_pay_from_row);
        dateRow = base.findViewById(R.id.bill_pay_date_row);

        BannerLayout banner = base.findViewById(R.id.banner);
        banner.setBannerActionLabel(Utils.getString(R.string.bill_pay_unpaid_bills_action));

        // set listeners
        amountRow.setOnClickListener(amountClickListener);
        toRow.setOnClickListener(payeeClickListener);
        fromRow.setOnClickListener(accountClickListener);
        // Opening the date picker from the row runs through DateClickListener.
        dateRow.setOnClickListener(createDateClickListener());
    }
}
