package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;

/**
 * The success screen after a transfer; its button starts a new transfer and closes this screen.
 */
public class TransferDetailFragment extends SessionFragment {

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
        rootView.findViewById(R.id.transfer_detail_new_transfer).setOnClickListener(new TransferDetailClickListener(this));
        return rootView;
    }

    /** Closes the detail screen. */
    public void finishScreen() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
