/*
 * Shows the outcome of a finished transfer under a fixed success title. The from account, to
 * account, amount and confirmation number come from string extras of the activity intent. The
 * new-transfer button gets a TransferDetailClickListener holding this fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;

/**
 * The success screen after a transfer: from, to, amount and the bank's confirmation number, as the
 * transfer form hands them on; its button starts a new transfer and closes this screen.
 */
public class TransferDetailFragment extends SessionFragment {

    /**
     * Set in onAttach; nothing here clears it.
     */
    public Context context;
    public router.CryptoBuyRouterInterface navigationHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.transfer_detail_fragment, container, false);
        ((TextView) rootView.findViewById(R.id.transfer_detail_message)).setText(R.string.terminal_success_screen_title);
        // Values come from the activity's intent, not from fragment arguments, so the launching
        // intent must carry TRANSFER_FROM, TRANSFER_TO, TRANSFER_AMOUNT and TRANSFER_CONFIRMATION.
        Intent transfer = requireActivity().getIntent();
        ((TextView) rootView.findViewById(R.id.transfer_detail_from)).setText(getString(R.string.srt_from_account, transfer.getStringExtra("TRANSFER_FROM")));
        ((TextView) rootView.findViewById(R.id.transfer_detail_to)).setText(getString(R.string.srt_to_account, transfer.getStringExtra("TRANSFER_TO")));
        ((TextView) rootView.findViewById(R.id.transfer_detail_amount)).setText(transfer.getStringExtra("TRANSFER_AMOUNT"));
        ((TextView) rootView.findViewById(R.id.transfer_detail_confirmation)).setText(getString(R.string.transfer_confirmation_number, transfer.getStringExtra("TRANSFER_CONFIRMATION")));
        rootView.findViewById(R.id.transfer_detail_new_transfer).setOnClickListener(new TransferDetailClickListener(this));
        return rootView;
    }

    /** Closes the detail screen. */
    public void finishScreen() {
        // Does nothing once the fragment has no activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
