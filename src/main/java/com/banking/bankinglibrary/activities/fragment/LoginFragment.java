/*
 * Runs the banking login screen. onCreateView inflates one of two layouts, depending on whether
 * epoxy login is on. onActivityCreated wires up the user id, password, remember-user switch and
 * forgot-login button, and onResume refills any remembered user id. attemptLogin checks both
 * fields, encrypts the user id with the device ANDROID_ID, keeps the encrypted id and the password
 * in static fields, moves per-user preference files and calls authenticate. Base-class callbacks
 * then continue or fail the login according to SessionManager.loginState and the error codes,
 * reading those static fields until onBeforeNavigate clears them. A local FORGOT_PASSWORD_ACTION
 * broadcast, or an intent extra, can fill in temporary credentials and start a login.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ForgotPasswordActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheetDialogFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.MessageDialogFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.EditTextMasking;
import com.banking.bankinglibrary.controller.IntentFactory;
import com.banking.bankinglibrary.epoxylogin.LoginPageType;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.ibm.trusteer.TasDraException;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.DemoConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.TasConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.di.httpsim.Parser;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import meltatec.MeltaTecSession;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import app.core.AppIdentity;
import app.core.Crypto;
import app.core.DeviceFeatures;
import app.core.LoginHelper;
import app.util.PreferenceStore;
import app.core.PrefsStore;
import app.core.QuickBalanceDeviceController;
import core.ViewInteraction;
import org.greenrobot.eventbus.Subscribe;
import app.feature.FingerPrintManagerController;
import logging.AppLogger;
import session.SessionManager;
import tas.TasThreatInfo;
import tracking.AnalyticsTracker;

import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login screen. Collects the user id and password, optionally remembers the user id and starts the login.
 */
public class LoginFragment extends BaseLoginFragment
{
    /**
     * Set by attemptLogin to the user id encrypted with ANDROID_ID. onServiceRetry,
     * handleErrorMessage and handleMfaResponse read it again when they continue a login.
     * onBeforeNavigate and onSessionExpired's retry path reset it.
     */
    public static String encryptedUsername;
    /**
     * The password exactly as typed, captured by attemptLogin. It is nulled by onBeforeNavigate
     * and, after a secondary-authentication prompt, by handleMfaResponse.
     */
    public static String password;
    /**
     * Written by loginWithCredentials. When true, onServiceRetry state 1028 puts the decrypted
     * user id and this password into the login service intent.
     */
    public static boolean includeCredentials;
    /**
     * Set true only in attemptLogin, right after authenticate is called. onServiceRetry,
     * handleErrorMessage and onCancelLogin set it back to false.
     */
    public static boolean loginInProgress;

    public EditTextMasking userIdField;
    public EditText passwordField;
    public SwitchMaterial rememberUserSwitch;
    public Button loginButton;
    public Button forgotLoginButton;
    /**
     * Always assigned RETAIL in onActivityCreated, so the RETAIL checks here turn only on whether
     * epoxy login is enabled.
     */
    public LoginPageType loginPageType;
    /**
     * Stays null unless the attaching activity implements LoginHost.
     */
    public LoginHost host;
    /**
     * Built lazily by showChooseUserSheet and reused. onPause dismisses it and sets it to null, so
     * the next onResume builds it again from the saved names.
     */
    public ChooseUserBottomSheetDialogFragment chooseUserDialog;
    public ImageButton switchUserButton;
    public TextInputLayout passwordLayout;
    /**
     * Once resetLoginScreen sets this, attemptLogin returns at once. Nothing in this class sets it
     * back to false.
     */
    public boolean errorShown = false;
    /**
     * True means the next tap on the end icon reveals the password. Each tap flips it.
     */
    public boolean visible = true;
    public boolean screenInitialized;

    /**
     * Attached to loginButton in onActivityCreated.
     */
    public final android.view.View.OnClickListener loginClickListener = new ActionClickDispatcher(this, 4);

