/*
 * Drives the biometric switch: each tap goes to onSwitchClicked, which reads the switch's new
 * checked state. Turning it off, or on while PreferenceStore already holds an enrolment, asks
 * first in a dialog; turning it on with no biometrics available offers the settings; otherwise
 * startEnrollment hands FingerPrintManagerController and FingerPrintHelper to the prompt. The
 * controller reports back through updateFingerPrintState, which refreshes the switch, logs out or
 * shows a result dialog. Each dialog listener is given this fragment, and updateFingerprintViews
 * re-reads the stored state whenever the switch must be reset.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricPrompt;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import com.banking.bankinglibrary.utils.Utils;

import app.feature.FingerPrintHelper;
import app.feature.FingerPrintManagerController;
import app.feature.FingerPrintResult;
import app.util.PreferenceStore;

/**
 * Content of FingerPrintSettingsActivity: one switch that enrols the signed-in user for biometric
 * login (prompt, then the alternate-credential request) or removes the stored biometric data.
 */
public class FingerPrintSettingsFragment extends SessionFragment implements FingerPrintManagerController.Host {

    public SwitchCompat fingerprintSwitch;
    public TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapLayoutInflater(inflater).inflate(R.layout.fingerprint_settings_fragment, container, false);
        fingerprintSwitch = view.findViewById(R.id.fingerprint_switch);
        statusText = view.findViewById(R.id.fingerprint_status_text);
        fingerprintSwitch.setText(BiometricUtils.getBiometricLabel(view.getContext()));
        fingerprintSwitch.setOnClickListener(v -> onSwitchClicked());
        updateFingerprintViews();
        // Coming from the post-login offer, enrolment starts at once.
        if (savedInstanceState == null && requireActivity().getIntent().getBooleanExtra("fingerprint_prompt_enable", false)
                && !fingerprintSwitch.isChecked()) {
            // The switch is checked first because onSwitchClicked takes the enrolment path only
            // for a checked switch.
            fingerprintSwitch.setChecked(true);
            onSwitchClicked();
        }
        return view;
    }

    /** The switch shows whether the signed-in user is the one enrolled on this device. */
    public final void updateFingerprintViews() {
        // Both PreferenceStore.contains and isLoginWithUsername must be true; either one false
        // shows the switch off.
        fingerprintSwitch.setChecked(PreferenceStore.contains(kotlinx.coroutines.z_2.q())
                && FingerPrintManagerController.Companion.isLoginWithUsername());
        statusText.setText(FingerPrintManagerController.Companion.getStatusText());
    }

    /** Drops any prompt still open, then shows the stored state again. */
    public final void refreshFingerprintSettings() {
        FingerPrintManagerController.cancelAuthentication();
        updateFingerprintViews();
    }

    public final void onSwitchClicked() {
        String label = BiometricUtils.getBiometricLabel(requireContext());
        // The switch has already toggled when the click listener runs, so unchecked means the user
        // is turning biometrics off.
        if (!fingerprintSwitch.isChecked()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(label)
                    .setMessage(Utils.getFormattedString(R.string.fingerprint_disable_message, label))
                    .setPositiveButton(R.string.AlertButton_OK, new FingerPrintSettingsConfirmListener(this))
                    .setNegativeButton(android.R.string.cancel, new ResetFingerprintClickListener(this))
                    .setCancelable(false)
                    .show();
        } else if (PreferenceStore.contains(kotlinx.coroutines.z_2.q())) {
            // Another user of this device is enrolled: their data must be removed first.
            new AlertDialog.Builder(getActivity())
                    .setTitle(label)
                    .setMessage(Utils.getFormattedString(R.string.fingerprint_replace_message, label))
                    .setPositiveButton(R.string.AlertButton_OK, new FingerprintConfirmListener(this))
                    .setNegativeButton(android.R.string.cancel, new ResetFingerprintClickListener(this))
                    .setCancelable(false)
                    .show();
        } else if (!BiometricUtils.isBiometricAvailable(requireContext())) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(label)
                    .setMessage(Utils.getFormattedString(R.string.fingerprint_not_available_message, label))
                    .setPositiveButton(R.string.AlertButton_OK, new OpenSettingsClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new FingerPrintSettingsCancelListener(this))
                    .setCancelable(false)
                    .show();
        } else {
            startEnrollment();
        }
    }

    /** state 1 makes the controller treat the prompt's result as an enrolment. */
    public final void startEnrollment() {
        // The controller gets its host, state and context before the helper takes it as listener,
        // so the first result already finds them set.
        FingerPrintManagerController controller = FingerPrintManagerController.getInstance();
        controller.setView(this);
        controller.setState(1);
        controller.setContext(requireContext());
        FingerPrintHelper helper = FingerPrintHelper.getInstance();
        helper.setListener(controller);
        helper.setMode(1);
        // If initCipher fails no prompt opens, and updateFingerprintViews puts the switch back to
        // the stored state.
        if (helper.initCipher(1, null)) {
            helper.authenticate(new BiometricPrompt.CryptoObject(helper.cipher), requireActivity(), this);
        } else {
            updateFingerprintViews();
        }
    }

    /** Called by FingerPrintManagerController for each enrolment step. */
    public final void updateFingerPrintState(FingerPrintResult result) {
        // Results can arrive after the fragment is detached; requireContext below would then
        // throw, so they are dropped.
        if (!isAdded()) {
            return;
        }
        String label = BiometricUtils.getBiometricLabel(requireContext());
        int messageId;
        switch (result.state) {
            // These two states end here with neither a dialog nor a switch refresh.
            case ENCRYPTION_SUCCESS:
            case AUTHENTICATION_FAILED:
                return;
            case AUTHENTICATION_CANCELLED:
                // A cancelled prompt puts the switch back to the stored state.
                updateFingerprintViews();
                return;
            case TIMEOUT_ERROR:
                handleLogoutRedirect(true, false);
                return;
            case ENROLLMENT_SUCCESS:
                messageId = R.string.fingerprint_enabled_message;
                break;
            case UNENROLLMENT_ERROR:
                messageId = R.string.fingerprint_unenrollment_error_message;
                break;
            // Every state not named above is reported as an enrolment error.
            default:
                messageId = R.string.fingerprint_enrollment_error_message;
                break;
        }
        // The result dialog cannot be cancelled, so the user must press OK, whose listener is
        // given this fragment.
        new AlertDialog.Builder(getActivity())
                .setTitle(label)
                .setMessage(Utils.getFormattedString(messageId, label))
                .setPositiveButton(R.string.AlertButton_OK, new FingerPrintSettingsDialogListener(this))
                .setCancelable(false)
                .show();
    }
}
