package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.services.LoginService;
import com.banking.bankinglibrary.services.PollStatusService;

import java.util.Timer;

import session.SessionManager;

/**
 * Secure login after a code went out: PollStatusService asks for the sign-in's MFA status until it
 * is accepted, which continues the login, or until the poll times out, which allows sending the
 * code again (dialog 114 asks, MfaResendClickListener sends).
 */
public class MFAPollStatusFragment extends SessionFragment {

    /** The listener id the poll answers are sent to. */
    public static final long POLL_LISTENER_ID = 1101L;
    public static final long POLL_TIMEOUT_MS = 120000L;
    public static final int RESEND_DIALOG = 114;

    /** The request type of the pending resend, so its answer is told from the poll's. */
    public static int requestType = -1;
    public static boolean resendEnabled;
    public static Timer resendTimer;
    public static Timer pollTimer;

    public String idType;
    public String contactValue;
    public String countryCode;
    public boolean isSmsChannel;
    public int progressMessageRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = requireActivity().getIntent();
        idType = intent.getStringExtra("idType");
        contactValue = intent.getStringExtra("contactValue");
        countryCode = intent.getStringExtra("countryCode");
        isSmsChannel = intent.getBooleanExtra("isSmsChannel", true);
        resendEnabled = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.mfa_poll_status_fragment, container, false);
        ((TextView) findView(R.id.mfa_poll_contact)).setText(contactValue);
        View sendAgain = findView(R.id.btn_sendAgain);
        sendAgain.setEnabled(false);
        sendAgain.setOnClickListener(v -> displayDialog(RESEND_DIALOG));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restartPolling();
    }

    @Override
    public void onDestroy() {
        stopPolling();
        super.onDestroy();
    }

    /** Shows the dialog; the progress dialog (102) shows progressMessageRes. */
    public final void showDialogById(int id) {
        setLoadingMessageId(progressMessageRes);
        displayDialog(id);
    }

    public final void restartPolling() {
        stopPolling();
        SessionManager.getInstance().registerListener(POLL_LISTENER_ID, this);
        Intent intent = new Intent(appContext, PollStatusService.class);
        intent.putExtra("listenerId", POLL_LISTENER_ID);
        appContext.startService(intent);
        pollTimer = new Timer();
        pollTimer.schedule(new PollTimeoutTask(this), POLL_TIMEOUT_MS);
    }

    public final void stopPolling() {
        appContext.stopService(new Intent(appContext, PollStatusService.class));
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /** Runs on the poll timer's thread: the poll stops and the code may be sent again. */
    public final void onPollTimeout() {
        appContext.stopService(new Intent(appContext, PollStatusService.class));
        resendEnabled = true;
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> findView(R.id.btn_sendAgain).setEnabled(true));
        }
    }

    @Override
    public Dialog createDialog(int id) {
        if (id == RESEND_DIALOG) {
            return new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.mfa_secure_login)
                    .setMessage(contactValue)
                    .setPositiveButton(R.string.mfa_send_code, new MfaResendClickListener(this))
                    .setNegativeButton(R.string.ActionSheetButton_Cancel, (dialog, which) -> dismissCurrentDialog())
                    .create();
        }
        return super.createDialog(id);
    }

    /**
     * The resend's answer only reports an error. A poll answer whose MFA status is ACCEPTED or OK
     * ends the challenge: the login service continues the login on the login screen.
     */
    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg2 == requestType) {
            requestType = -1;
            if (msg.arg1 != 2002) {
                super.dispatchMessage(msg);
            }
            return;
        }
        MFADataContainer mfa = (MFADataContainer) SessionManager.getInstance().getDataContainer(MFADataContainer.class.getName());
        if (msg.arg1 == 2002 && mfa != null
                && ("ACCEPTED".equalsIgnoreCase(mfa.getMFAStatus()) || "OK".equalsIgnoreCase(mfa.getMFAStatus()))) {
            stopPolling();
            appContext.startService(new Intent(appContext, LoginService.class));
            requireActivity().finish();
        }
    }
}
