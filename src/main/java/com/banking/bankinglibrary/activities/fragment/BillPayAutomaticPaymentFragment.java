/*
 * Builds and saves the automatic payment for one payee. On creation it requests the payee's
 * existing rules and, unless they are already held, the funding accounts. dispatchMessage handles
 * the replies: it builds paymentRuleViewModel from the rule stored in the session, or a new rule
 * starting tomorrow, and then matches that rule's account. The two replies can arrive in either
 * order, so matchFundingAccount and refreshState run after each one. Sub-screens edit the rule and
 * onResume redraws it. save checks the amount minimum and submits the rule, and the reply to that
 * closes the screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import androidx.sqlite.db.framework.d_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentAmountConfigurationActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentDateActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentEmailActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentEndConfigurationsActivity;
import com.banking.bankinglibrary.components.DatePickerDialogFragment;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.components.PickerDialog;
import com.banking.bankinglibrary.components.PickerViewBuilder;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.FundingAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayPaymentRulesInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPaySubmitPaymentRuleInfoObj;
import com.banking.bankinglibrary.model.request.beans.FundingAccountsInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayAutomaticRuleViewModel;
import com.banking.bankinglibrary.viewmodel.BillPayPaymentRuleViewModel;
import com.banking.bankinglibrary.viewmodel.BillPayRecurringRuleViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import app.core.BillPayManager;
import app.core.DateFormatter;
import session.SessionManager;

/**
 * Sets up the automatic payment of a payee ("payeeId"): the account it pays from and either a
 * fixed amount on a schedule (frequency, start date, end) or, for a payee that sends eBills, its
 * eBills as they come (which amount, and when); an e-mail can be told of each payment. The parts
 * that have a screen of their own change the shared rule (BillPayPaymentRuleViewModel).
 */
public class BillPayAutomaticPaymentFragment extends SessionFragment {

    /** The request code with which the screens for a part of the rule are opened. */
    public static int staticValue = 110;

