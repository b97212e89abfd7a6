package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.AccountDetailFragment;
import com.banking.bankinglibrary.activities.fragment.MCWQRCodeReaderFragment;
import com.banking.bankinglibrary.activities.fragment.NoAccountFragment;
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.notifications.PushNotificationMessagingService;
import com.banking.bankinglibrary.services.MCWService;
import com.banking.bankinglibrary.webinterface.EntrustCardProvisioningJSInterface;
import com.banking.bankinglibrary.webinterface.PopIOWebInterface;
import com.financialtown.ft_sdk.FTTermsAndConditionsActivity;
import com.financialtown.ft_sdk.FT_MobileWebService;
import com.banking.landaro.controllers.LandaRoController;
import com.banking.landaro.controllers.LandaRoDetailController;
import com.google.firebase.messaging.RemoteMessage;
import com.ondotsystems.mcs.sdk.CardAppSDK;
import com.ondotsystems.mcs.sdk.CardControlsFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import screensharing.LiveHelpSession;
import screensharing.ScreenSharingRequest;
import server.BankServer;
import server.CashCardsDesk;
import session.SessionManager;

/** J30-J33, J46, J47: cash and cards from sign-in, against the bank server stand-in's cash and cards desk. */
@RunWith(RobolectricTestRunner.class)
public class CashCardsJobsTest {
    private final BankServer server = BankServer.withSampleData();
    private final CashCardsDesk desk = server.cashCards;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        server.start(8089);
        // The accounts screen the sign-in opens loads the accounts the cash screens offer.
        Robolectric.buildActivity(AccountDetailActivity.class, CheckDepositTest.signIn(app, "alice", "Secret123")).create().start().resume();
    }

    @After
    public void stopServer() {
        SessionManager.getInstance().clear();
        server.stop();
    }

    /** J30: the Mobile Cash entry opens alice's new Mobile Cash account on her checking account; a code is requested and shown. */
    @Test
    public void mobileCashOpensAnAccountAndShowsAnAccessCode() throws Exception {
        MobileCashActivity screen = open("Mobile Cash", MobileCashActivity.class);
        pump(() -> fragment(screen, AccountDetailFragment.class) != null);
        AccountDetailFragment detail = fragment(screen, AccountDetailFragment.class);
        assertEquals("1000011", desk.mobileCashAccounts.get("100001").get(0).accountNumber);

        detail.getBinding().requestCodeButton.performClick();
        pump(() -> detail.getBinding().accessCodeLabel.length() > 0);
        CashCardsDesk.Order order = desk.orders.get("100001").get(0);
        assertEquals(order.accessCode, detail.getBinding().accessCodeLabel.getText().toString());
        pump(() -> detail.getBinding().expiresLabel.length() > 0);
        assertTrue(detail.getBinding().expiresLabel.getText().toString().startsWith("Code expires in 9 min"));
    }

    /** A customer the Mobile Cash service doesn't know gets the no-account screen; no account is opened. */
    @Test
    public void mobileCashForAnUnknownCustomerShowsNoAccount() throws Exception {
        desk.mobileCashCustomers.clear();
        MobileCashActivity screen = open("Mobile Cash", MobileCashActivity.class);
        pump(() -> fragment(screen, NoAccountFragment.class) != null);
        assertNotNull(fragment(screen, NoAccountFragment.class));
        assertTrue(desk.mobileCashAccounts.get("100001").isEmpty());
    }

    /**
     * J31: a withdrawal is staged, the ATM's code scanned, and the ATM's interaction takes the amount from checking; its
     * success screen says so, and back on the running accounts list (J11) checking shows its new balance. A second
     * withdrawal in the session is made too, and its screen's Log out ends the session.
     */
    @Test
    public void anAtmWithdrawalIsStagedScannedAndTakenFromChecking() throws Exception {
        BankServer.Account checking = server.users.get("alice").accounts.get(0);
        long available = checking.availableBalance;
        pump(() -> SessionManager.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName()) != null);
        ActivityController<AccountDetailActivity> accounts = Robolectric.buildActivity(AccountDetailActivity.class).setup().pause().stop();
        String code = desk.atmCode("ATM-0042");
        MCWServiceActivity service = withdrawAtAtm("40", code);
        pump(() -> service.terminalFragment.successView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, service.terminalFragment.successView.getVisibility());
        assertEquals(app.getString(R.string.mcw_initiated_transaction_message), service.terminalFragment.successMessageText.getText().toString());
        assertEquals(available - 4000, checking.availableBalance);
        assertEquals(4000, desk.interactions.get(code.replaceFirst(".*interactionId=", "")).amount);
        // Back on the withdrawal form, the bottom bar's Accounts brings back the running list (as AccountsJobsTest does).
        service.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        MCWActivity form = next(service, MCWActivity.class);
        form.bottomNav.setSelectedItemId(form.bottomNav.getMenu().getItem(0).getItemId());
        accounts.newIntent(shadowOf(form).getNextStartedActivity()).restart().resume();
        View list = accounts.get().findViewById(R.id.listAccountList);
        String balance = java.text.NumberFormat.getCurrencyInstance(java.util.Locale.US).format((available - 4000) / 100.0);
        pump(() -> AccountsJobsTest.texts(list).contains(balance));
        assertTrue(AccountsJobsTest.texts(list).toString(), AccountsJobsTest.texts(list).contains(balance));
        // A second on, the refreshed list's start-up checks ask, once, for the notification permission.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(accounts.get()).getNextStartedActivity().getAction());

        MCWServiceActivity second = withdrawAtAtm("20", desk.atmCode("ATM-0043"));
        pump(() -> checking.availableBalance == available - 6000);
        assertEquals(available - 6000, checking.availableBalance);
        pump(() -> second.findViewById(R.id.mobile_cash_logout).getVisibility() == View.VISIBLE);
        String token = SessionManager.getInstance().clientId;
        TextView logout = second.findViewById(R.id.mobile_cash_logout);
        assertEquals(app.getString(R.string.logout_keyword), logout.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        XSellActivity offer = next(second, XSellActivity.class);
        offer.findViewById(R.id.closeButtonImageView).performClick();
        pump(() -> !server.sessions.containsKey(token));
        assertFalse(server.sessions.containsKey(token));
    }

    /**
     * An amount above the available balance is refused by the ATM: the error shows with repeat and cancel, and nothing is
     * taken. Repeat starts over on the form, and the scan screen's Log Out asks, then logs out (J10).
     */
    @Test
    public void anAtmWithdrawalAboveTheBalanceIsRefusedAndTheScanScreenLogsOut() throws Exception {
        BankServer.Account checking = server.users.get("alice").accounts.get(0);
        long available = checking.availableBalance;
        MCWServiceActivity service = withdrawAtAtm("5000", desk.atmCode("ATM-0042"));
        pump(() -> service.terminalFragment.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, service.findViewById(R.id.mobile_cash_repeat).getVisibility());
        assertEquals(View.VISIBLE, service.findViewById(R.id.mobile_cash_cancel).getVisibility());
        assertEquals(View.GONE, service.findViewById(R.id.mobile_cash_save).getVisibility());
        assertEquals(available, checking.availableBalance);
        service.findViewById(R.id.mobile_cash_repeat).performClick();
        logsOutFromTheToolbar(stageAtAtm(next(service, MCWActivity.class), "20"));
    }

    /** From the menu: stages the amount from checking, scans the ATM's code and runs the withdrawal the service screen starts. */
    private MCWServiceActivity withdrawAtAtm(String amount, String code) throws Exception {
        MCWQRSetupActivity setup = stageAtAtm(open("ATM Withdrawal", MCWActivity.class), amount);
        setup.findViewById(R.id.mcwScanButton).performClick();
        Intent scan = shadowOf(setup).getNextStartedActivityForResult().intent;
        ActivityController<MCWQRCodeCaptureActivity> reader = Robolectric.buildActivity(MCWQRCodeCaptureActivity.class, scan).setup();
        MCWQRCodeCaptureActivity capture = reader.get();
        fragment(capture, MCWQRCodeReaderFragment.class)
                .barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(capture.isFinishing());
        reader.pause().stop().destroy();
        shadowOf(setup).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        MCWServiceActivity service = next(setup, MCWServiceActivity.class);

        Robolectric.buildService(MCWService.class, started(MCWService.class)).create().startCommand(0, 1);
        return service;
    }

    /** On the withdrawal form: types the amount, picks checking and saves, which opens the screen that scans the ATM's code. */
    private MCWQRSetupActivity stageAtAtm(MCWActivity entry, String amount) {
        View form = entry.mcwFragment.getView();
        ((EditText) form.findViewById(R.id.mcwAmount)).setText(amount);
        ListView accounts = form.findViewById(R.id.mcwAccountList);
        // The account's row shows its available balance as money ($2,498.12), as the accounts list does.
        String balance = ((TextView) accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.account_amount)).getText().toString();
        assertTrue(balance, balance.matches("\\$[\\d,]+\\.\\d\\d"));
        shadowOf(accounts).performItemClick(0);
        form.findViewById(R.id.mcwSave).performClick();
        MCWQRSetupActivity setup = next(entry, MCWQRSetupActivity.class);
        // The setup screen's header is titled Mobile Cash, as the amount and withdrawal screens are.
        assertEquals(java.util.List.of(java.util.List.of("Mobile Cash", "Messages", app.getString(R.string.logout_keyword))), AccountsJobsTest.headersOf(setup));
        return setup;
    }

    /** J32, J10: a card-controls push, tapped, opens the card hub; the card app's screen lists alice's card and locks it, and its Log Out asks, then logs out. */
    @Test
    public void aCardControlsPushOpensTheCardsLocksOneAndLogsOut() throws Exception {
        PushNotificationMessagingService messaging = Robolectric.buildService(PushNotificationMessagingService.class).create().get();
        messaging.onMessageReceived(new RemoteMessage.Builder("bank").addData("sender", "Ondot").addData("title", "Card used").build());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        PushNotificationLandingActivity landing = Robolectric.buildActivity(PushNotificationLandingActivity.class, tap).setup().get();
        LandaRoController hub = next(landing, LandaRoController.class);
        pump(() -> shadowOf(hub).peekNextStartedActivity() != null);
        LandaRoDetailController cards = next(hub, LandaRoDetailController.class);
        ViewGroup list = (ViewGroup) fragment(cards, CardControlsFragment.class).getView();
        assertEquals(1, list.getChildCount());
        Switch lock = (Switch) list.getChildAt(0);
        assertTrue(lock.getText().toString().startsWith("Everyday Checking \u2022\u2022\u2022\u2022 1111"));
        lock.performClick();
        assertTrue(CardAppSDK.getInstance().cards.get(0).locked);
        logsOutFromTheToolbar(cards);
        close(hub);
    }

    /** J32: Card Controls from the menu starts the card screen again after its hub was closed for good, as logging out from the card screen closes it. */
    @Test
    public void cardControlsStartsTheCardScreenAgainAfterItsHubWasClosed() throws Exception {
        LandaRoController hub = open("Card Controls", LandaRoController.class);
        pump(() -> shadowOf(hub).peekNextStartedActivity() != null);
        next(hub, LandaRoDetailController.class);
        close(hub);

        LandaRoController again = open("Card Controls", LandaRoController.class);
        pump(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, LandaRoDetailController.class);
        close(again);
    }

    /** J46: live help shows the visitor code of a session on the bank's live-help site; the agent's request to share the screen is accepted; a failed start's error leaves the screen. */
    @Test
    public void liveHelpShowsAVisitorCodeAndAcceptsScreenSharing() throws Exception {
        GliaVisitorCodeActivity help = open("Live Help", GliaVisitorCodeActivity.class);
        TextView code = help.findViewById(R.id.visitor_code);
        pump(() -> code.length() > 0);
        LiveHelpSession session = LiveHelpSession.sessions.get(code.getText().toString());
        assertEquals(desk.liveHelpSiteId, session.siteId);
        ScreenSharingRequest request = session.requestScreenSharing();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(request.isAccepted());

        // Once the bank has ended the session, live help shows the error, whose OK leaves the screen.
        server.sessions.clear();
        GliaVisitorCodeActivity failed = open("Live Help", GliaVisitorCodeActivity.class);
        pump(() -> failed.getSupportFragmentManager().findFragmentByTag("GliaError") != null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = (AlertDialog) ((DialogFragment) failed.getSupportFragmentManager().findFragmentByTag("GliaError")).getDialog();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isFinishing());
    }

    /** J46: live help turned while open keeps its session: the same visitor code shows, no new session starts. */
    @Test
    public void liveHelpKeepsItsVisitorCodeWhenTurned() throws Exception {
        pump(() -> SessionManager.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName()) != null);
        ActivityController<GliaVisitorCodeActivity> help = Robolectric.buildActivity(GliaVisitorCodeActivity.class, AppStartTest.openMenuEntry("Live Help")).setup();
        pump(() -> ((TextView) help.get().findViewById(R.id.visitor_code)).length() > 0);
        String code = ((TextView) help.get().findViewById(R.id.visitor_code)).getText().toString();
        help.recreate();
        pump(() -> ((TextView) help.get().findViewById(R.id.visitor_code)).length() > 0);
        assertEquals(code, ((TextView) help.get().findViewById(R.id.visitor_code)).getText().toString());
        assertEquals(code, LiveHelpSession.current.visitorCode);
    }

    /** J33: a push the cards page asks for without a wallet name gets the page the wallet-name error (3007). */
    @Test
    public void aPushWithoutAWalletNameGetsThePageItsError() throws Exception {
        WebView page = fragment(open("Manage Cards", SSOBrowserActivity.class), SSOBrowserFragment.class).webView;
        shadowOf(Looper.getMainLooper()).idle();
        EntrustCardProvisioningJSInterface bridge = (EntrustCardProvisioningJSInterface) shadowOf(page).getJavascriptInterface("EntrustCardProvisioning");
        bridge.initialize();
        pump(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("initializationComplete"));
        bridge.pushCard("1111", "");
        shadowOf(Looper.getMainLooper()).idle();
        String js = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(js, js.startsWith("error(") && js.contains("3007"));
    }

    /** J33: the cards page, opened from the menu, adds alice's debit card to the device's wallet from the card's provisioning data. */
    @Test
    public void theCardsPageAddsTheDebitCardToTheWallet() throws Exception {
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.google.android.apps.walletnfcrel";
        shadowOf(app.getPackageManager()).installPackage(wallet);
        WebView page = fragment(open("Manage Cards", SSOBrowserActivity.class), SSOBrowserFragment.class).webView;
        shadowOf(Looper.getMainLooper()).idle();
        Matcher card = Pattern.compile("data-last-digits=\"(\\d+)\" data-opaque=\"([^\"]+)\"").matcher(get(shadowOf(page).getLastLoadedUrl()));
        assertTrue(card.find());
        assertEquals("1111", card.group(1));

        // What the page's script does: initialize, then, on the card's button, hand over its data and push it to the first wallet.
        EntrustCardProvisioningJSInterface bridge = (EntrustCardProvisioningJSInterface) shadowOf(page).getJavascriptInterface("EntrustCardProvisioning");
        bridge.initialize();
        pump(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("initializationComplete"));
        assertEquals("initializationComplete('[\"GooglePay\"]');", shadowOf(page).getLastEvaluatedJavascript());
        bridge.returnCardOpaqueData(card.group(2));
        shadowOf(Looper.getMainLooper()).idle();
        bridge.pushCard(card.group(1), "GooglePay");
        pump(() -> bridge.getDeviceWallets().get(0).cards.contains(card.group(1)));
        bridge.containsCard(card.group(1));
        pump(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("containsCardComplete"));
        assertEquals("containsCardComplete('[{\"walletCode\":\"GooglePay\",\"cardInWallet\":true}]');", shadowOf(page).getLastEvaluatedJavascript());
    }

    /** J47: the video banking page, opened from the menu, gets the video service's person groups and calls one once its terms are accepted. */
    @Test
    public void videoBankingListsThePersonGroupsAndCallsOne() throws Exception {
        FT_MobileWebService.groups.put("loans", "{\"name\":\"Loans\"}");
        SSOBrowserActivity browser = open("Video Banking", SSOBrowserActivity.class);
        WebView page = fragment(browser, SSOBrowserFragment.class).webView;
        Robolectric.buildService(FT_MobileWebService.class, started(FT_MobileWebService.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("receiveAvailableGroups('{\"loans\":{\"name\":\"Loans\"}}')", shadowOf(page).getLastEvaluatedJavascript());

        ((PopIOWebInterface) shadowOf(page).getJavascriptInterface("PopIO")).startVideoCall("loans");
        FTTermsAndConditionsActivity terms = Robolectric.buildActivity(FTTermsAndConditionsActivity.class,
                shadowOf(browser).getNextStartedActivityForResult().intent).setup().get();
        ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("loans", FT_MobileWebService.calls.get(0).s);
        assertEquals("Alice", FT_MobileWebService.calls.get(0).a);
    }

    /** The next start of this service, past the other services the app started. */
    private Intent started(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null && !service.getName().equals(intent.getComponent().getClassName())) { }
        assertNotNull(service.getSimpleName() + " not started", intent);
        return intent;
    }

    /** The text the server gives at this address, as a web view gets it. */
    private static String get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The screen the menu entry with this label opens, built and shown once the accounts have loaded. */
    private <T extends Activity> T open(String label, Class<T> type) throws InterruptedException {
        pump(() -> SessionManager.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName()) != null);
        Intent intent = AppStartTest.openMenuEntry(label);
        assertNotNull("no menu entry " + label, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** J10: the screen's toolbar Log Out asks "Are you sure you want to log out?" and, confirmed, opens the bank's logout offer. */
    public static void logsOutFromTheToolbar(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.app_header_logout);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no logout prompt", confirm != null && confirm.isShowing());
        assertEquals(screen.getString(R.string.logout_confirm_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(XSellActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName()); // the bank's logout offer
    }

    /** The screen the activity started next, built and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Closes the screen for good, without bringing it back to the front, as logging out does. */
    private static void close(Activity screen) {
        screen.finish();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(screen);
        host.callActivityOnStop(screen);
        host.callActivityOnDestroy(screen);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private void pump(BooleanSupplier done) throws InterruptedException {
        CheckDepositTest.pump(app, done);
    }

    /** J47: the video banking page, once closed, no longer answers the video service: its failure shows no error over the screen. */
    @Test
    public void aClosedVideoBankingPageNoLongerAnswersTheVideoService() throws Exception {
        SSOBrowserActivity browser = open("Video Banking", SSOBrowserActivity.class);
        browser.getSupportFragmentManager().beginTransaction().remove(fragment(browser, SSOBrowserFragment.class)).commitNow();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app)
                .sendBroadcast(new Intent(FT_MobileWebService.ACTION_SERVICE_STATUS).putExtra("success", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("an error shown over the screen", browser.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment") == null);
    }
}
