/*
 * Asks the data manager to register the user once, when the fragment is first created, and waits
 * for the answer in onActionResult. A successful registration puts a new P2PUserDataContainer into
 * the session and shows a dialog that cannot be cancelled. Its OK button leads on through
 * P2PSubmitClickListener and its negative button through P2PRegistrationDismissListener.
 * onRegistrationComplete and onDialogDismissed both close this screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.p2p.P2PDataManager;
import com.banking.bankinglibrary.utils.Utils;

import router.CryptoBuyRouterInterface;
import session.SessionManager;

/**
 * Registers the user with the person-to-person service; once the service has taken the
 * registration, the P2P screen starts over for the registered user.
 */
public class P2PRegistrationFragment extends HiltBaseFragment {
    public CryptoBuyRouterInterface navigationHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty FrameLayout is enough, because this screen shows nothing of its own while the
        // request runs and only the dialog afterwards.
        rootView = new FrameLayout(requireContext());
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated fragment has a saved state, so checking it keeps the registration from being
        // sent a second time after a configuration change.
        if (savedInstanceState == null) {
            ((P2PActivity) getActivity()).dispatchAction(P2PDataManager.REQUEST_REGISTER, new Bundle());
        }
    }

    @Override
    public final void onActionResult(int requestCode, Bundle resultData) {
        if (requestCode == P2PDataManager.REQUEST_REGISTER) {
            // The new, empty user container goes into the session under its class name before the
            // dialog shows, so later screens find a registered user there.
            SessionManager.getInstance().putDataContainer(P2PUserDataContainer.class.getName(), new P2PUserDataContainer());
            // setCancelable(false) means the dialog can only be left through one of its two
            // buttons.
            new AlertDialog.Builder(getActivity()).setMessage(Utils.getString(R.string.p2p_registration_success_message))
                    .setCancelable(false)
                    .setPositiveButton(R.string.AlertButton_OK, new P2PSubmitClickListener(this))
                    .setNegativeButton(R.string.dialog_fragment_negative_button, new P2PRegistrationDismissListener(this))
                    .show();
        }
    }

    /** Starts the P2P screen over for the now registered user. */
    public final void onRegistrationComplete() {
        Intent intent = new Intent(getActivity(), P2PActivity.class);
        // The extra set to true tells the new P2PActivity that the user is registered;
        // finishScreen then removes this screen, so Back does not return to registration.
        intent.putExtra("P2P_REGISTERED_USER", true);
        startActivity(intent);
        finishScreen();
    }

    public final void onDialogDismissed() {
        finishScreen();
    }
}
