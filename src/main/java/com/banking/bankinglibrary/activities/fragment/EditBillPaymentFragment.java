/*
 * Edits in place the scheduled payment taken from SchedulePaymentConfirmationDataContainer. The
 * amount and memo watchers and the date picker all call onInputChanged, which compares the entries
 * with the payment's stored values to enable Save. Save writes the entries into that same Payment
 * object and sends it; the matching reply sets RESULT_OK on the host activity and finishes the
 * screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.DatePickerDialogFragment;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer.Payment;
import com.banking.bankinglibrary.model.request.beans.PaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;

import app.core.BillPayManager;
import app.core.DateFormatter;
import session.SessionManager;

/**
 * Changes the amount, send date or memo of the scheduled payment shown on the details screen; Save
 * is offered once something changed and the amount is more than zero.
 */
public class EditBillPaymentFragment extends SessionFragment {

    public Payment payment;
    public MoneyControl amountEntry;
    public EditText memoEntry;
    public TextView dateValue;
    public View saveButton;
    public String paymentDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_edit_payment_layout, container, false);
        payment = ((SchedulePaymentConfirmationDataContainer) SessionManager.getInstance()
                .getDataContainer(SchedulePaymentConfirmationDataContainer.class.getName())).getPayment();
        amountEntry = rootView.findViewById(R.id.bill_pay_amount_entry);
        memoEntry = rootView.findViewById(R.id.bill_pay_memo_entry);
        dateValue = rootView.findViewById(R.id.bill_pay_date_value);
        saveButton = rootView.findViewById(R.id.bill_pay_button);
        // The fields are filled and paymentDate set before the watchers are attached, so filling
        // them never calls onInputChanged while paymentDate is still null.
        amountEntry.setAmount(payment.getAmount());
        memoEntry.setText(payment.getMemo());
        showDate(payment.getPaymentDate());
        amountEntry.addTextChangedListener(new EditBillPaymentTextWatcher(this));
        memoEntry.addTextChangedListener(new EditBillPaymentTextWatcher(this));
        rootView.findViewById(R.id.bill_pay_date_row).setOnClickListener(v -> showDatePicker());
        saveButton.setOnClickListener(v -> save());
        // Runs once so Save starts disabled, as the untouched entries equal the payment's values.
        onInputChanged();
        return rootView;
    }

    /** Save is offered for a changed payment of more than zero whose memo the payee takes. */
    public void onInputChanged() {
        String memo = memoEntry.getText().toString();
        // BigDecimal.compareTo ignores scale, so 25.0 and 25.00 count as the same amount; a null
        // stored memo is compared as an empty string.
        boolean changed = new BigDecimal(amountEntry.displayAmount).compareTo(new BigDecimal(payment.getAmount())) != 0
                || !paymentDate.equals(payment.getPaymentDate()) || !memo.equals(payment.getMemo() == null ? "" : payment.getMemo());
        saveButton.setEnabled(changed && !amountEntry.rawAmount.isEmpty() && BillPayManager.isValidMemo(memo));
    }

    public void showDatePicker() {
        DatePickerDialogFragment picker = new DatePickerDialogFragment();
        picker.setDateChangedListener((view, year, month, day) -> {
            // year, month and day go straight into GregorianCalendar, whose months count from
            // zero; the picked date becomes paymentDate before Save is re-checked.
            showDate(DateFormatter.format(new GregorianCalendar(year, month, day).getTime()));
            onInputChanged();
        });
        Bundle arguments = new Bundle();
        arguments.putSerializable("INITIAL_DATE_KEY", DateFormatter.parse(paymentDate, DateFormatter.REQUEST_FORMAT));
        // The earliest pickable day is today, put through the same format-and-parse round trip as
        // the stored date, while the picker opens on the current paymentDate.
        arguments.putLong("MIN_DATE_KEY", DateFormatter.parse(DateFormatter.format(new Date()), DateFormatter.REQUEST_FORMAT).getTime());
        arguments.putString("WEEK_END_ERROR_MSG_KEY", Utils.getStringForId(R.string.week_end_default_error_msg));
        picker.setArguments(arguments);
        picker.show(getParentFragmentManager(), DatePickerDialogFragment.class.getSimpleName());
    }

    private void showDate(String date) {
        // paymentDate keeps the unformatted string used by the comparisons and the request; only
        // the label shows MM/dd/yyyy.
        paymentDate = date;
        dateValue.setText(DateFormatter.format(date, "MM/dd/yyyy"));
    }

    public void save() {
        // These setters change the Payment held in the data container before the request is sent,
        // so the edits stay there whatever the reply.
        payment.setAmount(amountEntry.displayAmount);
        payment.setPaymentDate(paymentDate);
        payment.setMemo(memoEntry.getText().toString());
        PaymentInfoObj infoObj = new PaymentInfoObj();
        infoObj.setPayment(payment);
        sendRequestWithLoading(infoObj);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Only this pairing of arg1 and arg2 is handled here; any other message goes to
        // SessionFragment.
        if (msg.arg1 == 2002 && msg.arg2 == 1021) {
            dismissCurrentDialog();
            // RESULT_OK tells the activity that opened this screen that the payment was changed.
            requireActivity().setResult(Activity.RESULT_OK);
            finishScreen();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
