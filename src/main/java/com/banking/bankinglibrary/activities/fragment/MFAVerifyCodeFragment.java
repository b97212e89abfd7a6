/*
 * Builds one radio button per display number from the session's MFADataContainer and checks the
 * first. The send button posts an SMS out-of-band request for the checked number. When the reply's
 * arg1 is 2002, dispatchMessage passes the same index and number to MFAPollStatusActivity and
 * finishes the host activity. numbers and selectedIndex are the state that sendCode and
 * dispatchMessage share, so the poll screen gets the destination that the request named.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAPollStatusActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;

import java.util.List;

import session.SessionManager;

/**
 * Secure login with numbers on file: the user picks one of the masked numbers of the MFA
 * challenge, a code is sent to it by SMS (its position is the destination's idType) and the poll
 * screen waits for the confirmation. "Call us" calls the institution.
 */
public class MFAVerifyCodeFragment extends SessionFragment {

    public RadioGroup numbersGroup;
    /**
     * Read in onCreateView; the radio buttons are added in this order, so a button's child index
     * is also its index in this list.
     */
    public List<String> numbers;
    /**
     * Written by sendCode and read back in dispatchMessage, so the reply is matched with the
     * number that was sent.
     */
    public int selectedIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapLayoutInflater(inflater).inflate(R.layout.mfa_confirm_id_fragment, container, false);
        numbers = ((MFADataContainer) SessionManager.getInstance().getDataContainer(MFADataContainer.class.getName())).getDisplayNumberList();
        numbersGroup = view.findViewById(R.id.mfa_confirm_numbers);
        for (int i = 0; i < numbers.size(); i++) {
            RadioButton button = new RadioButton(requireContext());
            // A distinct id lets sendCode find the checked button through getCheckedRadioButtonId.
            button.setId(View.generateViewId());
            button.setText(numbers.get(i));
            // Only the first number starts checked, so sending without a choice uses index 0.
            button.setChecked(i == 0);
            numbersGroup.addView(button);
        }
        view.findViewById(R.id.mfa_confirm_send).setOnClickListener(v -> sendCode());
        view.findViewById(R.id.mfa_confirm_call).setOnClickListener(new MfaCallClickListener(this));
        return view;
    }

    public final void sendCode() {
        // With three numbers and the second checked, indexOfChild gives 1. If the checked id finds
        // no child, findViewById gives null, indexOfChild gives -1, and Math.max raises it to 0.
        selectedIndex = Math.max(0, numbersGroup.indexOfChild(numbersGroup.findViewById(numbersGroup.getCheckedRadioButtonId())));
        InitOOBwithDestInfoObj request = new InitOOBwithDestInfoObj();
        // The idType is the position as a decimal string, for example "1" for the second number.
        request.setIdType(String.valueOf(selectedIndex));
        request.setChannelType("SMS");
        request.setContactInfo(numbers.get(selectedIndex));
        sendRequestWithLoading(request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Replies with arg1 2002 go on to polling; every other reply is left to the base class.
        if (msg.arg1 == 2002) {
            dismissCurrentDialog();
            Intent intent = new Intent(appContext, MFAPollStatusActivity.class);
            // The same idType and number as the request, so the poll screen follows the
            // destination that was actually texted.
            intent.putExtra("idType", String.valueOf(selectedIndex));
            intent.putExtra("contactValue", numbers.get(selectedIndex));
            intent.putExtra("isSmsChannel", true);
            startActivity(intent);
            // Finishing the host activity keeps Back from returning to this choice once polling
            // has started.
            requireActivity().finish();
        } else {
            super.dispatchMessage(msg);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The call permission asked by MfaCallClickListener (5) is answered by the activity's handler.
        getActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
