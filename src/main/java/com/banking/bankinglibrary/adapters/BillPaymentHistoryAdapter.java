/*
 * Lists past bill payments in a RecyclerView, one row per BillPaymentViewModel showing its date,
 * formatted amount and status. A tap posts a PaymentSelectedEvent with the row's payment id on the
 * event bus. onCreateViewHolder inflates a row, and the holder looks up its three text views once.
 * onBindViewHolder then stores the model on the holder, so the click handler knows which payment
 * to report. The list is held by reference rather than copied.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;

import java.util.List;

import app.core.AmountAccessibilityUtils;
import events.PaymentSelectedEvent;

public final class BillPaymentHistoryAdapter extends RecyclerView.Adapter
{
    public final class PaymentViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener
    {
        public final TextView dateView, amountView, statusView;
        /**
         * Replaced on every bind because holders are recycled. onClick reads it, so it always
         * names the payment currently shown in this row.
         */
        public BillPaymentViewModel payee;
        
        public PaymentViewHolder(final View row)
        {
            super(row);
            this.dateView = (TextView) row.findViewById(R.id.payment_date);
            this.amountView = (TextView) row.findViewById(R.id.payment_amount);
            this.statusView = (TextView) row.findViewById(R.id.payment_status);
            // The whole row is the click target, not just one of the text views.
            row.setOnClickListener(this);
        }
        
        /**
         * This method is invoked when the user taps the payment in the list.
         */
        @Override
        public void onClick(final View view)
        {
            // Relies on payee having been set by onBindViewHolder before the row can be tapped.
            Utils.getEventBus().post(new PaymentSelectedEvent(this.payee.paymentId));
        }
    }
    
    /**
     * Positions index this list directly, and getItemCount reads its size on each call.
     */
    public final List<BillPaymentViewModel> payments;
    /**
     * The activity is kept only as a Context for inflating rows in onCreateViewHolder.
     */
    public final Context context;
    
    public BillPaymentHistoryAdapter(final FragmentActivity activity,
            final List<BillPaymentViewModel> payments)
    {
        super();
        this.payments = payments;
        this.context = activity;
    }

    @Override
    public int getItemCount()
    {
        return payments.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final PaymentViewHolder h = (PaymentViewHolder) holder;
        // A position past the end falls back to the last payment. For example, position 5 with a
        // 3-item list binds item 2. The fallback still needs the list to be non-empty.
        h.payee = position < payments.size() ? payments.get(position) : payments
                .get(payments.size() - 1);
        final String dateText = h.payee.getDisplayDate();
        h.dateView.setText(dateText);
        // The content description repeats the visible text so accessibility services read the same
        // date.
        h.dateView.setContentDescription(dateText);
        final String amountText = Utils.formatAmount(h.payee.amount);
        h.amountView.setText(amountText);
        // The visible text comes from Utils.formatAmount, while the description uses a separate
        // spoken form from AmountAccessibilityUtils.
        h.amountView.setContentDescription(AmountAccessibilityUtils.toSpokenAmount(h.payee.amount));
        final String statusText = h.payee.status;
        h.statusView.setText(statusText);
        h.statusView.setContentDescription(h.payee.status);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type)
    {
        final LayoutInflater inflater = LayoutInflater.from(this.context);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        final View view = inflater.inflate(R.layout.bill_pay_payee_history_item, parent, false);
        final PaymentViewHolder holder = new PaymentViewHolder(view);
        return holder;
    }
    
}
