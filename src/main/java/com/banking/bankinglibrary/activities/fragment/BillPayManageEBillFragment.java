/*
 * onCreateView sends one of two requests: a view request for the unpaid bill passed in, or a bill
 * query of type 1079 filtered to this payee's id. After the 1079 success, dispatchMessage reads
 * the eBill cached for the payee, fills its amount, due date and status, and shows the pay button
 * only for an unpaid bill. After the stop request's success (arg2 1089), the payee's eBill status
 * becomes INACTIVE, the cached eBill is removed and the screen ends with the payee id.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.BillQuery;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayStopEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayViewEBillInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayEBillViewModel;

import java.util.ArrayList;

import app.core.BillPayManager;

/**
 * The latest eBill of a payee ("PAYEE_ID"; "UNPAID_BILL" when opened from the unpaid bills): an
 * unpaid one can be paid (result 112 with the payee and bill to bill pay); the payee's eBills can
 * be stopped (result 107, so that bill pay reloads the payee).
 */
public class BillPayManageEBillFragment extends SessionFragment {

    public String payeeId;
    /**
     * Filled when the 1079 success arrives; the pay button takes its bill id from it.
     */
    public EBill eBill;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_manage_ebill_layout, container, false);
        payeeId = hostIntent().getStringExtra("PAYEE_ID");
        BillPayFragment.setViewText(rootView, R.id.bill_pay_payee_name, hostIntent().getStringExtra("PAYEE_DISPLAY_NAME"));
        EBill unpaid = (EBill) hostIntent().getSerializableExtra("UNPAID_BILL");
        // An unpaid bill passed in the extras is fetched by its bill id; without one, the bill is
        // looked up through the payee filter.
        if (unpaid != null) {
            BillPayViewEBillInfoObj view = new BillPayViewEBillInfoObj();
            view.setBillId(unpaid.getBillId());
            sendRequestWithLoading(view);
        } else {
            BillQuery.Filter filter = new BillQuery.Filter();
            ArrayList<BillQuery.Filter.Id> ids = new ArrayList<>();
            // The filter's id list holds only this payee's id.
            ids.add(new BillQuery.Filter.Id(payeeId));
            filter.setPayeeIds(ids);
            BillQuery query = new BillQuery();
            query.setFilter(filter);
            sendRequestWithLoading(new BillPayEBillInfoObj(1079, query));
        }
        rootView.findViewById(R.id.bill_pay_button).setOnClickListener(v -> {
            // Result 112 carries both the payee id and, under "KEY_EBILL_ID", the bill id.
            requireActivity().setResult(112, new Intent().putExtra("payeeId", payeeId).putExtra("KEY_EBILL_ID", eBill.getBillId()));
            finishScreen();
        });
        // Nothing is sent until the user confirms; "No" only closes the dialog.
        rootView.findViewById(R.id.bill_pay_stop_ebills_button).setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setMessage(R.string.bill_pay_stop_ebills_message)
                .setPositiveButton(R.string.AlertButton_Yes, (dialog, which) -> {
                    BillPayStopEBillInfoObj stop = new BillPayStopEBillInfoObj();
                    stop.setPayeeId(payeeId);
                    sendRequestWithLoading(stop);
                })
                .setNegativeButton(R.string.AlertButton_No, null)
                .show());
        return rootView;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002 && msg.arg2 == 1079) {
            dismissCurrentDialog();
            eBill = BillPayManager.getEBill(payeeId);
            // The status is compared with UNPAID's toString ignoring case, so "unpaid" and
            // "UNPAID" both count; a missing eBill counts as not unpaid.
            boolean unpaid = eBill != null && BillPayEBillViewModel.EBillStatus.UNPAID.toString().equalsIgnoreCase(eBill.getPaymentStatus());
            // Without a cached eBill the three fields keep whatever the layout shows, and only the
            // pay button's visibility changes.
            if (eBill != null) {
                BillPayFragment.setViewText(rootView, R.id.bill_due_amount, Utils.formatAmount(eBill.getDueAmount()));
                BillPayFragment.setViewText(rootView, R.id.bill_due_date_value, BillPayEBillViewModel.formatDueDate(eBill.getDueDate()));
                BillPayFragment.setViewText(rootView, R.id.payment_status, eBill.getPaymentStatus());
            }
            rootView.findViewById(R.id.bill_pay_button).setVisibility(unpaid ? View.VISIBLE : View.GONE);
        } else if (msg.arg1 == 2002 && msg.arg2 == 1089) {
            dismissCurrentDialog();
            // If the payee is no longer cached, the status change is skipped, but the eBill is
            // still removed and the result still sent.
            Payee payee = BillPayManager.findPayee(payeeId);
            if (payee != null) {
                payee.setEBillStatus(Payee.EBillStatus.INACTIVE);
            }
            BillPayManager.removeEBill(payeeId);
            // Result 107 carries the payee id.
            requireActivity().setResult(107, new Intent().putExtra("payeeId", payeeId));
            finishScreen();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
