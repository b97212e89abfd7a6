/*
 * Fills the deposit confirmation layout from the bundle the host activity received under
 * KEY_CONFIRMATION_DATA, read through RdcSuccessViewModel, and wires Done to the parent fragment's
 * closeScreen. Without that bundle the text views keep what the layout gives them, but Done still
 * closes the screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import router.CryptoBuyRouterInterface;
import viewmodel.RdcSuccessViewModel;

/** The deposit's confirmation: status, confirmation number, account and amount (KEY_CONFIRMATION_DATA). */
public class CheckDepositConfirmationFragment extends CheckDepositHiltFragment {

    public CryptoBuyRouterInterface navigationHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rdc_check_deposit_confirmation_fragment, container, false);
        // The data is read from the host activity's intent, not from fragment arguments, so
        // whatever launches this screen must put the bundle on the activity's intent.
        Bundle data = requireActivity().getIntent().getBundleExtra("KEY_CONFIRMATION_DATA");
        if (data != null) {
            RdcSuccessViewModel model = new RdcSuccessViewModel(data);
            ((TextView) findView(R.id.rdc_confirmation_status)).setText(model.depositStatus);
            ((TextView) findView(R.id.rdc_confirmation_number)).setText(model.confirmationNumber);
            ((TextView) findView(R.id.rdc_confirmation_account))
                    .setText(model.accountNickname + " " + model.accountNumber);
            ((TextView) findView(R.id.rdc_confirmation_amount)).setText(Utils.formatAmount(model.amount));
        }
        findView(R.id.rdc_confirmation_done).setOnClickListener(v -> closeScreen());
        return rootView;
    }
}
