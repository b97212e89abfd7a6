/*
 * Keeps the Payee tab's rows bound to the session's payee data: the adapter calls payees() for
 * every count and bind, so a change to the cached list shows once notifyDataSetChanged runs. The
 * fragment registers itself with its host in onAttach and unregisters in onDetach, which lets the
 * activity reach it for deletions and added-payee callbacks. When a payee is added it only sends a
 * new payee-list request, and the rows refresh when that request's success message (arg1 2002,
 * arg2 1004) arrives. deletePayee edits the cached list in place.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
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
import com.banking.bankinglibrary.activities.BillPayPayeeOptionsActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.PayeeInfoObj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.BillPayManager;
import callbacks.AddPayeeListenerHost;
import session.SessionManager;

/**
 * The user's existing payees on the Payee tab; a payee opens its options (request 104 of the bill
 * pay activity), which hands back payees to delete. The list is asked for again when a payee was
 * added.
 */
public class BillPayExistingPayeeFragment extends SessionFragment implements BillPayActivity.ExistingPayeeListener,
        BillPayActivity.PayeeAddedListener {

    /**
     * Holds the same view as rootView, cast to ViewGroup.
     */
    public ViewGroup contentContainer;
    public RecyclerView list;

    /** A view and its layout params, so an animator can change the view's height. */
    public static final class ViewResizer {
        public final View view;
        public final ViewGroup.LayoutParams layoutParams;

        /**
         * The layout params are taken when the object is built, so the view must already have
         * them; otherwise layoutParams is null.
         */
        public ViewResizer(View view) {
            this.view = view;
            this.layoutParams = view.getLayoutParams();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof checks let the fragment sit in other hosts, which then get no callbacks
        // from it.
        if (context instanceof BillPayActivity) {
            ((BillPayActivity) context).existingPayeeListener = this;
        }
        if (context instanceof AddPayeeListenerHost) {
            ((AddPayeeListenerHost) context).addAddPayeeListener(this);
        }
    }

    @Override
    public void onDetach() {
        // The field is cleared only if it still points at this fragment, so a newer instance that
        // registered in the meantime keeps its place.
        if (getActivity() instanceof BillPayActivity && ((BillPayActivity) getActivity()).existingPayeeListener == this) {
            ((BillPayActivity) getActivity()).existingPayeeListener = null;
        }
        if (getActivity() instanceof AddPayeeListenerHost) {
            ((AddPayeeListenerHost) getActivity()).removeAddPayeeListener(this);
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_existing_payee_layout, container, false);
        contentContainer = (ViewGroup) rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new BillPayLayoutListener(this));
        list = rootView.findViewById(R.id.bill_pay_payee_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new PayeeAdapter());
        return rootView;
    }

    /**
     * With no cached container this returns a new empty list, so the adapter shows zero rows;
     * otherwise it returns the container's list.
     */
    public List<Payee> payees() {
        PayeeDataContainer payees = BillPayManager.getPayeeDataContainer();
        return payees == null ? new ArrayList<>() : payees.getPayeeList();
    }

    @Override
    public void onPayeeAdded() {
        // This only sends the request; the rows change when dispatchMessage gets the success
        // message.
        sendRequest(new PayeeInfoObj());
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002 && msg.arg2 == 1004) {
            // Nothing is copied here: the adapter reads payees() again for the new count and rows.
            list.getAdapter().notifyDataSetChanged();
        } else {
            super.dispatchMessage(msg);
        }
    }

    /** Drops the payee from the cached payee list. */
    public void deletePayee(String payeeId) {
        // The container is taken from the session by its class name, while payees() gets it
        // through BillPayManager.
        PayeeDataContainer payees = (PayeeDataContainer) SessionManager.getInstance()
                .getDataContainer(PayeeDataContainer.class.getName());
        if (payees == null || payeeId == null) {
            return;
        }
        // Removing through the iterator avoids a ConcurrentModificationException, and every entry
        // with a matching id is removed, not just the first; an entry whose id is null never
        // matches.
        for (Iterator<Payee> it = payees.getPayeeList().iterator(); it.hasNext(); ) {
            if (payeeId.equals(it.next().getPayeeId())) {
                it.remove();
            }
        }
        // Runs whether or not an entry matched; with no match the rows simply bind again.
        list.getAdapter().notifyDataSetChanged();
    }

    /** One row a payee: its name and account number. */
    public final class PayeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bill_pay_payee_row, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The list is read again on every bind, so position has to fit the current size, which
            // holds as long as each change to the list is followed by notifyDataSetChanged.
            final Payee payee = payees().get(position);
            ((TextView) holder.itemView.findViewById(R.id.bill_pay_payee_name)).setText(payee.getPayeeName());
            ((TextView) holder.itemView.findViewById(R.id.bill_pay_payee_account_number)).setText(payee.getPayeeAccNumber());
            // The options screen is started from the activity, not the fragment, so its result
            // with request code 104 arrives in the activity's onActivityResult.
            holder.itemView.setOnClickListener(v -> requireActivity().startActivityForResult(
                    new Intent(getActivity(), BillPayPayeeOptionsActivity.class).putExtra("payeeId", payee.getPayeeId()), 104));
        }

        @Override
        public int getItemCount() {
            return payees().size();
        }
    }
}
