package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.controller.ActivityConfig;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import app.core.PermissionHelper;
import session.SessionManager;

/**
 * The deposit entry screen: it loads the customer's deposit registration (request 1014). A customer
 * who has accepted the deposit terms (the registration carries a deposit limit) goes on to the
 * deposit form; otherwise the terms are shown with an accept button, whose acceptance (request
 * 1002) loads the registration again and so opens the form.
 */
public class RDCGetStartedFragment extends ActivityConfig {

    /** The request code of the call permission asked for from this screen. */
    public static final int REQUEST_CODE = 5;

    public int requestType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pseudoPaymentFragmentRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rdc_getstarted_fragment, container, false);
        findView(R.id.rdc_getstarted_accept).setOnClickListener(new ActionClickDispatcher(this, 5));
        return rootView;
    }

    /** Loads the registration again. */
    public void pseudoPaymentFragmentRefresh() {
        RDCRegistrationInfoObj obj = new RDCRegistrationInfoObj();
        requestType = obj.getRequestType();
        submitRequest(obj);
    }

    public void handleDialogAction(int dialogId) {
        onDialogAction(dialogId);
    }

    @Override
    public void onRequestSucceeded() {
        dismissCurrentDialog();
        RDCRegistrationDataContainer registration = (RDCRegistrationDataContainer) SessionManager.getInstance()
                .getDataContainer(RDCRegistrationDataContainer.class.getName());
        if (requestType == 1002) {
            // The terms are accepted: the registration, with the accounts the form lists, is loaded again.
            pseudoPaymentFragmentRefresh();
        } else if (registration != null && registration.getMaxDepositAmount() != null) {
            // A registration with a deposit limit means the terms were accepted before.
            startActivity(new Intent(getAppContext(), DepositCheckActivity.class));
            closeScreen();
        } else {
            ((TextView) findView(R.id.rdc_getstarted_terms)).setText(Html.fromHtml(getString(R.string.rdc_deposit_terms)));
            findView(R.id.rdc_getstarted_terms).setVisibility(View.VISIBLE);
            findView(R.id.rdc_getstarted_accept).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && PermissionHelper.allGranted(grantResults)) {
            Utils.callPhoneNumber(((FISpecificConfiguration) androidx.activity.n_2.p(FISpecificConfiguration.class))
                    .getPhone().getPhoneNumber());
        }
    }
}
