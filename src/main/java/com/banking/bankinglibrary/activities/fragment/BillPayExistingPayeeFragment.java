package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import java.util.Iterator;

import session.SessionManager;

/**
 * The user's existing payees; the bill pay activity hands it payees to delete.
 */
public class BillPayExistingPayeeFragment extends SessionFragment implements BillPayActivity.ExistingPayeeListener {

    public ViewGroup contentContainer;

    /** A view and its layout params, so an animator can change the view's height. */
    public static final class ViewResizer {
        public final View view;
        public final ViewGroup.LayoutParams layoutParams;

        public ViewResizer(View view) {
            this.view = view;
            this.layoutParams = view.getLayoutParams();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BillPayActivity) {
            ((BillPayActivity) context).existingPayeeListener = this;
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof BillPayActivity && ((BillPayActivity) getActivity()).existingPayeeListener == this) {
            ((BillPayActivity) getActivity()).existingPayeeListener = null;
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_payee_layout, container, false);
        contentContainer = (ViewGroup) rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new BillPayLayoutListener(this));
        return rootView;
    }

    /** Drops the payee from the cached payee list. */
    public void deletePayee(String payeeId) {
        PayeeDataContainer payees = (PayeeDataContainer) SessionManager.getInstance()
                .getDataContainer(PayeeDataContainer.class.getName());
        if (payees == null || payeeId == null) {
            return;
        }
        for (Iterator<Payee> it = payees.getPayeeList().iterator(); it.hasNext(); ) {
            if (payeeId.equals(it.next().getPayeeId())) {
                it.remove();
            }
        }
    }
}
