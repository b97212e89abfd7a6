/*
 * Shows the disclosure through LiveData. The observer runs each time the view model's disclosure
 * changes, and the view model belongs to this fragment, so it survives a rebuilt view and the
 * request is not sent again. The accept and reject buttons are wired to listeners built with
 * action 2. dispatchMessage handles two replies: the fetched disclosure, and the accepted one,
 * which reopens BillPayActivity.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ActionClickListener;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.DepositClickListener;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureInfoObj;
import com.banking.bankinglibrary.viewmodel.BillPayDisclosureViewModel;

import session.SessionManager;

/**
 * Shows the bill-pay disclosure from its URL; accepting sends the acceptance and reopens bill pay, rejecting asks
 * first (dialog 103) and leaves bill pay.
 */
public class BillPayDisclosureFragment extends SessionFragment {

    /**
     * Obtained from ViewModelProvider on this fragment, so it outlives a recreated view.
     */
    public BillPayDisclosureViewModel viewModel;
    public WebView webView;
    public String providerName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_disclosure_fragment, container, false);
        webView = view.findViewById(R.id.bill_pay_disclosure_webview);
        view.findViewById(R.id.bill_pay_disclosure_accept).setOnClickListener(new DepositClickListener(this, 2));
        view.findViewById(R.id.bill_pay_disclosure_reject).setOnClickListener(new ActionClickListener(this, 2));
        viewModel = new ViewModelProvider(this).get(BillPayDisclosureViewModel.class);
        // Observes with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and re-added in the next onCreateView.
        viewModel.disclosure.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 0));
        // Only a null value sends the request, so a disclosure already held is shown again without
        // a fetch.
        if (viewModel.disclosure.getValue() == null) {
            sendRequestWithLoading(new BillPayDisclosureInfoObj());
        }
        return view;
    }

    /** Puts up the loading dialog (102) in place of the current one while the acceptance is sent. */
    public final void showLoading(int dialogId) {
        dismissCurrentDialog();
        displayDialog(dialogId);
    }

    public final void acceptDisclosure(BillPayDisclosureAcceptInfoObj infoObj) {
        sendRequest(infoObj);
    }

    @Override
    public void onDialogAction(int id) {
        // The superclass handles the action first, and only then does 103 also finish the
        // activity.
        super.onDialogAction(id);
        // 103 is the reject confirmation: without the disclosure bill pay cannot be used.
        if (id == 103) {
            requireActivity().finish();
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002 && msg.arg2 == 1114) {
            dismissCurrentDialog();
            // A missing container leaves the view model untouched, so the observer does not run
            // again.
            Disclosure disclosure = (Disclosure) SessionManager.getInstance().getDataContainer(Disclosure.class.getName());
            if (disclosure != null) {
                providerName = disclosure.providerName;
                viewModel.disclosure.setValue(disclosure);
            }
        } else if (msg.arg1 == 2002 && msg.arg2 == 1115) {
            // Accepted: bill pay starts again, now past the disclosure check.
            dismissCurrentDialog();
            Intent intent = new Intent(getContext(), BillPayActivity.class);
            // The flag is copied from this activity's intent, defaulting to false, so the new bill
            // pay screen opens in the same navigation mode.
            intent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM",
                    requireActivity().getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false));
            startActivity(intent);
            // Finished after the new screen starts, so going back does not return to the
            // disclosure.
            requireActivity().finish();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
