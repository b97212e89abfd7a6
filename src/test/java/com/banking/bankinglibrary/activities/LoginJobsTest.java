package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.core.PermissionHelper;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;
import com.banking.bankinglibrary.activities.fragment.MFAVerifyCodeFragment;
import com.banking.bankinglibrary.activities.fragment.PasswordResetFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheetDialogFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.MessageDialogFragment;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.bankinglibrary.services.PollStatusService;
import com.banking.bankinglibrary.utils.Utils;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import server.BankServer;
import session.SessionManager;

/** J05-J10: the sign-in's other paths, from the login screen the app starts to, against the bank server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private final BankServer server = BankServer.withSampleData();
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity loginScreen;

    @Before
    public void startServer() throws Exception {
        server.start(8089);
        // As in a new process: another test's permission request (such as the accounts' notification one) is not pending
        PermissionHelper.permissionRequested = false;
    }

    @After
    public void stopServer() {
        SessionManager.getInstance().clear();
        server.stop();
    }

    /** J05: a user flagged for MFA picks a number on file, confirms the code sent there, and gets to the accounts. */
    @Test
    public void anOutOfBandCodeConfirmedOnThePhoneCompletesTheLogin() throws Exception {
        BankServer.User carol = server.addUser(new BankServer.User("carol", "Carol123", "100003", "Carol", "Cole"));
        carol.signInStep = "MFA";
        carol.phoneNumbers.add("5550100123");
        Intent confirm = logIn("carol", "Carol123");
        assertEquals(MFAConfirmIdActivity.class.getName(), confirm.getComponent().getClassName());
        MFAConfirmIdActivity confirmScreen = Robolectric.buildActivity(MFAConfirmIdActivity.class, confirm).setup().get();
        // Signed out, the MFA pages offer Start over but not Messages
        assertEquals(java.util.List.of(app.getString(R.string.mfa_start_over)), ServicesJobsTest.toolbarActions(confirmScreen, R.id.app_header_notification, R.id.app_header_logout));
        MFAVerifyCodeFragment numbers = fragment(confirmScreen, MFAVerifyCodeFragment.class);
        assertEquals("***-***-0123", ((TextView) numbers.numbersGroup.getChildAt(0)).getText().toString());
        assertNull(SessionManager.getInstance().clientId);
        // Call us asks for the call permission; granted, the bank's number is dialed
        confirmScreen.findViewById(R.id.mfa_confirm_call).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(confirmScreen).getLastRequestedPermission();
        assertEquals(java.util.List.of(Manifest.permission.CALL_PHONE), java.util.List.of(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        confirmScreen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial == null ? "nothing dialed" : dial.getAction());
        assertEquals("tel:8005550100", dial.getDataString());

        confirmScreen.findViewById(R.id.mfa_confirm_send).performClick();
        Intent poll = next(confirmScreen);
        assertEquals(MFAPollStatusActivity.class.getName(), poll.getComponent().getClassName());
        assertNotNull(carol.oobCode);
        assertEquals(java.util.List.of(app.getString(R.string.mfa_start_over)),
                ServicesJobsTest.toolbarActions(Robolectric.buildActivity(MFAPollStatusActivity.class, poll).setup().get(), R.id.app_header_notification, R.id.app_header_logout));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PollStatusService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PollStatusService.class, service).create().startCommand(0, 1);
        // The poll waits while the code is not confirmed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        CheckDepositTest.pump(app, () -> false);
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // the user taps the link in the message the phone got
        HttpURLConnection link = (HttpURLConnection) new URL("http://127.0.0.1:8089/oob/confirm?code=" + carol.oobCode).openConnection();
        assertEquals(200, link.getResponseCode());
        Intent[] accounts = new Intent[1];
        for (int i = 0; i < 20 && accounts[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            CheckDepositTest.pump(app, () -> (accounts[0] = shadowOf(loginScreen).getNextStartedActivity()) != null);
        }
        assertEquals(AccountDetailActivity.class.getName(), accounts[0].getComponent().getClassName());
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals(carol, server.sessions.get(SessionManager.getInstance().accessToken));
    }

    /** J05: a user flagged for MFA with no number on file adds one; a number the bank can't text offers to call the bank instead. */
    @Test
    public void aUserWithNoNumberOnFileAddsAMobileNumberForTheCode() throws Exception {
        BankServer.User gina = server.addUser(new BankServer.User("gina", "Gina1234", "100007", "Gina", "Gray"));
        gina.signInStep = "MFA";
        Intent add = logIn("gina", "Gina1234");
        assertEquals(MFAAddChannelActivity.class.getName(), add.getComponent().getClassName());
        MFAAddChannelActivity addScreen = Robolectric.buildActivity(MFAAddChannelActivity.class, add).setup().get();
        assertEquals(java.util.List.of(app.getString(R.string.mfa_start_over)), ServicesJobsTest.toolbarActions(addScreen, R.id.app_header_notification, R.id.app_header_logout));
        TextView number = addScreen.findViewById(R.id.tfrAmntEditTxt);
        number.setText("555-0101");
        addScreen.findViewById(R.id.mfa_add_channel_submit).performClick();
        Intent call = next(addScreen);
        assertEquals(MFAOOBStatusActivity.class.getName(), call.getComponent().getClassName());
        MFAOOBStatusActivity status = Robolectric.buildActivity(MFAOOBStatusActivity.class, call).setup().get();
        assertNotNull(status.findViewById(R.id.mfa_oob_call));
        assertEquals(java.util.List.of(app.getString(R.string.logout_keyword)), ServicesJobsTest.toolbarActions(status, R.id.app_header_notification, R.id.app_header_logout));
        // Call us asks once for the declared call permission; granted, the bank's number is dialed
        status.findViewById(R.id.mfa_oob_call).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(status).getLastRequestedPermission();
        assertEquals(java.util.List.of(Manifest.permission.CALL_PHONE), java.util.List.of(asked.requestedPermissions));
        assertTrue("CALL_PHONE not declared", java.util.List.of(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        status.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial == null ? "nothing dialed" : dial.getAction());
        assertEquals("tel:8005550100", dial.getDataString());
        number.setText("(555) 010-0177");
        addScreen.findViewById(R.id.mfa_add_channel_submit).performClick();
        assertEquals(MFAPollStatusActivity.class.getName(), next(addScreen).getComponent().getClassName());
        assertEquals(java.util.List.of("5550100177"), gina.phoneNumbers);
        assertNotNull(gina.oobCode);
    }

    /** J02: a wrong password is refused with the bank's reason, and no session opens. */
    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        loginScreen = AppStartTest.openLoginScreen(app);
        signIn("alice", "Secret999");
        AlertDialog refusal = alert();
        assertEquals(app.getString(R.string.AlertTitle_Sorry), shadowOf(refusal).getTitle().toString());
        assertEquals("The username or password is not correct.", shadowOf(refusal).getMessage().toString());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(server.sessions.isEmpty());
    }

    /** J02: a query string on the URL of a signed sign-in request is signed among the parameters, as the gateway reads it. */
    @Test
    public void aQueryStringIsSignedAmongTheParameters() throws Exception {
        java.util.List<net.oauth.OAuth.Parameter> params = new java.util.ArrayList<>(java.util.List.of(new net.oauth.OAuth.Parameter("oauth_nonce", "1")));
        String signed = signing.AuthHeaderGenerator.generateSignature("POST",
                new net.oauth.OAuthMessage("", "http://127.0.0.1:8089/v1/fis/1/accesstoken?fid=1", params), "secret", "");
        params.add(new net.oauth.OAuth.Parameter("fid", "1"));
        assertEquals(signing.AuthHeaderGenerator.generateSignature("POST",
                new net.oauth.OAuthMessage("", "http://127.0.0.1:8089/v1/fis/1/accesstoken", params), "secret", ""), signed);
    }

    /** J06: the third wrong password locks the login: the next sign-in, with the right password, is offered the unlock. */
    @Test
    public void theThirdWrongPasswordLocksTheLogin() throws Exception {
        loginScreen = AppStartTest.openLoginScreen(app);
        for (int i = 0; i < 3; i++) {
            ShadowAlertDialog.reset();
            signIn("bob", "Passw0rd" + i);
            alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        signIn("bob", "Passw0rd");
        MessageDialogFragment[] locked = new MessageDialogFragment[1];
        CheckDepositTest.pump(app, () -> (locked[0] = (MessageDialogFragment) loginScreen.getSupportFragmentManager()
                .findFragmentByTag(LoginFragment.class.getSimpleName())) != null);
        assertEquals(app.getString(R.string.unlock_login_label),
                ((AlertDialog) locked[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(server.sessions.isEmpty());
    }

    /** J06: a user who must change the password is asked for a new one, which the bank then takes. */
    @Test
    public void aUserWhoMustChangeThePasswordSetsANewOne() throws Exception {
        BankServer.User erin = server.addUser(new BankServer.User("erin", "Erin1234", "100005", "Erin", "Evans"));
        erin.signInStep = "MUST_CHANGE_PASSWORD";
        Intent reset = logIn("erin", "Erin1234");
        assertEquals(PasswordResetActivity.class.getName(), reset.getComponent().getClassName());
        assertTrue(server.sessions.isEmpty());
        PasswordResetActivity resetScreen = Robolectric.buildActivity(PasswordResetActivity.class, reset).setup().get();
        PasswordResetFragment form = fragment(resetScreen, PasswordResetFragment.class);
        assertEquals("Change password", form.submitButton.getText().toString());
        // the old password again is refused
        ShadowAlertDialog.reset();
        form.passwordInput.setText("Erin1234");
        form.confirmPasswordInput.setText("Erin1234");
        form.submitButton.performClick();
        assertEquals(app.getString(R.string.change_password_generic_error), shadowOf(alert()).getMessage().toString());
        form.passwordInput.setText("NewErin99");
        form.confirmPasswordInput.setText("NewErin99");
        form.submitButton.performClick();
        Intent login = next(resetScreen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("NewErin99", erin.password);
        assertNull(erin.signInStep);
    }

    /** J06: a locked user's sign-in offers the unlock, which opens the institution's forgot-login page. */
    @Test
    public void aLockedUserIsOfferedTheForgotLoginPage() throws Exception {
        server.addUser(new BankServer.User("dave", "Dave1234", "100004", "Dave", "Dunn")).signInStep = "LOCKED";
        loginScreen = AppStartTest.openLoginScreen(app);
        signIn("dave", "Dave1234");
        MessageDialogFragment[] locked = new MessageDialogFragment[1];
        CheckDepositTest.pump(app, () -> (locked[0] = (MessageDialogFragment) loginScreen.getSupportFragmentManager()
                .findFragmentByTag(LoginFragment.class.getSimpleName())) != null);
        assertNotNull(locked[0]);
        ((AlertDialog) locked[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent forgot = next(loginScreen);
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        ForgotPasswordActivity page = Robolectric.buildActivity(ForgotPasswordActivity.class, forgot).setup().get();
        assertEquals(Utils.getDefaultForgotLoginUrl(), shadowOf((WebView) page.findViewById(R.id.web_flow_view)).getLastLoadedUrl());
        assertTrue(server.sessions.isEmpty());
    }

    /** J06: an expired temporary password is refused with the way out its login has: a legacy login is told to call, another is offered the forgot-login page. */
    @Test
    public void anExpiredTemporaryPasswordIsRefusedWithItsWayOut() throws Exception {
        server.addUser(new BankServer.User("hank", "Hank1234", "100008", "Hank", "Hill")).signInStep = "LEGACY_TEMPORARY_PASSWORD_EXPIRED";
        server.addUser(new BankServer.User("ivy", "Ivy12345", "100009", "Ivy", "Irons")).signInStep = "TEMPORARY_PASSWORD_EXPIRED";
        loginScreen = AppStartTest.openLoginScreen(app);
        signIn("hank", "Hank1234");
        assertEquals(app.getString(R.string.close), alert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        signIn("ivy", "Ivy12345");
        MessageDialogFragment[] expired = new MessageDialogFragment[1];
        CheckDepositTest.pump(app, () -> (expired[0] = (MessageDialogFragment) loginScreen.getSupportFragmentManager()
                .findFragmentByTag(LoginFragment.class.getSimpleName())) != null);
        ((AlertDialog) expired[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), next(loginScreen).getComponent().getClassName());
        assertTrue(server.sessions.isEmpty());
    }

    /** J02: a user with no second factor on file is asked for the client credentials with the password again, and signs in. */
    @Test
    public void aUserWithoutMfaSignsInWithThePasswordAttached() throws Exception {
        BankServer.User kim = server.addUser(new BankServer.User("kim", "Kim12345", "100010", "Kim", "Kane"));
        kim.signInStep = "NO_MFA";
        assertEquals(AccountDetailActivity.class.getName(), logIn("kim", "Kim12345").getComponent().getClassName());
        assertEquals(kim, server.sessions.get(SessionManager.getInstance().clientId));
    }

    /** J02: while the bank is down for maintenance, or wants the app updated, a sign-in shows why; the update's button opens the app's store page. */
    @Test
    public void aSignInRefusedByTheBankShowsWhy() throws Exception {
        server.login.maintenance = true;
        loginScreen = AppStartTest.openLoginScreen(app);
        signIn("alice", "Secret123");
        assertEquals(app.getString(R.string.MAINTENANCE_27119), shadowOf(alert()).getMessage().toString());
        server.login.maintenance = false;
        server.login.updateRequired = "APP";
        ShadowAlertDialog.reset();
        loginScreen = AppStartTest.openLoginScreen(app);
        signIn("alice", "Secret123");
        AlertDialog update = alert();
        assertEquals(app.getString(R.string.ER30045), shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(loginScreen).getNextStartedActivity().getDataString());
        assertTrue(server.sessions.isEmpty());
    }

    /** J07: the login screen's sign-up link opens the institution's registration page, which the toolbar's up arrow closes. */
    @Test
    public void theSignUpLinkOpensTheRegistrationPage() throws Exception {
        loginScreen = AppStartTest.openLoginScreen(app);
        loginScreen.findViewById(R.id.sign_up_link).performClick();
        Intent registration = shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        RegistrationActivity page = Robolectric.buildActivity(RegistrationActivity.class, registration).setup().get();
        WebView web = page.findViewById(R.id.web_flow_view);
        assertEquals(server.registrationUrl, shadowOf(web).getLastLoadedUrl());
        // Signed out, the page offers neither Messages nor Log Out
        assertEquals(java.util.List.of(), ServicesJobsTest.toolbarActions(page, R.id.app_header_notification, R.id.app_header_logout));
        assertEquals(200, ((HttpURLConnection) new URL(server.registrationUrl).openConnection()).getResponseCode());
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue("the up arrow left the page open", page.isFinishing());
    }

    /** J07: a legacy user's sign-in is refused and opens the institution's conversion page, titled Convert your login, with no error left on the login screen. */
    @Test
    public void aLegacyUserIsSentToTheConversionPage() throws Exception {
        server.addUser(new BankServer.User("frank", "Frank123", "100006", "Frank", "Ford")).signInStep = "LEGACY";
        Intent conversion = logIn("frank", "Frank123");
        assertEquals(AdaptiveConversionActivity.class.getName(), conversion.getComponent().getClassName());
        Dialog error = ShadowDialog.getLatestDialog();
        assertFalse("a dialog stays on the login screen", error != null && error.isShowing());
        AdaptiveConversionActivity page = Robolectric.buildActivity(AdaptiveConversionActivity.class, conversion).setup().get();
        assertEquals("Convert your login", String.valueOf(page.getSupportActionBar().getTitle()));
        assertEquals(server.conversionUrl, shadowOf((WebView) page.findViewById(R.id.web_flow_view)).getLastLoadedUrl());
        assertTrue(server.sessions.isEmpty());
    }

    /** J08: a disclosure the user has not accepted is shown after sign-in, titled Disclosures; accepting it opens the accounts, which list the user's accounts. */
    @Test
    public void aDisclosureAcceptedAfterSignInOpensTheAccounts() throws Exception {
        BankServer.User alice = server.users.get("alice");
        alice.disclosuresToAccept.add("ESIGN");
        Intent conditions = logIn("alice", "Secret123");
        assertEquals(PostLoginConditionsActivity.class.getName(), conditions.getComponent().getClassName());
        PostLoginConditionsActivity screen = Robolectric.buildActivity(PostLoginConditionsActivity.class, conditions).setup().get();
        assertEquals("Disclosures", String.valueOf(screen.getSupportActionBar().getTitle()));
        screen.findViewById(R.id.disclosure_accept).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent accounts = next(screen);
        assertEquals(AccountDetailActivity.class.getName(), accounts.getComponent().getClassName());
        assertTrue(alice.disclosuresToAccept.isEmpty());
        // The accounts screen the accept opens fetches and lists alice's accounts.
        AccountDetailActivity list = Robolectric.buildActivity(AccountDetailActivity.class, accounts).setup().get();
        CheckDepositTest.pump(app, () -> AccountsJobsTest.texts(list.findViewById(R.id.listAccountList)).contains("Everyday Checking"));
        assertTrue(AccountsJobsTest.texts(list.findViewById(R.id.listAccountList)).contains("Everyday Checking"));
    }

    /**
     * J09: a consumer and then a business user, each signed in with "remember me" and the Log in button, are both offered
     * at the next start; the business user, picked there, refused a mistyped password and then signed in with the Log in
     * button, is still offered as such, beside the consumer.
     */
    @Test
    public void twoUsersRememberedWithTheLogInButtonAreBothOffered() throws Exception {
        ChooseUserBottomSheetDialogFragment chooser = rememberTwoUsers();
        assertBothOffered(chooser);
        chooser.requireView().findViewById(R.id.business_user).performClick();
        ((TextView) loginScreen.findViewById(R.id.Edt_Password)).setText("Carl9999");
        loginScreen.findViewById(R.id.Btn_Login).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((TextView) loginScreen.findViewById(R.id.Edt_Password)).setText("Carl1234");
        loginScreen.findViewById(R.id.Btn_Login).performClick();
        assertEquals(AccountDetailActivity.class.getName(), next(loginScreen).getComponent().getClassName());
        SessionManager.getInstance().clear();
        assertBothOffered(chooser());
    }

    /** J09: with a user picked in the chooser of the two remembered users, the switch-user icon opens the chooser again. */
    @Test
    public void theSwitchUserIconOffersBothAgainAfterAPick() throws Exception {
        rememberTwoUsers().requireView().findViewById(R.id.business_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loginScreen.findViewById(R.id.switch_user).isShown());
        loginScreen.findViewById(R.id.switch_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChooseUserBottomSheetDialogFragment again = (ChooseUserBottomSheetDialogFragment) loginScreen.getSupportFragmentManager()
                .findFragmentByTag("ChooseUserBottomSheetDialogFragment");
        assertTrue(again.getDialog().isShowing());
        assertBothOffered(again);
    }

    /** The chooser offers alice as the consumer and carl as the business user. */
    private static void assertBothOffered(ChooseUserBottomSheetDialogFragment chooser) {
        assertEquals("alice", ((TextView) chooser.requireView().findViewById(R.id.retail_user)).getText().toString());
        assertEquals("carl", ((TextView) chooser.requireView().findViewById(R.id.business_user)).getText().toString());
    }

    /** J09: "Remove a saved user" on the consumer leaves the business user, who is the one offered at the next start. */
    @Test
    public void theUserLeftAfterARemovalIsOffered() throws Exception {
        removeTheConsumer();
        // the app is closed once what the login screen started (the ended session's logout) has run, and started again
        CheckDepositTest.pump(app, () -> shadowOf(app).peekNextStartedService() == null);
        loginScreen = AppStartTest.openLoginScreen(app);
        assertNull(loginScreen.getSupportFragmentManager().findFragmentByTag("ChooseUserBottomSheetDialogFragment"));
        assertEquals("carl", fragment(loginScreen, LoginFragment.class).userIdField.getUnmaskedText());
    }

    /** J09: once the consumer is removed in the chooser, the business user left in the field signs in with his password. */
    @Test
    public void theUserLeftAfterARemovalSignsIn() throws Exception {
        removeTheConsumer();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) loginScreen.findViewById(R.id.Edt_Password)).setText("Carl1234");
        loginScreen.findViewById(R.id.Btn_Login).performClick();
        assertEquals(AccountDetailActivity.class.getName(), next(loginScreen).getComponent().getClassName());
    }

    /**
     * J10: the toolbar's logout asks first (Cancel keeps the session); confirmed, it shows the bank's logout offer, and
     * closing that ends the session at the bank and returns to the login screen.
     */
    @Test
    public void theToolbarLogoutShowsTheOfferThenEndsTheSession() throws Exception {
        AccountDetailActivity screen = openAccounts();
        String token = SessionManager.getInstance().clientId;
        screen.onMenuItemSelected(R.id.app_header_logout);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no logout prompt", confirm);
        assertEquals(app.getString(R.string.logout_keyword), shadowOf(confirm).getTitle().toString());
        assertEquals(app.getString(R.string.logout_confirm_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertNotNull(server.sessions.get(token));
        screen.onMenuItemSelected(R.id.app_header_logout);
        shadowOf(Looper.getMainLooper()).idle();
        confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent offer = next(screen);
        assertEquals(XSellActivity.class.getName(), offer.getComponent().getClassName());
        XSellActivity offerScreen = Robolectric.buildActivity(XSellActivity.class, offer).setup().get();
        WebView web = offerScreen.findViewById(R.id.xsell_browser);
        CheckDepositTest.pump(app, () -> shadowOf(web).getLastLoadData() != null);
        assertEquals(server.login.logoutOffer, new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT)));
        android.widget.ImageView close = offerScreen.findViewById(R.id.closeButtonImageView);
        assertNotNull("the offer's close button shows nothing", close.getDrawable());
        close.performClick();
        Intent login = next(offerScreen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(server.sessions.get(token));
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    /** J10: the back key on the accounts screen, which leaves the signed-in area, asks first; Cancel keeps the screen and the session. */
    @Test
    public void theBackKeyOnTheAccountsAsksBeforeLeaving() throws Exception {
        AccountDetailActivity screen = openAccounts();
        ShadowAlertDialog.reset();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no logout prompt", confirm);
        assertEquals(app.getString(R.string.logout_confirm_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(screen.isFinishing());
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    /** J10: a session left idle after the user's last touch times out: the app logs out at the bank and shows the login screen. */
    @Test
    public void anIdleSessionTimesOutToTheLoginScreen() throws Exception {
        AccountDetailActivity screen = openAccounts();
        String token = SessionManager.getInstance().clientId;
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        Intent login = next(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("timeout", false));
        CheckDepositTest.pump(app, () -> server.sessions.get(token) == null);
        assertNull(server.sessions.get(token));
    }

    /** From the app's start: types the user and password on the login screen, taps login and gives the screen the login opens. */
    private Intent logIn(String user, String password) throws Exception {
        loginScreen = AppStartTest.openLoginScreen(app);
        signIn(user, password);
        return next(loginScreen);
    }

    /** Types the user and password on the login screen and taps login. */
    private void signIn(String user, String password) {
        ((TextView) loginScreen.findViewById(R.id.Edt_UserId)).setText(user);
        ((TextView) loginScreen.findViewById(R.id.Edt_Password)).setText(password);
        loginScreen.findViewById(R.id.Btn_Login).performClick();
    }

    /**
     * On the multi-user login page, signs alice and then the business user carl in, each from the app's start with
     * "remember me" on and the Log in button, closing the app once the accounts open; gives the next start's user chooser.
     */
    private ChooseUserBottomSheetDialogFragment rememberTwoUsers() throws Exception {
        server.multiUser = true;
        BankServer.User carl = server.addUser(new BankServer.User("carl", "Carl1234", "100008", "Carl", "Cole"));
        carl.segmentId = "BUSINESS";
        carl.signInStep = "BUSINESS";
        for (String[] user : new String[][] {{"alice", "Secret123"}, {"carl", "Carl1234"}}) {
            loginScreen = AppStartTest.openLoginScreen(app);
            ((Checkable) loginScreen.findViewById(R.id.login_save_userid_switch)).setChecked(true);
            signIn(user[0], user[1]);
            assertEquals(AccountDetailActivity.class.getName(), next(loginScreen).getComponent().getClassName());
            SessionManager.getInstance().clear();
        }
        return chooser();
    }

    /** In the chooser of the two remembered users, removes the consumer and confirms it. */
    private void removeTheConsumer() throws Exception {
        ChooseUserBottomSheetDialogFragment chooser = rememberTwoUsers();
        chooser.requireView().findViewById(R.id.delete_user).performClick();
        chooser.requireView().findViewById(R.id.retail_user).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Starts the app; gives the login screen's user chooser. */
    private ChooseUserBottomSheetDialogFragment chooser() throws Exception {
        loginScreen = AppStartTest.openLoginScreen(app);
        ChooseUserBottomSheetDialogFragment chooser = (ChooseUserBottomSheetDialogFragment) loginScreen.getSupportFragmentManager()
                .findFragmentByTag("ChooseUserBottomSheetDialogFragment");
        assertNotNull("no user chooser", chooser);
        return chooser;
    }

    /** Signs alice in and opens the accounts screen the login leads to (not laid out, as no test here looks at it). */
    private AccountDetailActivity openAccounts() throws Exception {
        Intent accounts = logIn("alice", "Secret123");
        AccountDetailActivity screen = Robolectric.buildActivity(AccountDetailActivity.class, accounts).create().start().postCreate(null).resume().get();
        CheckDepositTest.pump(app, () -> false);
        return screen;
    }

    /** Runs the requests and answers until an alert with a message shows (not a loading one, nor one shown before the last reset); gives it. */
    private AlertDialog alert() throws Exception {
        CheckDepositTest.pump(app, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the requests and answers until the screen opens another (not itself again); gives that one. */
    private Intent next(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        CheckDepositTest.pump(app, () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().equals(screen.getClass().getName()));
        assertNotNull("no screen after " + screen.getClass().getSimpleName(), next[0]);
        return next[0];
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity.getClass().getSimpleName());
    }

    /** J10: a timeout on a screen whose fragments are registered but none takes it (the list deregistered) still logs out to the login screen. */
    @Test
    public void aTimeoutNoFragmentTakesStillLogsOut() throws Exception {
        AccountDetailActivity screen = openAccounts();
        String token = SessionManager.getInstance().clientId;
        screen.removeFragment(R.id.prime_frame);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        Intent login = next(screen);
        assertTrue(login.getBooleanExtra("timeout", false));
        CheckDepositTest.pump(app, () -> server.sessions.get(token) == null);
        assertNull(server.sessions.get(token));
    }

    /** J10: the accounts screen brought back by an intent asking to log out asks first, as the toolbar's Log Out does. */
    @Test
    public void theAccountsBroughtBackToLogOutAskFirst() throws Exception {
        ActivityController<AccountDetailActivity> accounts = Robolectric.buildActivity(AccountDetailActivity.class, logIn("alice", "Secret123"))
                .create().start().postCreate(null).resume();
        CheckDepositTest.pump(app, () -> false);
        ShadowAlertDialog.reset();
        accounts.pause().newIntent(new Intent(app, AccountDetailActivity.class).putExtra("com.banking.utils.ACTION_SOURCE", 1)).resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no logout prompt", confirm);
        assertEquals(app.getString(R.string.logout_confirm_message), shadowOf(confirm).getMessage().toString());
    }

    /** J10: a key pressed on a screen whose listed fragment container holds no fragment (the overnight check's address page) reaches the screen. */
    @Test
    public void aKeyOnAScreenWithAnEmptyFragmentContainerIsDispatched() throws Exception {
        logIn("alice", "Secret123");
        BillPayExpeditedCheckPaymentAddressActivity screen = Robolectric.buildActivity(BillPayExpeditedCheckPaymentAddressActivity.class).setup().get();
        // Threw NullPointerException: the empty container's id was registered with no fragment
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(screen.isFinishing());
    }
}
