/*
 * Walks the post-login conditions held by TransactionsFragmentHolder, always showing the first
 * one. Accept and Decline each open a non-cancelable dialog whose listener is given this fragment;
 * updateProfileStatus sets accepted before sending the consent. The server's reply arrives in
 * dispatchMessage: after an acceptance the condition is marked accepted and the next one shown,
 * otherwise handleLogoutRedirect ends the session. Once no condition is left, the accounts screen
 * replaces this activity.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.request.beans.FiCustomerDisclosureInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import helpers.TransactionsFragmentHolder;
import session.SessionManager;

/**
 * One post-login condition (e-sign or TCPA consent) at a time: accepting sends the consent and
 * moves to the next one or to the accounts; rejecting sends the rejection and ends the session.
 */
public class DisclosureFragment extends SessionFragment {

    public PostLoginCondition.PostLoginConditionType postLoginConditionType;
    public boolean accepted;
    public boolean disclosureDialogShown;
    public TextView disclosureText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapLayoutInflater(inflater).inflate(R.layout.disclosure_fragment, container, false);
        disclosureText = view.findViewById(R.id.tv_disclosure);
        // Taps on the text area itself do nothing.
        view.findViewById(R.id.disclosure_root).setOnClickListener(new NoOpClickListener(this));
        view.findViewById(R.id.disclosure_accept).setOnClickListener(v -> onDialogAccepted());
        view.findViewById(R.id.disclosure_decline).setOnClickListener(v -> showRejectDialog());
        // Runs only after disclosureText is bound because it writes to it; with an empty list it
        // starts the accounts screen and finishes the activity while the view is still being
        // created.
        showNextCondition();
        return view;
    }

    /** Shows the first open condition, or opens the accounts when none is left. */
    public final void showNextCondition() {
        if (TransactionsFragmentHolder.items().isEmpty()) {
            navigateToAccountDetail();
            return;
        }
        // The shown type is kept so the accept event and the status marked after the reply match
        // the text on screen; any type other than E_SIGN shows the TCPA message.
        postLoginConditionType = TransactionsFragmentHolder.items().get(0);
        disclosureText.setText(postLoginConditionType == PostLoginCondition.PostLoginConditionType.E_SIGN
                ? R.string.disclosure_esign_message : R.string.disclosure_tcpa_message);
    }

    /** Asks for the consent; its positive button records it. */
    public final void onDialogAccepted() {
        // The analytics event is chosen now and handed to the dialog's listener, so it matches the
        // condition shown when Accept was tapped.
        IfsAppEvent event = postLoginConditionType == PostLoginCondition.PostLoginConditionType.E_SIGN
                ? IfsAppEvent.ESIGN_ACCEPTED : IfsAppEvent.TCPA_ACCEPTED;
        disclosureDialogShown = true;
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.disclosure_accept_confirm)
                .setPositiveButton(R.string.accept, new DisclosureConsentClickListener(this, event))
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .show();
    }

    public final void showRejectDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.disclosure_reject_confirm)
                .setPositiveButton(R.string.Decline, new DisclosureRejectListener(this))
                .setNegativeButton(R.string.accept, new DisclosureDialogClickListener(this))
                .setCancelable(false)
                .show();
    }

    public final void updateProfileStatus(ProfileStatus.ProfileStatusType type) {
        // Set before sending so dispatchMessage treats the reply as an acceptance rather than a
        // rejection.
        accepted = true;
        submitDisclosure(type.name());
    }

    /** Sends the answer for the shown condition: its type when accepted, REJECT_DISCLOSURE otherwise. */
    public final void submitDisclosure(String disclosure) {
        // The request carries the FIID string resource, the customer id from
        // FICustomerDataContainer and the disclosure string, and goes out through
        // sendRequestWithLoading.
        FiCustomerDisclosureInfoObj infoObj = new FiCustomerDisclosureInfoObj();
        infoObj.setFIID(Utils.getString(R.string.fiid));
        infoObj.setFICustomerId(getFiDataContainer().fiCustomerId);
        infoObj.setDisclosure(disclosure);
        sendRequestWithLoading(infoObj);
    }

    public final FICustomerDataContainer getFiDataContainer() {
        return (FICustomerDataContainer) SessionManager.getInstance().getDataContainer(FICustomerDataContainer.class.getName());
    }

    public final void navigateToAccountDetail() {
        // The accounts screen is asked to show its loading dialog, and this activity is finished
        // so Back cannot return to the disclosures.
        startActivity(new Intent(getContext(), AccountDetailActivity.class).putExtra("SHOW_LOADING_DIALOG", true));
        requireActivity().finish();
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 != 2002) {
            super.dispatchMessage(msg);
            return;
        }
        dismissCurrentDialog();
        // accepted still false means the reply answered a rejection, so the user is logged out
        // instead of moving on.
        if (!accepted) {
            handleLogoutRedirect(true, false);
            return;
        }
        // showNextCondition always reads the first entry of items(), so moving past this condition
        // depends on setStatus changing what items() returns.
        TransactionsFragmentHolder.setStatus(postLoginConditionType == PostLoginCondition.PostLoginConditionType.E_SIGN
                ? ProfileStatus.ProfileStatusType.ESIGN : ProfileStatus.ProfileStatusType.TCPA, TransactionsFragmentHolder.ACCEPTED);
        showNextCondition();
    }
}
