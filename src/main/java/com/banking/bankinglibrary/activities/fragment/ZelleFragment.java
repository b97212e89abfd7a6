/*
 * Obtains a Zelle token for the hosting activity and runs step-up authentication when the server
 * asks for it. onCreate creates a fresh actionId and passes requestToken as the callback to
 * fetchMeltaTecScore; requestToken then sends a token request that carries the actionId. The host
 * activity must implement ZelleListener, because requestToken casts it to that type.
 * dispatchMessage passes a received token or a network error to that listener. An error with code
 * ZELLE_10072 instead clears needsStepUp and launches step-up through stepUpLauncher. launchStepUp
 * takes the step-up URL from whichever Zelle configuration is enabled and reports an error to the
 * listener when no URL is found.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.sqlite.db.framework.d_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.StepUpAuthenticationActivity;
import com.banking.bankinglibrary.meltatec.MeltaTecContext;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.userConfiguration.FiservZelleConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.JHAConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ZelleTokenDataContainer;
import com.banking.bankinglibrary.model.request.beans.ZelleTokenInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import session.SessionManager;

import java.util.UUID;

public class ZelleFragment extends SessionFragment {

    /**
     * Null until requestToken runs; each use checks for null, so an early message is dropped
     * instead of throwing.
     */
    public ZelleListener listener;

    /**
     * Becomes false when the server demands step-up. While it is false, every onResume launches
     * step-up again, and no code in this class sets it back to true.
     */
    public boolean needsStepUp = true;
    public String actionId = "";
    public final ActivityResultLauncher<Intent> stepUpLauncher;

    public ZelleFragment() {
        super();
        // Registered in the constructor because androidx requires result launchers to be
        // registered before the fragment is created.
        stepUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultDispatcher(this, 0)::onActivityResult);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new ID is made on every creation, so each token request carries its own actionId.
        actionId = UUID.randomUUID().toString();
        final String contextName = MeltaTecContext.ZELLE.getContextName();
        fetchMeltaTecScore(() -> requestToken(this), contextName);
    }

    public static void requestToken(final ZelleFragment fragment) {
        // Throws ClassCastException if the host activity does not implement ZelleListener.
        fragment.listener = (ZelleListener) fragment.getActivity();
        final ZelleTokenInfoObj requestInfo = new ZelleTokenInfoObj();
        requestInfo.setFIID(Utils.getString(R.string.fiid));
        requestInfo.setFICustomerId(SessionManager.getInstance().customerId);
        requestInfo.setActionId(fragment.actionId);
        fragment.sendRequestWithLoading(requestInfo);
    }

    @Override
    public final void dispatchMessage(Message requestMsg) {
        switch (requestMsg.arg1) {
            // These codes are all treated as failures. The error for arg2 is looked up to tell a
            // step-up demand apart from an ordinary network error.
            case 2001, 2004, 2007, 2008, 2009, 2016 -> {
                final NetworkEventListener.Status status = NetworkEventListener.Status.fromCode(requestMsg.arg1);
                if ("ZELLE_10072".equals(
                        SessionManager.getInstance().getError(requestMsg.arg2).getErrorCode())) {
                    // Cleared before launching, so that returning to this fragment relaunches
                    // step-up through onResume.
                    needsStepUp = false;
                    launchStepUp();
                } else {
                    if (listener != null) {
                        listener.onNetworkError(requestMsg.arg2, status);
                    }
                }
                // Every branch of the switch dismisses the loading dialog; arrow cases do not fall
                // through.
                dismissCurrentDialog();
            }
            case 2002 -> {
                // Only request 1113 with a stored ZelleTokenDataContainer delivers a token; any
                // other success just dismisses the dialog.
                if (requestMsg.arg2 == 1113) {
                    final Object messageData = SessionManager.getInstance().getDataContainer(ZelleTokenDataContainer.class.getName());
                    if (messageData != null) {
                        if (listener != null) {
                            listener.onTokenReceived(((ZelleTokenDataContainer) messageData).getToken());
                        }
                    }
                }
                dismissCurrentDialog();
            }
            default -> dismissCurrentDialog();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zelle, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!needsStepUp) {
            launchStepUp();
        }
    }

    public final void launchStepUp() {
        // Starts empty so that, when no configuration is chosen, the blank check below reports the
        // error.
        String uri = "";
        // Pridalia is checked before Jack Henry. If neither is enabled the URI stays empty and the
        // error branch runs.
        if (Utils.getBoolean(R.bool.pridalia_zelle_enabled)) {
            final FiservZelleConfiguration configuration = (FiservZelleConfiguration) d_2.t(FiservZelleConfiguration.class);
            uri = configuration.getStepUpUrl();
        } else if (Utils.getBoolean(R.bool.jack_henry_zelle_enabled)) {
            final JHAConfiguration configuration = (JHAConfiguration) d_2.t(JHAConfiguration.class);
            uri = configuration.getStepUpUrl();
        }
        // Covers a null URL from the configuration as well as an empty or whitespace-only one.
        if (uri == null || uri.isBlank()) {
            if (listener != null) {
                final ErrorDataContainer errorDataContainer = new ErrorDataContainer();
                errorDataContainer.setErrorMessage(Utils.getString(R.string.AlertMessage_ZelleUnexpectedError));
                listener.onErrorContainer(errorDataContainer);
            }
        } else {
            final Intent intent = new Intent(getAppContext(), StepUpAuthenticationActivity.class);
            intent.putExtra("KEY_SSO_WEBVIEW_TITLE", Utils.getString(R.string.NavBarTitle_Step_Up_Authentication));
            intent.putExtra("KEY_SSO_REQUEST_URL", uri);
            // The result of the step-up activity comes back through the ResultDispatcher
            // registered in the constructor.
            stepUpLauncher.launch(intent);
        }
    }

    /** Step-up was cancelled by the user: the Zelle screen closes. */
    public final void handleCancelled() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        requireActivity().finish();
    }

    /**
     * Implemented by the host activity; it receives the token, network failures with their mapped
     * status, and local error containers.
     */
    public interface ZelleListener {
        void onTokenReceived(String token);

        void onNetworkError(int error, NetworkEventListener.Status status);

        void onErrorContainer(ErrorDataContainer container);
    }
}
