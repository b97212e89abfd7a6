/*
 * Builds, in code, a vertical list: the contact's id, then one row for each phone token. Each
 * token is formatted by PhoneTokenFormatter as a PHONE_TOKEN. The contact comes from the
 * "p2p_key_contact_entry" argument.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPhoneToken;

import formatting.PhoneTokenFormatter;

/**
 * A payment contact (p2p_key_contact_entry): its id (the e-mail address or phone number paid) and
 * the phone numbers it is reached at.
 */
public class P2PContactFragment extends BankingBaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The fragment must be created with arguments that hold a serializable P2PContactEntry
        // under this key.
        P2PContactEntry contact = (P2PContactEntry) getArguments().getSerializable("p2p_key_contact_entry");
        TextView id = new TextView(requireContext());
        id.setText(contact.getId());
        id.setPadding(16, 16, 16, 16);
        layout.addView(id);
        // A contact with no phone tokens shows only its id row.
        for (P2PPhoneToken token : contact.getPhoneTokens()) {
            TextView number = new TextView(requireContext());
            // Every number is formatted as a PHONE_TOKEN.
            number.setText(PhoneTokenFormatter.format(token.getPhoneNumber(), P2PContactTokenTypeEnum.PHONE_TOKEN));
            number.setPadding(16, 16, 16, 16);
            layout.addView(number);
        }
        rootView = layout;
        return rootView;
    }
}
