/*
 * Keeps its own payments list for the adapter to read: each 1018 success empties it, refills it
 * from the session's ScheduledPayments container and redraws the rows. A request is sent on every
 * onResume and whenever the host calls refresh through PageRefreshListener. Tapping a row opens
 * the payment details screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayPaymentDetailsActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer.Payment;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer.ScheduledPayments;
import com.banking.bankinglibrary.model.request.ScheduledBillRequest;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import app.core.DateFormatter;
import session.SessionManager;

/**
 * The Scheduled tab of bill pay: the payments still to be sent, asked for each time the tab is
 * shown; a payment opens its details.
 */
public class BillPayScheduledPaymentsFragment extends SessionFragment implements BillPayActivity.PageRefreshListener {

    /**
     * Final and owned here, so the adapter always reads the same list; only dispatchMessage
     * changes its contents.
     */
    public final List<Payment> payments = new ArrayList<>();
    public RecyclerView list;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_scheduled_payments_layout, container, false);
        list = rootView.findViewById(R.id.bill_pay_scheduled_payments_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new PaymentAdapter());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void refresh() {
        ScheduledBillRequest.PaymentQuery query = new ScheduledBillRequest.PaymentQuery();
        // The request type is set to 1018, the same code dispatchMessage checks for.
        query.setRequestType(1018);
        // No loading dialog is shown here, so the success branch has none to dismiss.
        sendRequest(query);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002 && msg.arg2 == 1018) {
            ScheduledPayments scheduled = (ScheduledPayments) SessionManager.getInstance().getDataContainer(ScheduledPayments.class.getName());
            // Clearing first means a missing container leaves an empty list instead of old rows,
            // and repeated answers never duplicate entries.
            payments.clear();
            if (scheduled != null) {
                payments.addAll(scheduled.getPayments());
            }
            list.getAdapter().notifyDataSetChanged();
        } else {
            super.dispatchMessage(msg);
        }
    }

    /** One row a payment: payee, amount, send date and status; a tap opens the payment's details. */
    public final class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bill_pay_scheduled_payment_row, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The final local lets the click lambda use the payment bound at this position.
            final Payment payment = payments.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.bill_pay_to_payee_name)).setText(payment.getPayeeName());
            ((TextView) row.findViewById(R.id.payment_amount)).setText(Utils.formatAmount(payment.getAmount()));
            ((TextView) row.findViewById(R.id.payment_date)).setText(DateFormatter.format(payment.getPaymentDate(), "MM/dd/yyyy"));
            ((TextView) row.findViewById(R.id.payment_status)).setText(payment.getStatus());
            row.setOnClickListener(v -> startActivity(new Intent(getActivity(), BillPayPaymentDetailsActivity.class)
                    .putExtra("paymentId", payment.getPaymentId())));
        }

        @Override
        public int getItemCount() {
            return payments.size();
        }
    }
}
