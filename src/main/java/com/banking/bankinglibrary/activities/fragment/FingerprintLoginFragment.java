/*
 * Runs biometric login. showFingerprintPrompt, called from onResume or when a saved state says the
 * prompt was open, starts authentication through FingerPrintManagerController. The controller
 * reports to onFingerprintStateChanged, and on success the stored token goes out as an alternate
 * credential. Server replies come back through handleResponse and handleErrorMessage, and failures
 * become the 9002 or 9003 dialogs, whose OK button hands a FingerPrintState to the host through
 * FingerprintListener. The host is found by a cast in onAttach.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import com.banking.bankinglibrary.fingerprint.FingerPrintState;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential;
import com.banking.bankinglibrary.model.request.beans.AuthTokenAlternateInfoObj;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import app.feature.FingerPrintManagerController;
import app.feature.FingerPrintResult;
import app.util.PreferenceStore;
import session.SessionManager;
import vault.SecureStore;
import vault.ServiceLocator;
import tracking.AnalyticsTracker;

public class FingerprintLoginFragment extends BaseLoginFragment
        implements FingerPrintManagerController.StateListener {

    public static final int REQUEST_CODE = 0;

    public Button loginButton;
    /**
     * Stays null when the host activity does not implement FingerprintListener;
     * reportFingerprintState checks for that.
     */
    public FingerprintListener listener;
    /**
     * Written in onSaveInstanceState and read back in onActivityCreated, where a true value
     * reopens the prompt.
     */
    public boolean fingerprintDialogOpen = false;
    public String fingerprintDialogMessage = "";
    /**
     * Built once per fragment, attached to the login button in onActivityCreated and removed in
     * onResume when the controller is disabled.
     */
    public final View.OnClickListener loginClickListener = new ClickDispatcher(this, 2);

    @Override
    public final void handleResponse(Message msg) {
        msg.toString();
        Utils.log();

        // arg1 holds the reply status. 2002 logs the success event and restarts the login service,
        // 2008 goes to handleErrorMessage, and 2004 or any other value shows the generic 9002
        // dialog.
        int messageStatus = msg.arg1;
        if (messageStatus != 2002) {
            if (messageStatus != 2004) {
                if (messageStatus != 2008) {
                    showDialogWithId(9002);
                } else {
                    handleErrorMessage(msg);
                }
            } else {
                Utils.log();
                showDialogWithId(9002);
            }
        } else {
            AnalyticsTracker.trackEvent(IfsAppEvent.FINGER_PRINT_LOGIN_SUCCESS);
            restartLoginService();
        }
    }

    @Override
    public final void handleErrorMessage(Message msg) {
        dismissCurrentDialog();

        msg.toString();
        Utils.log();

        // arg2 selects the stored error. The branches that read its code check it for null first.
        ErrorDataContainer error = SessionManager.getInstance().getError(
                msg.arg2);

        // The checks run in this order: demo no-MFA retry, revoked fingerprint (9003), the
        // downtime code or 25108 handed to the base class, then 9002 for anything else.
        if (Utils.demoMode && BaseLoginFragment.isNoMfaError(error)) {
            // In demo mode a no-MFA error is answered by sending a fresh ClientCredentialInfoObj
            // instead of showing an error.
            ClientCredentialInfoObj clientCredentials = new ClientCredentialInfoObj();
            sendRequestOptionalLoading(clientCredentials, true);
        } else if (Utils.isFingerprintRevokedError(error)) {
            Utils.log();
            showDialogWithId(9003);
        } else if (error != null && error.getErrorCode().equals(getResources().getString(R.string.api_inaccessible_during_fi_downtime_error))) {
            super.handleErrorMessage(msg);
        } else if (error != null && error.getErrorCode().equals("25108")) {
            super.handleErrorMessage(msg);
        } else {
            Utils.log();
            showDialogWithId(9002);
        }
    }

    @Override
    public final Dialog createDialog(int dialogId) {
        // Both ids dismiss the current dialog first and build a dialog that cannot be cancelled,
        // so OK is the only way out, and OK reports a state to the host. Other ids go to the base
        // class.
        switch (dialogId) {
            case 9002: {
                dismissCurrentDialog();

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Utils.getString(R.string.fingerprint_authentication_error))
                        .setMessage(Utils.getFormattedString(R.string.fingerprint_verification_error_message,
                                BiometricUtils.getBiometricLabel(getHostActivity())))
                        .setPositiveButton(R.string.AlertButton_OK,
                                (dialog, which) -> reportFingerprintState(FingerPrintState.SERVER_ERROR));
                AlertDialog dialog_ = builder.create();
                dialog_.setCancelable(false);
                dialog_.setCanceledOnTouchOutside(false);
                return dialog_;
            }
            // Here the biometric label fills the message format twice, and OK reports
            // ALTERNATE_CREDENTIALS_DELETE.
            case 9003: {
                dismissCurrentDialog();

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Utils.getString(R.string.fingerprint_authentication_error))
                        .setMessage(Utils.getFormattedString(R.string.fingerprint_verification_error_message_remove_fingerprint,
                                BiometricUtils.getBiometricLabel(getHostActivity()), BiometricUtils.getBiometricLabel(getHostActivity())))
                        .setPositiveButton(R.string.AlertButton_OK,
                                (dialog, which) -> reportFingerprintState(FingerPrintState.ALTERNATE_CREDENTIALS_DELETE));
                AlertDialog dialog_ = builder.create();
                dialog_.setCancelable(false);
                dialog_.setCanceledOnTouchOutside(false);
                return dialog_;
            }
            default: {
                return super.createDialog(dialogId);
            }
        }
    }

    /** Passes a bare result with the given state to the host activity. */
    public final void reportFingerprintState(FingerPrintState state) {
        // With no listener the state is dropped; only state is set on the result.
        if (listener != null) {
            FingerPrintResult result = new FingerPrintResult();
            result.state = state;
            listener.onFingerprintEvent(result);
        }
    }

    public final void showFingerprintPrompt() {
        // Without biometrics the controller is skipped. A built AUTHENTICATION_KEY_INVALIDATED
        // result, with -1 as its last argument, is fed straight into onFingerprintStateChanged.
        if (BiometricUtils.isBiometricAvailable(appContext)) {
            // The fragment is passed twice, the second time as the StateListener that receives the
            // outcome.
            FingerPrintManagerController.getInstance().startAuthentication(this, getHostActivity(),
                    this);
        } else {
            onFingerprintStateChanged(new FingerPrintResult(null, null, null, FingerPrintState.AUTHENTICATION_KEY_INVALIDATED, null, -1));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a recreated fragment reads these; a fresh one keeps false and the empty message.
        if (savedInstanceState != null) {
            fingerprintDialogOpen = savedInstanceState.getBoolean(
                    "KEY_FP_DIALOG_OPEN",
                    false);
            fingerprintDialogMessage = savedInstanceState.getString(
                    "KEY_FP_DIALOG_MESSAGE", "");

            // If the dialog is restored, display it
            if (fingerprintDialogOpen) {
                showFingerprintPrompt();
            }
        }

        // Runs after onCreateView, so the inflated layout with fingerprint_login is in place.
        loginButton = (Button) findView(R.id.fingerprint_login);
        loginButton.setOnClickListener(loginClickListener);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that is not a FingerprintListener is only logged, and listener stays null.
            listener = (FingerprintListener) activity;
        } catch (ClassCastException e) {
            e.getMessage();
            Utils.log();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.fingerprint_login_layout, container, false);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // Both values are compared with "fingerprint_login" and joined by XOR, so the prompt opens
        // only when exactly one matches. For example, current "fingerprint_login" with saved null
        // gives true, and both matching gives false.
        String currentUserPreferences = PreferenceStore.getString(kotlinx.coroutines.z_2.o(false), null);
        String savedLoginOptions = PreferenceStore.getString(kotlinx.coroutines.z_2.o(true), null);
        boolean isFingerprintLoginEnabled = "fingerprint_login".equals(currentUserPreferences);
        boolean isSavedFingerprintLoginEnabled = "fingerprint_login".equals(savedLoginOptions);

        if (listener.isFingerprintEnabled() && (isFingerprintLoginEnabled ^ isSavedFingerprintLoginEnabled)) {
            showFingerprintPrompt();
        }
        // A disabled controller disables the button and removes its listener. Only a recreated
        // view, given its listener again in onActivityCreated, takes taps again.
        if (!FingerPrintManagerController.getInstance().enabled) {
            loginButton.setEnabled(false);
            loginButton.setOnClickListener(null);
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_FP_DIALOG_OPEN", fingerprintDialogOpen);
        outState.putString("KEY_FP_DIALOG_MESSAGE",
                fingerprintDialogMessage);
    }

    @Override
    public final void onFingerprintStateChanged(FingerPrintResult result) {
        // Branches on the enum ordinal, so the cases follow the declaration order of
        // FingerPrintState, and reordering its constants changes which branch runs. Unlisted
        // ordinals do nothing.
        switch (result.state.ordinal()) {
            // Ordinal 0 clears the prompt flag and shows the generic 9002 error.
            case 0:
                fingerprintDialogOpen = false;
                showDialogWithId(9002);
                return;
            // Ordinal 4 is the success path. The value from z_2.r() must be non-empty and must
            // pass SecureStore.matches against the value from z_2.s(); then the secure value from
            // z_2.e() becomes the credential. An empty z_2.r() value ends here with no dialog and
            // no request.
            case 4: {
                fingerprintDialogOpen = false;
                // The locator is initialised with the app context before the SecureStore lookup.
                ServiceLocator.init(appContext);
                SecureStore secureStore = ServiceLocator.get(SecureStore.class);
                String storedValue = PreferenceStore.getString(kotlinx.coroutines.z_2.r());
                if (!TextUtils.isEmpty(storedValue)) {
                    if (secureStore.matches(PreferenceStore.getString(kotlinx.coroutines.z_2.s()), storedValue)) {
                        String decryptedToken = secureStore.getValue(kotlinx.coroutines.z_2.e());
                        if (!TextUtils.isEmpty(decryptedToken)) {
                            // A new session id is made and given to analytics before the request
                            // is sent.
                            SessionManager.getInstance().sessionId = Utils.generateSessionId();
                            AnalyticsTracker.setSessionId(SessionManager.getInstance().sessionId);
                            // The user the sensor unlocked (enrolment encrypted k_2.i0()) is the session's user.
                            SessionManager.getInstance().userName = result.decryptedData;
                            AuthTokenAlternateInfoObj authInfo = new AuthTokenAlternateInfoObj();
                            AlternateCredential alternateCredential = new AlternateCredential();
                            // The device's biometric type name serves as the type of both the
                            // credential and the auth request.
                            String credentialType = BiometricUtils.getBiometricType(requireContext()).name();
                            alternateCredential.setType(credentialType);
                            alternateCredential.setValue(decryptedToken);
                            authInfo.setFiId(Utils.formatFiId(Utils.getString(R.string.fiid)));
                            authInfo.setType(credentialType);
                            authInfo.setValue(alternateCredential.getValue());

                            // Logging in with the demo user's credential turns demo mode on,
                            // before the request, so the no-MFA branch in handleErrorMessage sees
                            // it on the reply.
                            if (!Utils.demoMode &&
                                    Utils.getString(R.string.demo_user_alternate_credential).equals(alternateCredential.getValue())) {
                                Utils.demoMode = Utils.enableDemoMode();
                            }

                            sendRequestWithLoading(authInfo);
                        } else {
                            // An empty decrypted token shows 9002, as a failed match does below.
                            Utils.log();
                            showDialogWithId(9002);
                        }
                    } else {
                        Utils.log();
                        showDialogWithId(9002);
                    }
                }
                return;
            }
            // Ordinal 5 only clears the flag, with no dialog.
            case 5:
                fingerprintDialogOpen = false;
                return;
            case 6:
                // Error code 7 cancels authentication and disables the login button; other codes
                // in this state are ignored.
                if (result.errorCode == 7) {
                    FingerPrintManagerController.cancelAuthentication();
                    loginButton.setEnabled(false);
                }
                return;
            case 9:
                // Ordinal 9 picks a message by whether biometrics are still available, writes it
                // into the same result and passes that result to the host.
                if (BiometricUtils.isBiometricAvailable(appContext)) {
                    result.message = Utils.getString(R.string.fingerprint_authentication_key_invalidated_new_enroll);
                } else {
                    result.message = Utils.getString(R.string.fingerprint_authentication_key_invalidated_none);
                }

                listener.onFingerprintEvent(result);
                return;
            default:
                return;
        }
    }

    /**
     * Implemented by the host activity. It receives fingerprint outcomes, and onResume asks it
     * whether fingerprint login is enabled.
     */
    public interface FingerprintListener {
        void onFingerprintEvent(FingerPrintResult result);

        boolean isFingerprintEnabled();
    }
}
