/*
 * Takes a mobile number from a PhoneTextView and sends it as a new SMS contact in an
 * InitOOBwithNewDestInfoObj request. The editor action and the submit button get listener objects
 * built with this fragment, and onAddChannelClicked builds and sends the request. dispatchMessage
 * then routes the answer: status 2002 opens the poll screen with the same number and closes this
 * one, and a 2008 whose error code matches no_phone_destinations_error_code opens
 * MFAOOBStatusActivity; anything else goes to the base class.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAOOBStatusActivity;
import com.banking.bankinglibrary.activities.MFAPollStatusActivity;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.tab.components.PhoneTextView;
import com.banking.bankinglibrary.utils.Utils;

import session.SessionManager;

/**
 * Secure login without a number on file: the user enters a mobile number, a code is sent to it
 * by SMS and the poll screen waits for the confirmation; a number the bank can't reach leads to
 * MFAOOBStatusActivity, which offers to call.
 */
public class MFAAddChannelFragment extends SessionFragment {

    public static boolean staticFlag;

    public PhoneTextView inputView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapLayoutInflater(inflater).inflate(R.layout.mfa_add_channel_fragment, container, false);
        inputView = view.findViewById(R.id.tfrAmntEditTxt);
        inputView.setOnEditorActionListener(new MFAAddChannelEditorActionListener(this));
        view.findViewById(R.id.mfa_add_channel_submit).setOnClickListener(new MFAAddChannelClickListener(this));
        return view;
    }

    public final Object getSystemService(String name) {
        return requireContext().getSystemService(name);
    }

    public final void onAddChannelClicked() {
        ContactInfo contactInfo = new ContactInfo();
        // The new contact is sent neither default nor activated, with the cellphone string as its
        // nickname.
        contactInfo.setDefault(false);
        contactInfo.setActivated(false);
        contactInfo.setNickname(Utils.getResourceString(R.string.cellphone));
        contactInfo.setProtocol("SMS");
        // The number comes from PhoneTextView's static enteredText, not from inputView;
        // dispatchMessage reads the same field for the poll screen.
        contactInfo.setContactInfo(PhoneTextView.enteredText);
        InitOOBwithNewDestInfoObj request = new InitOOBwithNewDestInfoObj();
        request.addContactInfo(contactInfo);
        sendRequestWithLoading(request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002) {
            dismissCurrentDialog();
            // contactValue and isSmsChannel true match the extras MFAPollStatusFragment reads in
            // onCreate.
            Intent intent = new Intent(appContext, MFAPollStatusActivity.class);
            intent.putExtra("contactValue", PhoneTextView.enteredText);
            intent.putExtra("isSmsChannel", true);
            startActivity(intent);
            // Finishing removes this entry screen, so going back from the poll screen does not
            // return here.
            requireActivity().finish();
        } else if (msg.arg1 == 2008 && SessionManager.getInstance().getErrorData(msg.arg2) != null && Utils.getString(R.string.no_phone_destinations_error_code)
                .equals(SessionManager.getInstance().getErrorData(msg.arg2).getErrorCode())) {
            // The bank can't send a code to this number: the user is asked to call.
            dismissCurrentDialog();
            // Unlike the success path, this screen is not finished and stays beneath the call
            // screen.
            startActivity(new Intent(appContext, MFAOOBStatusActivity.class));
        } else {
            // Other statuses, and a 2008 with no error data or a different error code, get the
            // base class's handling.
            super.dispatchMessage(msg);
        }
    }
}