    public Payee payee;
    /**
     * Null until the rules reply arrives. The text watcher, onResume, validateForm and the
     * accounts reply check for that, while save and the date and frequency actions expect it set.
     */
    public BillPayPaymentRuleViewModel paymentRuleViewModel;
    /** The same rule, as the frequency picker reads it. */
    public BillPayPaymentRuleViewModel ruleHolder;
    /**
     * Null until loaded from the session, and until then taps on the from row do nothing.
     */
    public List<FundingAccount> fundingAccounts;
    /**
     * The picker that is currently open, kept so closeAccountSelector can dismiss it. Null when no
     * picker is open.
     */
    public PickerDialog selector;
    public MoneyControl amountEntry;
    public CheckBox eBillRule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_automatic_payment_layout, container, false);
        payee = BillPayManager.findPayee(hostIntent().getStringExtra("payeeId"));
        BillPayFragment.setViewText(rootView, R.id.bill_pay_payee_name, payee.getPayeeName());
        amountEntry = rootView.findViewById(R.id.bill_pay_amount_entry);
        eBillRule = rootView.findViewById(R.id.bill_pay_auto_pay_ebill);
        // The eBill choice is offered only while the payee's eBills are active. Otherwise the rule
        // keeps the type it was loaded with.
        eBillRule.setVisibility(payee.getEBillStatus() == Payee.EBillStatus.ACTIVE ? View.VISIBLE : View.GONE);
        // Checking switches the rule type and redraws the screen. refreshState calls setChecked
        // with the value already shown, and CheckBox does not notify the listener when the state
        // is unchanged, so there is no loop.
        eBillRule.setOnCheckedChangeListener((button, checked) -> {
            paymentRuleViewModel.paymentRule.setRuleType(checked ? PaymentRule.RuleType.EBILL : PaymentRule.RuleType.RECURRING);
            refreshState();
        });
        rootView.findViewById(R.id.bill_pay_from_row).setOnClickListener(v -> {
            if (fundingAccounts == null) {
                return;
            }
            // Each row is the nickname and provider account number, in the same order as
            // fundingAccounts.
            ArrayList<String> names = new ArrayList<>();
            for (FundingAccount account : fundingAccounts) {
                names.add(account.getNickName() + " " + account.getProviderAccountNumber());
            }
            showSelector(Utils.getString(R.string.bill_pay_from), names, new BillPayFundingAccountItemClickListener(this));
        });
        // The same frequencies array is read by RecurringRuleFrequencyEnum ordinal in
        // updateFrequencyViews, so its order must match the enum.
        rootView.findViewById(R.id.bill_pay_auto_pay_frequency_row).setOnClickListener(v -> showSelector(
                Utils.getString(R.string.bill_pay_frequency_label),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.bill_pay_frequencies))),
                new BillPayFrequencyItemClickListener(this)));
        rootView.findViewById(R.id.bill_pay_date_row).setOnClickListener(v -> showStartDatePicker());
        // Each sub-screen receives the payeeId and is opened for a result with staticValue. It
        // edits the rule itself, and onResume shows the changes on return.
        rootView.findViewById(R.id.bill_pay_auto_pay_end_row).setOnClickListener(v -> open(BillPayAutomaticPaymentEndConfigurationsActivity.class));
        rootView.findViewById(R.id.bill_pay_auto_pay_amount_option_row).setOnClickListener(v -> open(BillPayAutomaticPaymentAmountConfigurationActivity.class));
        rootView.findViewById(R.id.bill_pay_auto_pay_date_option_row).setOnClickListener(v -> open(BillPayAutomaticPaymentDateActivity.class));
        rootView.findViewById(R.id.bill_pay_auto_pay_email_row).setOnClickListener(v -> open(BillPayAutomaticPaymentEmailActivity.class));
        amountEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before the rule arrives is ignored. After that, each change copies the
                // control's displayAmount into the rule and rechecks the save button, so the
                // button follows the amount as it is typed.
                if (paymentRuleViewModel != null) {
                    paymentRuleViewModel.paymentRule.setAmount(amountEntry.displayAmount);
                    validateForm();
                }
            }
        });
        rootView.findViewById(R.id.bill_pay_button).setOnClickListener(v -> save());
        // Only the rules request uses the loading variant. Its reply later dismisses the current
        // dialog.
        BillPayPaymentRulesInfoObj rules = new BillPayPaymentRulesInfoObj();
        rules.setPayeeId(payee.getPayeeId());
        sendRequestWithLoading(rules);
        // If the accounts are already known to BillPayFragment, they are read from the session at
        // once. Otherwise they are fetched, and the accounts branch of dispatchMessage loads them.
        if (BillPayFragment.hasFundingAccounts()) {
            loadFundingAccounts();
        } else {
            sendRequest(new FundingAccountsInfoObj());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws after returning from a sub-screen, since those change the rule outside this
        // fragment. Skipped while the rule has not arrived.
        if (paymentRuleViewModel != null) {
            refreshState();
        }
    }

    private void open(Class<?> screen) {
        startActivityForResult(new Intent(getActivity(), screen).putExtra("payeeId", payee.getPayeeId()), staticValue);
    }

    private void showSelector(String title, ArrayList<?> items, AdapterView.OnItemClickListener listener) {
        PickerViewBuilder builder = new PickerViewBuilder(getActivity());
        builder.itemClickListener = listener;
        // A new dialog replaces the field each time, so only the latest picker can be dismissed
        // through it.
        selector = new PickerDialog(getActivity());
        selector.setContentView(builder.buildView(R.layout.bill_pay_account_picker_layout, title, items));
        selector.show();
    }

    private void showStartDatePicker() {
        DatePickerDialogFragment picker = new DatePickerDialogFragment();
        // The picked day is formatted by DateFormatter into the rule's start date and the screen
        // is redrawn. The picker opens on the recurring view model's start date.
        picker.setDateChangedListener((view, year, month, day) -> {
            paymentRuleViewModel.paymentRule.setStartDate(DateFormatter.format(new GregorianCalendar(year, month, day).getTime()));
            refreshState();
        });
        Bundle arguments = new Bundle();
        arguments.putSerializable("INITIAL_DATE_KEY", paymentRuleViewModel.recurringRuleViewModel.getStartDate());
        arguments.putString("WEEK_END_ERROR_MSG_KEY", Utils.getStringForId(R.string.week_end_default_error_msg));
        picker.setArguments(arguments);
        picker.show(getParentFragmentManager(), DatePickerDialogFragment.class.getSimpleName());
    }

    public void loadFundingAccounts() {
        fundingAccounts = ((FundingAccountDataContainer) SessionManager.getInstance()
                .getDataContainer(FundingAccountDataContainer.class.getName())).getList();
    }

    /** The rule's account, once both the rule and the accounts are known. */
    private void matchFundingAccount() {
        // Runs only when the rule and the accounts are both present and no account is set yet, so
        // a later call keeps an account already chosen. If no id matches the rule's funding
        // account id, the account stays null and the from row shows "".
        if (paymentRuleViewModel != null && fundingAccounts != null && paymentRuleViewModel.fundingAccount == null) {
            for (FundingAccount account : fundingAccounts) {
                if (account.getFundingAccId().equals(paymentRuleViewModel.paymentRule.getFundingAccountId())) {
                    paymentRuleViewModel.setFundingAccount(account);
                }
            }
        }
    }

    /**
     * Only closes the open picker.
     */
    public void prepareFrequencyUpdate() {
        closeAccountSelector();
    }

    public void closeAccountSelector() {
        if (selector != null) {
            selector.dismiss();
            selector = null;
        }
    }

    public void updateFrequencyViews() {
        // Reads ruleHolder, which dispatchMessage points at the same view model as
        // paymentRuleViewModel. The label is the frequencies entry at the enum's ordinal, or ""
        // when no frequency is chosen.
        BillPayRecurringRuleViewModel.RecurringRuleFrequencyEnum frequency = ruleHolder.recurringRuleViewModel.selectedFrequency;
        BillPayFragment.setViewText(rootView, R.id.bill_pay_auto_pay_frequency_value, frequency == null ? "" : getResources().getStringArray(R.array.bill_pay_frequencies)[frequency.ordinal()]);
    }

    public void updateFundingAccountView() {
        FundingAccount account = paymentRuleViewModel.fundingAccount;
        BillPayFragment.setViewText(rootView, R.id.bill_pay_from_account_name, account == null ? "" : account.getNickName());
    }

    /** Shows the whole rule again and checks whether it can be saved. */
    public void refreshState() {
        // Shows exactly one of the recurring and eBill groups, depending on the rule type.
        PaymentRule rule = paymentRuleViewModel.paymentRule;
        boolean eBill = rule.getRuleType() == PaymentRule.RuleType.EBILL;
        eBillRule.setChecked(eBill);
        rootView.findViewById(R.id.bill_pay_auto_pay_recurring_group).setVisibility(eBill ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.bill_pay_auto_pay_ebill_group).setVisibility(eBill ? View.VISIBLE : View.GONE);
        updateFundingAccountView();
        updateFrequencyViews();
        BillPayFragment.setViewText(rootView, R.id.bill_pay_date_value, DateFormatter.format(rule.getStartDate(), "MM/dd/yyyy"));
        // The end text is the first that applies: the end date, then the payment count, then the
        // end type's label. If none applies it is null. For example, count "12" with no end date
        // shows the after-payments text with 12. The end type is looked up with
        // RecurringRuleUntilEnum.valueOf, so it has to be one of that enum's names.
        BillPayFragment.setViewText(rootView, R.id.bill_pay_auto_pay_end_value, rule.getEndDate() != null ? DateFormatter.format(rule.getEndDate(), "MM/dd/yyyy")
                : rule.getPaymentCount() != null ? Utils.getFormattedString(R.string.bill_pay_end_after_payments, rule.getPaymentCount())
                : rule.getEndType() != null ? getResources().getStringArray(R.array.bill_pay_end_options)[BillPayRecurringRuleViewModel.RecurringRuleUntilEnum.valueOf(rule.getEndType()).ordinal()] : null);
        // The amount type must be one of AMOUNT_TYPES, whose positions match the entries of the
        // amount options array.
        BillPayFragment.setViewText(rootView, R.id.bill_pay_auto_pay_amount_option_value, rule.getAmountType() != null
                ? getResources().getStringArray(R.array.bill_pay_amount_options)[BillPayAutomaticPaymentAmountConfigurationFragment.AMOUNT_TYPES.indexOf(rule.getAmountType())] : null);
        // A priorDays equal to ON_DUE_DATE shows the on-due text. Any other value shows the
        // prior-days text with that value, and null shows nothing.
        BillPayFragment.setViewText(rootView, R.id.bill_pay_auto_pay_date_option_value, rule.getPriorDays() == null ? null
                : BillPayAutomaticRuleViewModel.ON_DUE_DATE.equals(rule.getPriorDays()) ? Utils.getString(R.string.bill_pay_payment_date_option_on_due)
                : Utils.getFormattedString(R.string.bill_pay_payment_date_option_prior_days, rule.getPriorDays()));
        BillPayFragment.setViewText(rootView, R.id.bill_pay_auto_pay_email_value, rule.getEmail());
        validateForm();
    }

    public void validateForm() {
        // Enabled only once the rule exists and isComplete returns true.
        rootView.findViewById(R.id.bill_pay_button).setEnabled(paymentRuleViewModel != null && paymentRuleViewModel.isComplete());
    }

    public void focusOnView(int id) {
        View view = rootView.findViewById(id);
        view.requestFocus();
        // For the amount layout, focus moves on to amountEntry and the keyboard is shown for it.
        if (id == R.id.auto_pay_amount_layout) {
            amountEntry.requestFocus();
            Utils.showKeyboard(amountEntry);
        }
    }

    /** A fixed amount below the bill-pay minimum is refused (dialog 1101) before anything is sent. */
    public void save() {
        PaymentRule rule = paymentRuleViewModel.paymentRule;
        BillPayConfiguration.BillPaymentRulesConfig limits = d_2.t(BillPayConfiguration.class).getRules();
        // Only recurring rules are checked against the minimum. eBill rules, missing limits or a
        // missing minimum skip the check. Both values are compared as BigDecimal, so an amount of
        // "9.5" against a minimum of "10" compares below and is refused.
        if (rule.getRuleType() == PaymentRule.RuleType.RECURRING && limits != null && limits.getMinimum() != null
                && new BigDecimal(rule.getAmount()).compareTo(new BigDecimal(limits.getMinimum())) < 0) {
            displayDialog(1101);
            return;
        }
        BillPaySubmitPaymentRuleInfoObj infoObj = new BillPaySubmitPaymentRuleInfoObj();
        infoObj.setPayeeId(payee.getPayeeId());
        infoObj.setRule(rule);
        // The view model's creatingNewRule is passed on to the request unchanged.
        infoObj.setCreatingNewRule(paymentRuleViewModel.creatingNewRule);
        sendRequestWithLoading(infoObj);
    }

    @Override
    public Dialog buildDialog(int id) {
        if (id == 1101) {
            // Read again here rather than passed in. save shows this dialog only after it has
            // found a minimum.
            String minimum = d_2.t(BillPayConfiguration.class).getRules().getMinimum();
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.Dialog_Information_Title)
                    .setMessage(Utils.getFormattedString(R.string.Invalid_ammount_filled, Utils.formatCurrency(minimum)))
                    .setPositiveButton(R.string.AlertButton_OK, new BillPayAutomaticPaymentDialogListener(this))
                    .create();
        }
        return super.buildDialog(id);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Replies are told apart by arg1 and arg2. This branch reads the rule that the session
        // holds under PaymentRule's class name plus the payee id.
        if (msg.arg1 == 2002 && msg.arg2 == 1091) {
            dismissCurrentDialog();
            PaymentRule rule = (PaymentRule) SessionManager.getInstance().getDataContainer(PaymentRule.class.getName() + payee.getPayeeId());
            paymentRuleViewModel = new BillPayPaymentRuleViewModel(payee.getPayeeId(), rule);
            ruleHolder = paymentRuleViewModel;
            // No stored rule means a new one, whose start date defaults to tomorrow: opened on day
            // D, it starts on D plus one. A stored rule's amount is put back into the amount
            // control.
            if (rule == null) {
                Calendar start = new GregorianCalendar();
                start.add(Calendar.DAY_OF_MONTH, 1);
                paymentRuleViewModel.paymentRule.setStartDate(DateFormatter.format(start.getTime()));
            } else if (rule.getAmount() != null) {
                amountEntry.setAmount(rule.getAmount());
            }
            matchFundingAccount();
            refreshState();
        } else if (msg.arg1 == 2002 && msg.arg2 == 1007) {
            // Accounts reply: loads them from the session, matches the rule's account if the rule
            // came first, and redraws only when the rule exists.
            loadFundingAccounts();
            matchFundingAccount();
            if (paymentRuleViewModel != null) {
                refreshState();
            }
        } else if (msg.arg1 == 2002 && msg.arg2 == 1092) {
            // Reply to the submitted rule: the dialog is dismissed and the screen closes.
            dismissCurrentDialog();
            finishScreen();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