    /**
     * Attached to forgotLoginButton in onActivityCreated, and only when forgot login is enabled.
     */
    public final android.view.View.OnClickListener switchUserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Utils.isEpoxyLoginEnabled()) {
                LoginPageConfiguration loginPageConfig = null;
                if(loginPageType.equals(LoginPageType.RETAIL))
                {
                    loginPageConfig = androidx.activity.n_2.p(LoginPageConfiguration.class);
                }
                // Both branches open the same URL from Utils.getDefaultForgotLoginUrl().
                // openWebUrl does nothing if that URL is empty.
                String webURL = Utils.getDefaultForgotLoginUrl();
                openWebUrl(webURL);}
            else {

                openWebUrl(Utils.getDefaultForgotLoginUrl());
            }
        }
    };

    /**
     * Registered on passwordField as its key listener. ImeActionListener handles editor actions
     * separately.
     */
    public final EnterKeyListener keyListener = new EnterKeyListener(this);

    /**
     * Registered for FORGOT_PASSWORD_ACTION at the end of onActivityCreated and unregistered in
     * onDestroy. It copies the temporary user id and password from the extras into the fields and
     * logs in straight away.
     */
    public final BroadcastReceiver tempCredentialsReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {

                String username = intent.getStringExtra("KEY_TEMP_USERNAME");
                String password = intent.getStringExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS");
                userIdField.setMaskedText(username);
                passwordField.setText(password);
                // attemptLogin reads the fields back, so they must be filled before this call.
                attemptLogin();

            }
            catch (com.di.mobilesdk.exceptions.SecurityException e)
            {
            }
        }
    };

    /**
     * Trace: visible starts true, so the first tap sets the hide icon and the visible-password
     * input type, then sets visible to false. The next tap restores the show icon and the masked
     * type.
     */
    public final View.OnClickListener passwordIconClickListener = view -> {
        passwordLayout.setEndIconDrawable(visible ? R.drawable.login_page_hide_password_toggle : R.drawable.login_page_show_password_toggle);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        visible = !visible;
        // Puts the cursor back after the last character once the input type changes, so typing
        // carries on at the end.
        passwordField.setSelection(passwordField.getText().length());
    };

    /**
     * A one-shot layout listener that runs once the remember switch has its real width.
     * userIdField is assigned later in onActivityCreated than this listener is registered, but
     * layout happens only after that method returns, so the field is set by the time this fires.
     */
    public final class PasswordPaddingListener implements
            ViewTreeObserver.OnGlobalLayoutListener
    {
        public final View switchView;

        public PasswordPaddingListener(SwitchMaterial v) {

            switchView = v;
        }

        @SuppressWarnings ("deprecation")
        @Override
        public final void onGlobalLayout()
        {
            // Keep the user id text clear of the remember-me switch
            int padding = Utils.dpToPx(DeviceFeatures.isTablet() ? 16 : 12);
            // Right padding is the switch width plus dpToPx(12), or dpToPx(16) on tablets.
            // Example: a 120px switch plus 24px comes to 144px of right padding.
            userIdField.setPadding(userIdField.getPaddingLeft(), userIdField
                .getPaddingTop(), switchView.getWidth() + padding,
                userIdField.getPaddingBottom());
            // Removing the listener stops the padding from being recomputed on every later layout
            // pass.
            switchView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        }

    }

    public interface LoginHost
    {
        public void onLoginHostReady();
    }

    /**
     * Only an activity implementing LoginHost is kept as host. Other activities leave host null.
     */
    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        if (activity instanceof LoginHost) host = (LoginHost) activity;
    }

    /**
     * Unlocks the button first, then continues according to loginState. In state 1025 it logs in
     * through LoginHelper with the stored credentials, saves or clears the remembered user id, and
     * passes on to handleMfaResponse. In state 1028 it restarts the login service, adding
     * credentials only if includeCredentials is set. Any other state only gets the button
     * re-enabled.
     */
    @Override
    public final void onServiceRetry()
    {
        loginButton.setEnabled(true);
        loginInProgress = false;
        int sessionState = SessionManager.getInstance().loginState;
            switch (sessionState)
            {
                case 1025:
                    try{
                    boolean isLoggedInSuccess = LoginHelper.loginUser(getActivityIntent(), encryptedUsername, password);

                    // A failed loginUser stops here, so the remembered user id is left unchanged
                    // and handleMfaResponse is skipped.
                    if (!isLoggedInSuccess)
                    {
                        showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
                        return;
                    }

                    // What gets remembered is the plain user id from the field, not
                    // encryptedUsername. restoreSavedUsername and handleIntentExtras later read
                    // the same slot to refill the field.
                    String usernameString = userIdField.getUnmaskedText();
                    if (rememberUserSwitch.isChecked())
                    {
                        Crypto.putSecureString(kotlinx.coroutines.z_2.x(),
                            usernameString);
                    }
                    else
                    {
                        // With the switch off, the saved user id is overwritten with null rather
                        // than left as it was.
                        Crypto.putSecureString(kotlinx.coroutines.z_2.x(), null);
                    }
                    handleMfaResponse();
                    } catch (com.di.mobilesdk.exceptions.SecurityException e) {
                    }
                    break;
                case 1028:
                    Intent intent = new Intent();
                    if (includeCredentials == true)
                    {
                        // The intent carries the user id decrypted. The password was never
                        // encrypted, so it goes in as stored.
                        intent.putExtra("username",
                            Crypto.decrypt(encryptedUsername));
                        intent.putExtra("password", password);
                    }
                    startLoginService(intent);
                    break;
            }
    }

    /**
     * Only a server error (arg1 2008) that arrives in loginState 1025 gets code-specific handling.
     * The trimmed error code is compared case-insensitively with resource strings, and the first
     * match wins. Any unmatched code goes to the base class. Every other message picks a generic
     * alert from arg1 alone.
     */
    @Override
    public final void handleErrorMessage(Message message)
    {
        loginButton.setEnabled(true);
        loginInProgress = false;
        try
        {
            int sessionState = SessionManager.getInstance().loginState;

            // The same arg1 2008 in any other login state falls to the switch below and shows the
            // service-unavailable alert.
            if (sessionState == 1025 && message.arg1 == 2008)
            {
                ErrorDataContainer edc = SessionManager.getInstance()
                    .getErrorData(message.arg2);
                if (edc != null && edc.getErrorCode() != null)
                {
                    // Trimming keeps stray whitespace around a server code from defeating the
                    // equalsIgnoreCase comparisons below.
                    String errorCode = edc.getErrorCode().trim();

                    if (errorCode.equalsIgnoreCase(Utils
                        .getString(R.string.errorcode_nomfa)) == true)
                    {
                        // include=true makes loginWithCredentials attach the decrypted user id and
                        // the password to the retry.
                        loginWithCredentials(encryptedUsername, password,
                            true);
                        return;
                    }
                    else if (errorCode.equalsIgnoreCase(Utils.getString(R.string.multiple_invalid_login_attempts)) == true)
                    {
                        dismissProgressDialog();
                        // A server-supplied message is used first, with lockedUserMessage as the
                        // fallback when it is empty. Id 0 becomes the dialog's confirmation event,
                        // which onConfirmationEvent turns into opening the forgot-login page.
                        String s =getLoginErrorMessage(errorCode);
                        s = TextUtils.isEmpty(s) ? lockedUserMessage() : s;
                        showErrorDialog(s,0, Utils.getString(R.string.unlock_login_label));

                        return;
                    }
                    else if (errorCode.equalsIgnoreCase(Utils.getString(R.string.temporary_password_expired_error_code)) == true)
                    {
                        dismissProgressDialog();
                        String s =getLoginErrorMessage(errorCode);
                        // Passing true lets the fallback text offer the unlock option. Id 1 is
                        // also handled by onConfirmationEvent as opening the forgot-login page.
                        s = TextUtils.isEmpty(s) ? temporaryPasswordMessage(true) : s;
                        showErrorDialog(s, 1, Utils.getString(R.string.forgot_login_label));
                        return;

                    }
                    else if (errorCode.equalsIgnoreCase(Utils.getString(R.string.temporary_password_expired_legacy_user_error_code)) == true)
                    {
                        dismissProgressDialog();
                        String loginErrorMessageStr = getLoginErrorMessage(errorCode);
                        // The legacy-user path passes false, so its fallback text never offers
                        // unlocking. It also shows a plain alert with a close button instead of an
                        // action dialog.
                        loginErrorMessageStr = TextUtils.isEmpty(loginErrorMessageStr) ? temporaryPasswordMessage(false) : loginErrorMessageStr;

                        showAlertWithButton(R.string.AlertTitle_Sorry, R.string.close, loginErrorMessageStr);
                        return;
                    }
                    else if ((errorCode.equalsIgnoreCase("AUTH_10083") || errorCode.equalsIgnoreCase("27069"))
                            && Utils.isMultiUserEnabled() && Utils.isEpoxyLoginEnabled())
                    {
                        // Puts back the remember flag and user id that onSessionExpired stashed
                        // under the Consumer temp keys, marks the BMA user as current in both the
                        // session and preferences, and retries the login.
                        PreferenceStore.putBoolean(kotlinx.coroutines.z_2.t(), PreferenceStore.getBoolean("ConsumerTempSavedKey"));
                        String temporaryUsername = Crypto.getSecureString("ConsumerTempUserNameSavedKey");
                        Crypto.putSecureString(kotlinx.coroutines.z_2.y(false), temporaryUsername);
                        SessionManager.getInstance().bmaCurrentUser =true;
                        PreferenceStore.putBoolean("BmaCurrentUser", true);
                        attemptLogin();
                        return;
                    }
                }
                // Let baseclass handle everything else.
                super.handleErrorMessage(message);
            }
            else
            {
                // The mobile-access alert appears only for arg1 2017 together with arg2 1022.
                // Every other combination shows service unavailable.
                switch (message.arg1)
                {
                    case 2016:
                        showAlert(R.string.AlertMessage_ServiceUnavailable,
                                R.string.AlertTitle_Sorry);
                        break;

                    case 2017:
                        if (message.arg2 == 1022)
                        {
                            showAlert(R.string.AlertMessage_MobileAccessRequired, R.string.AlertTitle_MobileAccessRequired);
                        }
                        else
                        {
                            showAlert(R.string.AlertMessage_ServiceUnavailable,
                                    R.string.AlertTitle_Sorry);
                        }
                        break;

                    default:
                        showAlert(R.string.AlertMessage_ServiceUnavailable, R.string.AlertTitle_Sorry);
                        break;
                }
            }
        }
        catch (com.di.mobilesdk.exceptions.SecurityException e)
        {
        }
    }

    /**
     * Besides unlocking the button, this drops the stored credentials through onBeforeNavigate and
     * reports the cancel as handled.
     */
    @Override
    public final boolean onCancelLogin()
    {
        loginButton.setEnabled(true);
        loginInProgress = false;
        onBeforeNavigate();
        return true;
    }

    /**
     * The menu is disabled only in loginState 1025 or 1028, the two states onServiceRetry
     * continues from. Example: state 1025 disables it, and any other value enables it.
     */
    @Override
    public final void updateLoginUi()
    {
        int sessionState = SessionManager.getInstance().loginState;
        if (sessionState != 1025 && sessionState != 1028)
        {
            setMenuEnabled(true);
        }
        else
        {
            setMenuEnabled(false);
        }

    }

    /**
     * Because encryptedUsername and password are static, clearing them here is what keeps them
     * from outliving the screen. onCancelLogin and onNewIntent both call this.
     */
    @Override
    public final void onBeforeNavigate()
    {
        password = null;
        encryptedUsername = null;
        passwordField.setText("");
    }

    /**
     * The order matters. Extras are handled first, then credentials, dialogs and pending intents
     * are cleared. Temporary credentials are applied last, so the password they set is not wiped
     * by onBeforeNavigate.
     */
    @Override
    public final void onNewIntent(Intent i)
    {
        super.onNewIntent(i);

        handleIntentExtras(i, null);

        // Make sure the passwords are cleared
        onBeforeNavigate();

        // Cancel progress dialogs etc
        dismissProgressDialog();

        // Clear any previous intents if any.
        IntentFactory.pendingIntents.clear();

        // loginButton is assigned only in onActivityCreated, so it may still be null here.
        if (loginButton != null)
        {
            loginButton.setEnabled(true);
        }
        // rememberDevice is set true only in handleMfaResponse during secondary authentication.
        // Each new intent starts it at false again.
        PreferenceStore.putBoolean("rememberDevice", false);
        if(i != null && i.hasExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS")) {
            try {
                String username = i.getStringExtra("KEY_TEMP_USERNAME");
                String password = i.getStringExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS");
                userIdField.setMaskedText(username);
                passwordField.setText(password);
                attemptLogin();
            } catch (com.di.mobilesdk.exceptions.SecurityException e) {
            }
        }
    }

    /**
     * Builds the form. It finds the views, applies epoxy per-locale labels when a
     * LoginPageConfiguration is available, wires the listeners, refills the user id from intent
     * extras, shows any startup error carried by the intent, and registers the
     * temporary-credentials receiver.
     */
    @SuppressWarnings ("deprecation")
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The switch-user button is the login screen's own, in its header (login_activity_layout.xml).
        switchUserButton = (ImageButton) requireActivity().findViewById(R.id.switch_user);
        loginPageType = LoginPageType.RETAIL;
        // Stays null when epoxy login is off, and every later use checks for that.
        LoginPageConfiguration loginPageConfig = null;
        if(Utils.isEpoxyLoginEnabled() && loginPageType.equals(LoginPageType.RETAIL))
        {
             loginPageConfig = androidx.activity.n_2.p(LoginPageConfiguration.class);

        }
        findView(R.id.login_box).setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));

        rememberUserSwitch = (SwitchMaterial) findView(R.id.login_save_userid_switch);

        rememberUserSwitch.getViewTreeObserver().addOnGlobalLayoutListener(
                new PasswordPaddingListener(rememberUserSwitch));

        // The starting switch state comes from the remember flag that attemptLogin writes from
        // this same switch.
        rememberUserSwitch.setChecked(PreferenceStore.getBoolean(kotlinx.coroutines.z_2.t()));

        if(Utils.isEpoxyLoginEnabled() && loginPageConfig != null && loginPageConfig.isRememberMeEnabled())
        {
            rememberUserSwitch.setVisibility(View.VISIBLE);
            String rememberMeLabel = loginPageConfig.getRememberMeLinkLabelMap().getStringForLocale(Utils.getCurrentLocale());
            if(rememberMeLabel != null){
                // SwitchMaterial is itself a TextView, so the label is set as the switch's own
                // text.
                TextView view = rememberUserSwitch;

                // Example: "Remember me" has 11 characters and one space, so it becomes
                // "Remember\nme". "Remember my user ID" has its second space at index 11, so it
                // becomes "Remember my\nuser ID". Labels shorter than 10 characters are left as
                // they are.
                if (rememberMeLabel.length() >= 10) {
                    int indexFirstSpaceChar = rememberMeLabel.indexOf(' ');
                    int indexSecondSpaceChar = -1;
                    // no space char, or space char at last char, so don't look for a second one
                    if ((indexFirstSpaceChar != -1) && (indexFirstSpaceChar != (rememberMeLabel.length() - 1))) {
                        indexSecondSpaceChar = rememberMeLabel.indexOf(' ', indexFirstSpaceChar + 1);
                    }

                    if(indexSecondSpaceChar == -1) {
                        // if we have at least 10 characters, but no more than one space, replace the space with a new line character so it wraps on 2 lines.
                        rememberMeLabel = rememberMeLabel.replace(" ", "\n");
                    } else {
                        // we have three or more words; break the line at the second space
                        rememberMeLabel = rememberMeLabel.substring(0, indexSecondSpaceChar) + "\n" + rememberMeLabel.substring(indexSecondSpaceChar + 1);
                    }
                }
                view.setText(rememberMeLabel);
            }
        }

        screenInitialized = true;
        Intent i = getActivityIntent();
        // A restart-group launch throws away any intents queued before it.
        if(i.hasExtra("keyRestartGroup"))
        {
            IntentFactory.pendingIntents.clear();
        }

        userIdField = (EditTextMasking) findView(R.id.Edt_UserId);
        userIdField.setHint(Utils.getString(R.string.Username));
        passwordField = (EditText) findView(R.id.Edt_Password);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());

        // A null resource skips the filter. Otherwise the value goes through Integer.parseInt, so
        // a non-numeric value throws NumberFormatException. Example: "32" allows at most 32
        // characters. setFilters replaces any filters the layout declared.
        String maxLength = Utils.getString(R.string.default_password_maxlength);
        if (maxLength != null)
        {
            int max = Integer.parseInt(maxLength);
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(max);
            passwordField.setFilters(fArray);
        }

        passwordField
            .setOnEditorActionListener(new ImeActionListener(this));
        passwordField.setOnKeyListener(keyListener);
        passwordField.setHint(R.string.Password_hint);
        TextView rememberUs
            = (TextView) findView(R.id.login_save_userid_text);
        if (rememberUs != null)
        {
            rememberUs.setText(Utils.getFormattedString(R.string.save_userid,
                Utils.getString(R.string.Username)));
            // Copying the formatted text into the content description makes screen readers
            // announce the same label.
            rememberUs.setContentDescription(rememberUs.getText());
        }

        loginButton = (Button) findView(R.id.Btn_Login);
        loginButton.setOnClickListener(loginClickListener);

        forgotLoginButton = (Button) findView(R.id.forgot_login_btn);
        passwordLayout = (TextInputLayout) findView(R.id.Edt_Password_layout);

        if(Utils.isEpoxyLoginEnabled() && loginPageConfig != null) {
            loginButton.setText(loginPageConfig.getLoginButtonLabelsMap().getStringForLocale(Utils.getCurrentLocale()));
            passwordLayout.setEndIconContentDescription(R.string.password_show_hide_toggle);

            passwordField.setHint(loginPageConfig.getPasswordLabelsMap().getStringForLocale(Utils.getCurrentLocale()));
            // Text input with the password variation, so characters stay masked.
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
           // The end icon is shown only when the configuration enables show-password. Its first
           // drawable is the show toggle, which matches visible starting as true.
           int endIconMode = (loginPageConfig.isShowPasswordEnabled())?
                TextInputLayout.END_ICON_CUSTOM : TextInputLayout.END_ICON_NONE;
            passwordLayout.setEndIconMode(endIconMode);
            passwordLayout.setEndIconDrawable(R.drawable.login_page_show_password_toggle);

            userIdField.setHint(loginPageConfig.getUserNameLabelMap().getStringForLocale(Utils.getCurrentLocale()));
            userIdField.setContentDescription(loginPageConfig.getUserNameLabelMap().getStringForLocale(Utils.getCurrentLocale()));

            LocalizationLabel forgotLoginLabelMap =loginPageConfig.getForgotLoginData().getLoginPageLinkLabel();
            // The layout's default button text stays when the label map is null or empty.
            if(forgotLoginLabelMap !=null && !forgotLoginLabelMap.isEmpty())
            {
                forgotLoginButton.setText(forgotLoginLabelMap.getStringForLocale(Utils.getCurrentLocale()));
            }
            passwordLayout.setEndIconOnClickListener(passwordIconClickListener);

        }
           // The forgot-login button is made visible and clickable only when forgot login is
           // enabled.
           if(Utils.isForgotLoginEnabled() == true){
            forgotLoginButton.setVisibility(View.VISIBLE);
            forgotLoginButton.setOnClickListener(switchUserClickListener);
           }

        // This runs after userIdField is assigned, so the remembered user id can be written into
        // it.
        handleIntentExtras(getActivityIntent(), savedInstanceState);

        focusEmptyField();

        // Show the error passed in by the starting intent, if any
        Intent intent = getActivityIntent();
        // Checking savedInstanceState == null keeps the startup error from showing again after
        // recreation. Message arg1 selects the alert: 2007 is network, 2016 is service
        // unavailable, and 2008 with a USER_ERROR type maps the app-update and OS-update codes to
        // actions 1005 and 1006.
        if (savedInstanceState == null
                && intent != null
                && intent
                .hasExtra("KEY_ERROR_ON_UNSECURED_CONFIG") == true)
        {
            // Get the message and check its action.
            Message message = (Message) intent.getParcelableExtra(
                    "KEY_ERROR_ON_UNSECURED_CONFIG");
            if (message != null)
            {
                switch (message.arg1)
                {
                    case 2007:
                        showAlert(R.string.AlertMessage_NetworkErrorInternet,
                                R.string.AlertTitle_Sorry);
                        break;
                    case 2008:
                        ErrorDataContainer res = SessionManager.getInstance()
                                .getErrorData(message.arg2);
                        if (res != null
                                && "USER_ERROR".equalsIgnoreCase(res.getErrorType()) == true)
                        {
                            // Now lets check the error code.
                            String errorCode = res.getErrorCode();

                            // These codes are compared case-sensitively, unlike the
                            // equalsIgnoreCase matching in handleErrorMessage.
                            if (errorCode.equals(getResources().getString(
                                    R.string.app_update_error_code)) == true)
                            {
                                handleLoginErrorAction(1005);
                            }
                            else if (errorCode.equals(getResources().getString(
                                    R.string.os_update_error_code)) == true)
                            {
                                handleLoginErrorAction(1006);
                            }
                        }
                        break;

                    case 2016:
                        showAlert(R.string.AlertMessage_ServiceUnavailable,
                                R.string.AlertTitle_Sorry);
                        break;
                }
            }
        }

        // clear our remember device flag on a fresh start
        if (savedInstanceState == null)
        {
            PreferenceStore.putBoolean("rememberDevice", false);
        }
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(requireActivity());
        IntentFilter filter = new IntentFilter("FORGOT_PASSWORD_ACTION");
        manager.registerReceiver(tempCredentialsReceiver, filter);
    }

    /**
     * Receives events only between onResume and onPause, while the fragment is registered on the
     * event bus. Ids 0 and 1 come from showErrorDialog in the locked-user and temporary-password
     * cases, and both open the forgot-login page. Other ids are ignored.
     */
    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event)
    {
        switch (event.id)
        {
            case 1:
            case 0:
                String webURL = Utils.getDefaultForgotLoginUrl();
                openWebUrl( webURL);
                break;
        }

    }


    /**
     * The layout is chosen by the epoxy flag. Both layouts must contain every view id that
     * onActivityCreated looks up.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        if(Utils.isEpoxyLoginEnabled()) {

            rootView = getThemedInflater(inflater)
                    .inflate(R.layout.epoxy_login_fragment_layout, container, false);
        }
        else {
            rootView = getThemedInflater(inflater)
                    .inflate(R.layout.login_layout, container, false);
        }

        return rootView;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration at the end of onActivityCreated.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(requireActivity());
        manager.unregisterReceiver(tempCredentialsReceiver);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume.
        Utils.getEventBus().unregister(this);
        if(chooseUserDialog != null){
            chooseUserDialog.dismiss();
            chooseUserDialog = null;
        }
    }

    /**
     * Every resume re-derives the current-user state, refills the user id and clears the password.
     * bmaCurrentUser ends up true only if the BmaCurrentUser preference exists, is true, and no
     * name is stored under z_2.y(false). Then, if TAS is enabled in both the resource and the
     * configuration, the threat check may lock the screen.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        int colorId = R.drawable.icon_log;
        PreferenceStore.putInt(colorId,
                "currentSelectedMenuId");
        Utils.getEventBus().register(this);
            if(PreferenceStore.contains("BmaCurrentUser"))
            {
                if(Crypto.getSecureString(kotlinx.coroutines.z_2.y(false)) == null) {
                    SessionManager.getInstance().bmaCurrentUser = PreferenceStore.getBoolean("BmaCurrentUser");
                }
                else
                {
                    SessionManager.getInstance().bmaCurrentUser =false;
                }
            }
            else {
                SessionManager.getInstance().bmaCurrentUser =false;
            }
            // Three cases follow. If both z_2.u preferences are true and the switch-user button
            // exists, it restores the name and offers the chooser. Otherwise, if the remember flag
            // is set, it restores the name. Otherwise it empties the user id field.
            if(PreferenceStore.getBoolean(kotlinx.coroutines.z_2.u(true))&&
                    PreferenceStore.getBoolean(kotlinx.coroutines.z_2.u(false))
                    && switchUserButton != null){
               restoreSavedUsername();
                showChooseUserSheet();
                // showChooseUserSheet has just assigned chooseUserDialog, so it is not null here.
                // The button is shown under the same areUserNamesBlank condition that shows the
                // sheet.
                if(chooseUserDialog.areUserNamesBlank()) {
                    switchUserButton.setVisibility(View.VISIBLE);
                    switchUserButton.setOnClickListener(v -> showChooseUserSheet());                }
            else {
                    switchUserButton.setVisibility(View.GONE);
                }
            } else if (PreferenceStore.getBoolean(kotlinx.coroutines.z_2.t())) {
                restoreSavedUsername();
                if(switchUserButton != null)
                switchUserButton.setVisibility(View.GONE);
            } else {
                userIdField.setUnmaskedText(null);
                if(switchUserButton != null)
                switchUserButton.setVisibility(View.GONE);
            }

        passwordField.setText("");
        // This runs after the name is restored, so a remembered user id sends focus to the
        // password field.
        focusEmptyField();

        boolean isTasFeatureEnabled = false;

        // Any exception while reading the TAS configuration is treated as the feature being
        // disabled.
        try {
            TasConfiguration tasConfiguration =
                    androidx.activity.n_2.p(TasConfiguration.class);
            isTasFeatureEnabled =  (Utils.getBoolean(R.bool.ibm_trusteer_enabled)
                    == true) && tasConfiguration.getEnabled();
        } catch (Exception e) {
             e.getMessage();
             Utils.logFailure();
             isTasFeatureEnabled = false;
        }

        if(isTasFeatureEnabled){

             TasConfiguration tasConfig
            = androidx.activity.n_2.p(TasConfiguration.class);
            tasConfig.getTasClientInfoObj();
            TasThreatInfo.getTasStatusCodes();
            int riskThreshold = tasConfig.getRiskThreshold();

            boolean hasThreat = false;
            boolean hasSystemError = false;
            try {
                TasThreatInfo[] threatInfos = new ArrayList<>().toArray(new TasThreatInfo[0]);
                for (TasThreatInfo threatInfo : threatInfos) {
                    if (riskThreshold < 0) {
                        hasThreat = true;
                    }
                }
            } catch (TasDraException e) {
                e.getMethodName();
                e.getReturnCode();
                hasSystemError = true;
            }

            // Either outcome calls resetLoginScreen, which sets errorShown and so blocks
            // attemptLogin until the fragment is created again. A threat shows the configured
            // message, and a TasDraException shows the backend-error alert.
            if (hasThreat)
           {
               resetLoginScreen();
               String returnMessage =  tasConfig.getDisplayErrorMessage().getString();
               showAlertMessage(R.string.AlertTitle_Sorry,returnMessage);
           }
           else if(hasSystemError) {
               resetLoginScreen();
               showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
           }

        }

    }

    /**
     * Disables interaction (ViewInteraction mode 1) on the fragment view, and on the activity's
     * loginParentView except the locations link. It also turns fingerprint login off and cancels
     * any authentication in progress.
     */
    public final void resetLoginScreen(){
        errorShown = true;
        ViewInteraction.setInteractionMode(getView(), 1);
        LoginActivity ifs = (LoginActivity) getActivity();
        if(ifs != null)
        ViewInteraction.setInteractionModeExcept(ifs.loginParentView, 1, R.id.locations_link);
        FingerPrintManagerController.getInstance().enabled =false;
        FingerPrintManagerController.cancelAuthentication();
    }

    /**
     * Picks one of four strings, based on whether contact info exists and whether to offer unlock.
     * Example: with contact info, forgot login enabled and a true argument, it returns the
     * unlock-and-contact variant. With a false argument it returns the contact-only one.
     */
    public final String temporaryPasswordMessage(boolean showForgotLoginLabel) {
        String message = Utils.hasFiContactInfo()? getResources().getString(R.string.temporary_password_alert_message_with_fi_contact_info_only)
                : getResources().getString(R.string.temporary_password_alert_message_generic);

            if(Utils.isForgotLoginEnabled() == true && showForgotLoginLabel ) {
                 message = Utils.hasFiContactInfo()? getResources().getString(R.string.temporary_password_alert_message_with_unlock_and_fi_contact_info)
                        : getResources().getString(R.string.temporary_password_alert_message_with_unlock_option_only);
            }
            return message;
    }

    /**
     * Uses the same four-way choice as temporaryPasswordMessage, except that the unlock wording
     * depends only on forgot login being enabled.
     */
    public final String lockedUserMessage() {
        String message = Utils.hasFiContactInfo() ? getResources().getString(R.string.locked_user_alert_message_with_fi_contact_info_only)
                : getResources().getString(R.string.locked_user_alert_message_generic);
            if(Utils.isForgotLoginEnabled() == true) {
                message = Utils.hasFiContactInfo()? getResources().getString(R.string.locked_user_alert_message_with_unlock_and_fi_contact_info)
                        : getResources().getString(R.string.locked_user_alert_message_with_unlock_option_only);
            }
            return message;
    }

    /**
     * Called from onServiceRetry in state 1025. If the MFA type is secondary authentication, it
     * sets rememberDevice. A REQUIRED status routes to identity confirmation or adding a channel.
     * An ACCEPTED or OK status restarts the login service, and any other status does nothing. Any
     * other MFA type goes on to loginWithCredentials without sending the credentials.
     */
    public final void handleMfaResponse() throws com.di.mobilesdk.exceptions.SecurityException
    {

        MFADataContainer dc = (MFADataContainer) SessionManager.getInstance().getDataContainer(MFADataContainer.class.getName());
        if (dc.getMFAType().equalsIgnoreCase("SECONDARY_AUTHENTICATION") == true)
        {
            PreferenceStore.putBoolean("rememberDevice", true);
            String type = dc.getMFAStatus();

            if (type.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED") == true)
            {
                Intent i;
                dismissProgressDialog();

                List<String> phoneNums = dc.getDisplayNumberList();

                // A non-empty list of display numbers sends the user to MFAConfirmIdActivity. A
                // null or empty list records MFA_NO_PHONE and opens MFAAddChannelActivity.
                if ((phoneNums != null) && (phoneNums.isEmpty() == false))
                {
                    // We have alternate channels available.
                    i = new Intent(activityContext, MFAConfirmIdActivity.class);
                    startActivityWithStack(i, false, false);
                }
                else
                {
                    // Launch add mobile activity
                    AnalyticsTracker
                            .setActivity(getActivity());
                    AnalyticsTracker.trackState(IfsAppState.MFA_NO_PHONE);

                    i = new Intent(activityContext, MFAAddChannelActivity.class);
                    startActivityWithStack(i, false, false);
                }

                stopMfaService(false);
                // Clear password
                passwordField.setText("");
                password = null;

                // Restart the timer with the default timeout.
                sessionStore.timeout = QuickBalanceDeviceController.defaultTimeout;
                sessionStore.startTime = 0L;
                sessionStore.stopTime = 0L;
                sessionStore.restart();
                // handleIntentExtras sets this back to false.
                preLoginPending = true;
            }
            else if ((type.equalsIgnoreCase("ACCEPTED") == true)
                || (type.equalsIgnoreCase("OK") == true))
            {
                restartLoginService();
            }
        }
        else
        {
            loginWithCredentials(encryptedUsername, password, false);
        }
    }

    /**
     * includeCredentials is stored first, so a later onServiceRetry in state 1028 follows the same
     * choice. If validateCredentials passes, the login service is started. Otherwise loginUser is
     * tried: a failure shows the backend error, and a success submits a ClientCredentialInfoObj,
     * filled only when include is true.
     */
    public final void loginWithCredentials(String user, String password, boolean include) throws com.di.mobilesdk.exceptions.SecurityException
    {

        LoginFragment.includeCredentials = include;

        getActivityIntent();

        if (LoginHelper.validateCredentials(user, password) == true)
        {
            Intent intent = new Intent();
            if (include == true)
            {
                intent.putExtra("username", Crypto.decrypt(user));
                intent.putExtra("password", password);
            }
            startLoginService(intent);
        }
        else
        {
            if (LoginHelper.loginUser(getActivityIntent(), user, password) == false)
            {
                showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
                return;
            }
            else
            {
                ClientCredentialInfoObj credentials = new ClientCredentialInfoObj();
                if (include == true)
                {
                    credentials.setUserName(Crypto.decrypt(user));
                    credentials.setPassword(password);
                }
                submitCredentials(credentials, true);
            }
        }
    }

    /**
     * Does nothing for a null or empty URL. Otherwise it opens ForgotPasswordActivity with the URL
     * and an offering_id header.
     */
    public final void openWebUrl(String webURL){
        if (!TextUtils.isEmpty(webURL)) {
            Activity activity = requireActivity();

            Map<String, String> customHeader = new HashMap<>();

            customHeader.put("offering_id", AppIdentity.getAppNameCopy());
            Intent intent = new Intent(activity, ForgotPasswordActivity.class);
            intent.putExtra("WEBVIEW_REQUEST_URL", webURL);
            // The map is passed as a HashMap, which is Serializable, so it can travel in the
            // intent extras.
            intent.putExtra("KEY_WEBVIEW_REQUEST_HEADER", (HashMap<String, String>) customHeader);

            activity.startActivity(intent);
        }
    }

    /**
     * Blocks clicks on the content view while it logs in again. It stashes the remember flag and
     * saved user id under the Consumer temp keys, which handleErrorMessage's user-switch branch
     * reads back, and clears the BMA user flag before attemptLogin.
     */
    public final void onSessionExpired()
    {
        View activityContentView = getHostWindow().getDecorView().findViewById(android.R.id.content);
        try {
            if (activityContentView != null) {
                activityContentView.setClickable(false);
            }
            SessionManager.getInstance().bmaCurrentUser = false;

            PreferenceStore.putBoolean("ConsumerTempSavedKey", PreferenceStore.getBoolean(kotlinx.coroutines.z_2.t()));
            Crypto.putSecureString("ConsumerTempUserNameSavedKey", Crypto.getSecureString(kotlinx.coroutines.z_2.x()));
            PreferenceStore.putBoolean("BmaCurrentUser", false);

            attemptLogin();

            if (activityContentView != null) {
                activityContentView.setClickable(true);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Does nothing once errorShown is set. It captures and encrypts the credentials and records
     * the remember-switch state, even when a field turns out empty. An empty user id or password
     * re-enables the button and focuses that field with the keyboard forced open. Otherwise it
     * prepares demo mode, moves the preference file and calls authenticate.
     */
    public final void attemptLogin() throws com.di.mobilesdk.exceptions.SecurityException {
        if (errorShown) {
            return;
        }
        MeltaTecSession.start();
        PreferenceStore.putString(kotlinx.coroutines.z_2.n(),
                "username_login");
        // The button is disabled up front. Each empty-field branch re-enables it, and so do the
        // service callbacks.
        loginButton.setEnabled(false);
        String userid = userIdField.getUnmaskedText();
        encryptedUsername = Crypto.encrypt(userid, Settings.Secure
                .getString(Utils.appContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
        password = passwordField.getText().toString();

        PreferenceStore.putBoolean(kotlinx.coroutines.z_2.t(),
                rememberUserSwitch.isChecked());

        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);

        if (TextUtils.isEmpty(userid) == true)
        {
            loginButton.setEnabled(true);
            imm.toggleSoftInputFromWindow(userIdField.getWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
            userIdField.requestFocus();
        }
        else if (TextUtils.isEmpty(password) == true)
        {
            loginButton.setEnabled(true);
            imm.toggleSoftInputFromWindow(passwordField.getWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
            passwordField.requestFocus();
        }
        else
        {
            DemoConfiguration demoConfig = androidx.activity.n_2.p(DemoConfiguration.class);

            // Demo mode is switched off at the start of every attempt that passes the field
            // checks, so it stays on only when this user id matches the demo pattern.
            Utils.setDemoMode(false);
            androidx.core.view.w0_2.x = false;
            if(demoConfig.isEnabled() && userid.matches(demoConfig.getUserIdPattern()))
            {
                Utils.setDemoMode(Utils.isDemoAvailable());
                // Load the simulated responses for the demo user
                String responses;
                try {
                    Context assetContext = androidx.core.view.w0_2.w;
                    if (assetContext != null) {
                        AssetManager assets = assetContext.getAssets();
                        // stream.available() is used as the full asset size, and the bytes are
                        // decoded as UTF-8. Any read failure is logged and leaves responses empty.
                        try (DataInputStream stream = new DataInputStream(assets != null
                                ? assets.open("httpsim-demo-responses.cfg") : null)) {
                            byte[] bytes = new byte[stream.available()];
                            stream.readFully(bytes);
                            responses = new String(bytes, kotlin.text.Charsets.UTF_8);
                        }
                    } else {
                        responses = "";
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.log(androidx.activity.result.c_2.a(e,
                            new StringBuilder("NetworkUtils::initDemoConfiguration: Failed to read http sim response ")));
                    responses = "";
                }
                androidx.core.view.w0_2.x = Parser.getInstance().parse(responses);
            }

            // Move the preferences kept under the plain user id to the encrypted one
            String src =  Utils.getPreferenceFileName(userid);
            String dst =  Utils.getPreferenceFileName(encryptedUsername);
            // SharedPreferences files live in shared_prefs next to the files directory, so the
            // paths are built from the files directory's parent.
            String prefsDir = Utils.appContext.getFilesDir().getParentFile().getPath() + "/shared_prefs/";
            if (PrefsStore.fileExists(prefsDir, src))
            {
                File srcFile = new File(androidx.concurrent.futures.b_2.b(prefsDir, src, ".xml"));
                boolean renamed = false;
                if (!PrefsStore.fileExists(prefsDir, dst))
                {
                    SharedPreferences srcPrefs = Utils.appContext.getSharedPreferences(src, 0);
                    Map<String, ?> all = srcPrefs.getAll();
                    if (!all.isEmpty())
                    {
                        renamed = srcFile.renameTo(new File(androidx.concurrent.futures.b_2.b(prefsDir, dst, ".xml")));
                        if (!renamed)
                        {
                            SharedPreferences.Editor dstEditor = Utils.appContext.getSharedPreferences(dst, 0).edit();
                            for (Map.Entry<String, ?> entry : all.entrySet())
                            {
                                if (entry.getValue().getClass().equals(String.class))
                                {
                                    dstEditor.putString(entry.getKey(), (String) entry.getValue());
                                }
                            }
                            dstEditor.commit();
                            SharedPreferences.Editor srcEditor = srcPrefs.edit();
                            srcEditor.clear();
                            srcEditor.commit();
                        }
                    }
                }
                // When the destination already exists or the source is empty, nothing is copied
                // and the source file is simply deleted. A failed delete is only logged.
                if (!renamed && !srcFile.delete())
                {
                    Utils.logFailure();
                }
            }

            Context context = activityContext;
            getActivityIntent();
            // The token is built from the encrypted user id and the plain password.
            // loginInProgress is set only after authenticate has been called.
            authenticate(LoginHelper
                        .createAuthTokenInfo(context, encryptedUsername, password));
                    loginInProgress = true;
        }
    }

    /**
     * A null or empty saved name unchecks the switch and leaves the field alone. Any other name
     * fills the field and checks the switch.
     */
    public final void restoreSavedUsername()
    {
        String savedUsername = Crypto.getSecureString(kotlinx.coroutines.z_2
            .x());
        if ((savedUsername == null) || savedUsername.equals(""))
        {
            rememberUserSwitch.setChecked(false);
        }
        else
        {
            userIdField.setMaskedText(savedUsername);
            rememberUserSwitch.setChecked(true);
        }
    }

    /**
     * Example: a remembered "user01" with the switch on focuses the password. The same text with
     * the switch off focuses the user id.
     */
    public final void focusEmptyField() {
        // if a remembered username is filled in, focus the password field,
        // otherwise focus the username field
        if ((TextUtils.isEmpty(userIdField.getUnmaskedText()) == false) && (rememberUserSwitch.isChecked() == true))
        {
            passwordField.requestFocus();
        }
        else
        {
            userIdField.requestFocus();
        }
    }

    public final void showChooseUserSheet() {
        // The chooser is built with both user slots and reused until a choice or onPause drops it.
        if(chooseUserDialog == null){
            String retailUserName = Crypto.getSecureString(kotlinx.coroutines.z_2.y(false));
            String businessUserName = Crypto.getSecureString(kotlinx.coroutines.z_2.y(true));
            // Both saved names are read only when the chooser is built, so a later change to them
            // shows up only after onPause has dropped it.
            chooseUserDialog = new ChooseUserBottomSheetDialogFragment(retailUserName, businessUserName, new MaskedTextCallback(this), new ToggleUserCallback(this));

        }

        if(chooseUserDialog.areUserNamesBlank()) {
            // The sheet is shown only when areUserNamesBlank returns true.
            chooseUserDialog.show(requireActivity().getSupportFragmentManager(), "ChooseUserBottomSheetDialogFragment");

        }
    }

    /**
     * On a fresh start it marks the session unauthenticated. It refills the user id when the
     * remember flag is set and a saved name exists, clears preLoginPending, and then handles
     * one-shot extras. Each flag is removed once handled, so a re-delivered intent does not repeat
     * it.
     */
    public final void handleIntentExtras(Intent intent, Bundle savedInstanceState)
    {
        if (savedInstanceState == null)
        {
            SessionManager.getInstance().setAuthenticated(false);
        }
        getHostWindow().setSoftInputMode(241);

        String savedUsername = Crypto.getSecureString(
                kotlinx.coroutines.z_2.x());
        if (userIdField != null)
        {
            if (PreferenceStore.getBoolean(kotlinx.coroutines.z_2.t())
                    && savedUsername != null)
            {
                userIdField.setMaskedText(savedUsername);
            }
            else
            {
                userIdField.setUnmaskedText(null);
            }
        }
        // Undoes the preLoginPending set by handleMfaResponse.
        preLoginPending = false;


        if (intent != null)
        {
            if (intent.getBooleanExtra(
                    "timeout", false) == true)
            {
                intent.removeExtra("timeout");
                // post on main thread
                Handler handler = new Handler();
                // The Handler uses this thread's looper, and postAtFrontOfQueue runs the work
                // before other queued messages but after this method returns.
                handler.postAtFrontOfQueue(() -> passwordField.setText(""));
                // Timeout, too_many_attempts, service_stopped and user_on_hold all drop pending
                // intents and reset FORCE_LOGOUT. mobileAppRequired only shows its alert.
                IntentFactory.pendingIntents.clear();
                PreferenceStore.putBoolean("FORCE_LOGOUT", false);
            }
        }

        if (intent != null)
        {
            if (intent
                    .hasExtra("mobileAppRequired")== true) {
                if (intent.getBooleanExtra("mobileAppRequired", false) == true)
                {
                    intent.removeExtra("mobileAppRequired");
                    // post on main thread
                    Handler handler = new Handler();
                    handler.postAtFrontOfQueue(() -> showAlert(R.string.AlertMessage_MobileAccessRequired, R.string.AlertTitle_MobileAccessRequired));
                }
            }
        }

        // Check if we have too many attempts flag
        if (intent != null)
        {
            if (intent.getBooleanExtra(
                    "too_many_attempts", false) == true)
            {
                intent.removeExtra("too_many_attempts");
                // post on main thread
                Handler handler = new Handler();
                handler.postAtFrontOfQueue(new MultiTaskRunnable(0, this, intent));
                IntentFactory.pendingIntents.clear();
                PreferenceStore.putBoolean("FORCE_LOGOUT", false);
            }
        }

        if (intent != null)
        {
            if (intent.getBooleanExtra(
                    "service_stopped",
                    false) == true)
            {
                intent.removeExtra("service_stopped");
                // post on main thread
                Handler handler = new Handler();
                handler.postAtFrontOfQueue(() -> showAlert(R.string.AlertMessage_Service_Stopped, R.string.AlertTitle_Sorry));
                IntentFactory.pendingIntents.clear();
                PreferenceStore.putBoolean("FORCE_LOGOUT", false);
            }
        }

        if (intent != null)
        {
            if (intent.getBooleanExtra("user_on_hold",
                    false) == true)
            {
                intent.removeExtra("user_on_hold");
                // post on main thread
                Handler handler = new Handler();
                handler.postAtFrontOfQueue(() -> showAlert(R.string.ER25108, R.string.AlertTitle_Sorry));
                IntentFactory.pendingIntents.clear();
                PreferenceStore.putBoolean("FORCE_LOGOUT", false);
            }
        }
    }

    /**
     * With forgot login enabled, the positive button carries the label and a
     * DialogConfirmationEvent with this id, and a close button is added. Otherwise there is a
     * single default button with no event, so the id is unused and onConfirmationEvent is never
     * reached.
     */
    public final void showErrorDialog(String message, int id, String buttonLabel) {

         MessageDialogFragment messageDialog;

        if(Utils.isForgotLoginEnabled()){
            MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(message);
            builder.title = Utils.getString(R.string.AlertTitle_Sorry);
            DialogConfirmationEvent event = new DialogConfirmationEvent(id);
            builder.positiveButtonLabel = buttonLabel;
            builder.positiveEvent = event;
            builder.negativeButtonLabel = Utils.getString(R.string.close);
            builder.negativeEvent = null;
            messageDialog = builder.build();
        }else {
            MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(message);
            builder.title = Utils.getString(R.string.AlertTitle_Sorry);
            builder.positiveButtonLabel = Utils.getString(R.string.dialog_fragment_positive_button);
            builder.positiveEvent = null;
            messageDialog = builder.build();
        }

        messageDialog.showDialog(requireActivity().getSupportFragmentManager(),
                LoginFragment.class.getSimpleName());
    }
}
