/*
 * Sends a payee-history request for the host's payeeId when the view is built. When the matching
 * success message arrives, it builds a new BillPaymentHistoryAdapter over the payment list cached
 * in the session. Taps on rows reach this fragment as PaymentSelectedEvent on the event bus, which
 * it listens to only between onStart and onStop; each event opens the details screen for that
 * payment id.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayPaymentDetailsActivity;
import com.banking.bankinglibrary.adapters.BillPaymentHistoryAdapter;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.request.BillPayPayeeRequest;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import events.PaymentSelectedEvent;
import session.SessionManager;

/**
 * The payments made to one payee ("payeeId"), newest first; a payment opens its details.
 */
public class BillPayPayeeHistoryFragment extends SessionFragment {

    public RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scheduled-payments layout and its list id are used for this screen too.
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_scheduled_payments_layout, container, false);
        list = rootView.findViewById(R.id.bill_pay_scheduled_payments_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        sendRequestWithLoading(new BillPayPayeeInfoObj(BillPayPayeeRequest.PAYEE_HISTORY, 1, hostIntent().getStringExtra("payeeId")));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop gives each register exactly one
        // unregister, so events arrive only while the fragment is started.
        Utils.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        Utils.getEventBus().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onPaymentSelected(PaymentSelectedEvent event) {
        startActivity(new Intent(getActivity(), BillPayPaymentDetailsActivity.class).putExtra("paymentId", event.paymentId));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002 && msg.arg2 == BillPayPayeeRequest.PAYEE_HISTORY) {
            dismissCurrentDialog();
            // The cached value is cast, unchecked, to a list of view models and handed to the
            // adapter as it is, even if it is null.
            List<BillPaymentViewModel> payments = (List<BillPaymentViewModel>) SessionManager.getInstance()
                    .getDataContainer(BillPaymentViewModel.class.getName());
            // Each success message builds a new adapter that replaces any earlier one.
            list.setAdapter(new BillPaymentHistoryAdapter(requireActivity(), payments));
        } else {
            super.dispatchMessage(msg);
        }
    }
}
