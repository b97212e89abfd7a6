/*
 * Shows unpaid e-bills in a RecyclerView. Each row shows an EBill's payee name, payee account
 * number, formatted due amount, formatted due date and a tinted icon. Each EBillViewHolder is its
 * own click listener and keeps the bill it was last bound to, so a tap acts on the bill currently
 * shown. The click path casts the stored listener back to ActionCallback and treats its target as
 * a BillPayDeliveryFragment. It dismisses that fragment's dialog and starts
 * BillPayManageEBillActivity for result with request code 109, passing the payee id, payee name
 * and the bill itself.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BillPayManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayManageEBillActivity;
import com.banking.bankinglibrary.activities.fragment.ActionCallback;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayEBillViewModel;

import app.deposit.ui.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public final class UnpaidEBillAdapter extends RecyclerView.Adapter
{
    public final List<EBill> bills;
    /**
     * Stored as a BillClickListener but cast back to ActionCallback on click. A null listener
     * makes the rows do nothing when tapped.
     */
    public final BillClickListener clickListener;

    public UnpaidEBillAdapter(List<EBill> bills, ActionCallback listener)
    {
        this.bills = bills;
        clickListener = listener;
    }

    public interface BillClickListener
    {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // rows itself.
        return new EBillViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.unpaid_ebill_row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        ((EBillViewHolder) holder).populate(bills.get(position));
    }

    @Override
    public int getItemCount()
    {
        return bills.size();
    }

    public final class EBillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public final TextView payeeNameView;
        public final TextView accountNumberView;
        public final TextView dueAmountView;
        public final TextView dueDateView;
        public final ImageView ebillIcon;

        /**
         * Reassigned on every bind and read by onClick, so a tap on a recycled row opens the bill
         * it shows now.
         */
        public EBill bill;

        public EBillViewHolder(View v)
        {
            super(v);
            v.setOnClickListener(this);

            payeeNameView = v.findViewById(R.id.bill_pay_payee_name);
            accountNumberView = v.findViewById(R.id.bill_pay_payee_account_number);
            dueAmountView = v.findViewById(R.id.bill_due_amount);
            dueDateView = v.findViewById(R.id.bill_due_date_value);
            ebillIcon = v.findViewById(R.id.ebill_icon);
        }

        private void populate(EBill ebill)
        {
            bill = ebill;
            List<String> errorMessages = new ArrayList<>();

            String createdDate = ebill.getReceivedDate();
            String billId = ebill.getBillId();
            String status = ebill.getPaymentStatus();
            String dueDate = ebill.getDueDate();
            String minDueAmount = ebill.getMinDueAmount();
            String dueAmount = ebill.getDueAmount();
            String payeeName = ebill.getPayeeName();

            // A null payee name is replaced with empty text for both the label and its content
            // description.
            if (payeeName == null)
                payeeName = "";
            payeeNameView.setText(payeeName);
            payeeNameView.setContentDescription(payeeName);

            String accountNumber = "";
            // The account number comes from the payee looked up by id in BillPayManager. An
            // unknown payee leaves it blank.
            Payee payee = BillPayManager.getPayee(ebill.getPayeeId());
            if (payee != null)
            {
                accountNumber = Utils.formatAccountNumber(payee.getPayeeAccNumber());
            }

            accountNumberView.setText(accountNumber);
            accountNumberView.setContentDescription(accountNumber);

            String amountStr = "";
            // A null or empty due amount is shown blank instead of being formatted.
            if (!TextUtils.isEmpty(dueAmount))
            {
                amountStr = Utils.formatAmount(dueAmount);
            }

            dueAmountView.setText(amountStr);
            dueAmountView.setContentDescription(amountStr);

            // BillPayEBillViewModel formats the raw due date for display.
            final String dueDateStr = BillPayEBillViewModel.formatDueDate(dueDate);
            dueDateView.setText(dueDateStr);
            dueDateView.setContentDescription(dueDateStr);

            // set icon colors
            ebillIcon.setColorFilter(ThemeColors.getIconColor());
        }

        @Override
        public void onClick(View v)
        {
            if (clickListener != null)
            {
                // The listener's target must be a BillPayDeliveryFragment, or this cast throws.
                com.banking.bankinglibrary.activities.fragment.BillPayDeliveryFragment bpdf = (com.banking.bankinglibrary.activities.fragment.BillPayDeliveryFragment) ((com.banking.bankinglibrary.activities.fragment.ActionCallback) clickListener).getTarget();

                EBill ebill = bill;

                // Any open dialog on the delivery fragment is closed before the new screen opens.
                if (bpdf.dialog != null) bpdf.dialog.dismiss();

                Intent intent = new Intent(bpdf.requireContext(), BillPayManageEBillActivity.class);
                intent.putExtra("PAYEE_ID", ebill.getPayeeId());
                intent.putExtra("PAYEE_DISPLAY_NAME", ebill.getPayeeName());
                // The whole bill travels as an extra, so EBill must be storable in an Intent.
                intent.putExtra("UNPAID_BILL", ebill);
                // Started from the fragment's activity, so the result with code 109 is delivered
                // to that activity's onActivityResult.
                bpdf.requireActivity().startActivityForResult(intent, 109);
            }
        }
    }
}
