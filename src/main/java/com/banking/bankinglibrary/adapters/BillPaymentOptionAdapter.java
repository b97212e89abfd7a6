/*
 * Shows the available bill payment delivery options as rows with method, fee, delivery label,
 * delivery date and an optional icon. Binding fills each text view through setTextOrHide, so blank
 * fields collapse instead of leaving gaps. A tap hands the option to the listener. For an
 * overnight check, the tap also starts the expedited check address screen from the delivery
 * fragment behind that listener.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayExpeditedCheckPaymentAddressActivity;
import com.banking.bankinglibrary.activities.fragment.BillPayDeliveryFragment;
import com.banking.bankinglibrary.billpay.BillPayType;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.tab.components.TextView;

import billpay.BillPaymentOption;
import app.core.BillPayManager;

import java.util.ArrayList;
import java.util.List;

public final class BillPaymentOptionAdapter extends RecyclerView.Adapter
{
    public interface OptionSelectListener
    {
        /**
         * Receives the tapped BillPaymentOption, typed as Object.
         */
        void onOptionSelect(Object option);
    }
    
    /**
     * Held by reference; adapter positions index it directly in both binding and clicks.
     */
    public final List<BillPaymentOption> options;
    public final OptionSelectListener listener;
    
    /**
     * Only the delivery fragment's PaymentOptionListener type is accepted here. That is what lets
     * onClick cast the field back and reach its fragment.
     */
    public BillPaymentOptionAdapter(final ArrayList<BillPaymentOption> options,
            final BillPayDeliveryFragment.PaymentOptionListener listener)
    {
        super();
        this.options = options;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return this.options.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        final OptionViewHolder holder = (OptionViewHolder) viewHolder;
        if (holder != null)
        {
            final BillPaymentOption option = this.options.get(position);
            OptionViewHolder.setTextOrHide(holder.methodView, option.getMethod());
            OptionViewHolder.setTextOrHide(holder.feeView, option.getFee());
            OptionViewHolder.setTextOrHide(holder.deliveryLabelView, option.getDeliveryLabel());
            OptionViewHolder.setTextOrHide(holder.deliveryDateView, option.getDeliveryDate());
            // Visibility is set in both branches so a recycled row never keeps the icon state of
            // its previous option.
            if (option.hasIcon())
            {
                holder.iconView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.iconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type)
    {
        // Inflates with the parent's context, since this adapter keeps no Context of its own.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.bill_pay_payment_option_row, parent, false);
        final OptionViewHolder holder = new OptionViewHolder(view);
        return holder;
    }
    
    public final class OptionViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener
    {
        public static void setTextOrHide(final TextView view, final String text)
        {
            // Hides the view first, then shows it only for non-empty text. Null or "" leaves it
            // GONE, so a recycled row never shows stale text from another option.
            view.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(text))
            {
                view.setText(text);
                view.setContentDescription(text);
                view.setVisibility(View.VISIBLE);
            }
        }

        public final TextView feeView, deliveryDateView, methodView, deliveryLabelView;
        public final ImageView iconView;
        
        public OptionViewHolder(final View view)
        {
            super(view);
            // The whole row is clickable and routes to this holder's onClick.
            view.setOnClickListener(this);
            this.feeView = (TextView) view.findViewById(R.id.bill_pay_payment_option_fee);
            this.deliveryDateView = (TextView) view
                    .findViewById(R.id.bill_pay_payment_delivery_date);
            this.deliveryLabelView = (TextView) view
                    .findViewById(R.id.bill_pay_payment_delivery_label);
            this.methodView = (TextView) view.findViewById(R.id.bill_pay_payment_option_method);
            this.iconView = (ImageView) view.findViewById(R.id.payment_option_icon);
        }
        
        @Override
        public void onClick(final View view)
        {
            // With no listener, taps do nothing at all, including the overnight check handling.
            if (listener != null)
            {
                // getLayoutPosition gives the row's current position, which selects the option
                // shown at the moment of the tap.
                final BillPaymentOption option = BillPaymentOptionAdapter.this.options
                        .get(this.getLayoutPosition());
                // The selection is handled by the delivery fragment that owns the listener.
                final BillPayDeliveryFragment fragment =
                        ((BillPayDeliveryFragment.PaymentOptionListener) listener).fragment;
                // Every tapped option reaches the listener first, before any
                // delivery-method-specific handling runs.
                listener.onOptionSelect(option);
                // An overnight check also opens the expedited check address screen for a result
                // with request code 1. A saved address for the payee is passed along when one
                // exists.
                if (BillPayType.PaymentDeliveryMethod.OVERNIGHT_CHECK
                        == fragment.resolveDeliveryMethod(option.getMethod()))
                {
                    final Intent intent = new Intent(fragment.requireActivity(),
                            BillPayExpeditedCheckPaymentAddressActivity.class);
                    // The saved address is looked up by the payee currently selected in the
                    // fragment.
                    final ExpeditedCheckPaymentAddress address = BillPayManager
                            .getExpeditedCheckPaymentAddress(fragment.selectedPayee.getPayeeId());
                    if (address != null)
                    {
                        intent.putExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS", address);
                    }
                    // The result is delivered to the fragment's onActivityResult with request code
                    // 1.
                    fragment.startActivityForResult(intent, 1);
                }
            }
        }
    }
}
