/*
 * Robolectric tests that drive the account screens against a BankServer holding sample data,
 * started before each test and stopped after it with the session cleared. Most tests sign in
 * through the login screen with openAccountsScreen, act on the real views, and then check both
 * what the screen shows and what changed on the server. Asynchronous work is awaited with
 * CheckDepositTest.pump, and the main looper is idled after clicks. The helpers at the end read
 * back shown texts and toolbar headers, and headersOf is public so other tests can use it.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.UserAccessFragment;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import com.banking.home.controllers.HomePageController;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import accountpreferences.adapter.AccountPreferencesAdapter;
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController;
import server.AccountsDesk;
import server.BankServer;
import session.SessionManager;

/** J11-J14, J34, J35: the accounts, their history, check images and preferences, business approvals and sub-users. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AccountsJobsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets fresh sample data and changes
     * made to server.users do not carry over.
     */
    private final BankServer server = BankServer.withSampleData();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The port is fixed, so the server from the previous test must be stopped before this one
        // starts.
        server.start(8089);
    }

    @After
    public void stopServer() {
        // Clears the session so the next test signs in from scratch rather than reusing this
        // sign-in.
        SessionManager.getInstance().clear();
        server.stop();
    }

    /** J11: the accounts screen the sign-in opens, titled Accounts under one header, lists the accounts with their balances and the Reg D footnote. */
    @Test
    public void signingInListsTheAccountsWithTheirBalances() throws Exception {
        AccountDetailActivity accounts = openAccounts();
        // Waits until the list has rows before reading any texts.
        List<String> texts = texts(accountList(accounts));
        assertEquals("Accounts", accounts.getScreenTitle());
        // One header: the list's toolbar, with Messages and one Log Out.
        assertEquals(List.of(List.of("Accounts", "Messages", app.getString(R.string.logout_keyword))), headersOf(accounts));
        assertNotNull(accounts.bottomNav.getMenu().getItem(0).getIcon());
        // The toolbar's Messages icon has an image of its own, not only the unread count.
        Drawable messages = ((ImageView) accounts.findViewById(R.id.message_icon)).getDrawable();
        assertNotNull(messages);
        assertTrue(messages.getIntrinsicWidth() > 0 && messages.getIntrinsicHeight() > 0);
        // Passing texts.toString() as the message shows every text on the screen when the check
        // fails.
        assertTrue(texts.toString(), texts.contains("Everyday Checking"));
        assertTrue(texts.contains("$2,498.12"));
        assertTrue(texts.contains("Savings"));
        assertTrue(texts.contains("$10,500.00"));
        // The footnote is read from the server's accountsDesk with its "** " prefix, so the test
        // follows whatever the sample data holds.
        assertTrue(texts.contains("** " + server.accountsDesk.regDDText));
    }

    /** J11: signed in, the bottom bar's Accounts on Transfers brings back the running accounts list (no new one to offer fingerprint login again). */
    @Test
    public void theBottomBarsAccountsReturnsToTheAccountList() throws Exception {
        // Keeps the controller rather than the activity, so that newIntent can later deliver an
        // intent to this same instance.
        ActivityController<AccountDetailActivity> accounts = openAccountsScreen("alice", "Secret123");
        accountList(accounts.get());
        // Transfers is opened from its menu entry's intent, not from the accounts screen.
        TransferActivity transfers = Robolectric.buildActivity(TransferActivity.class, AppStartTest.openMenuEntry("Transfers")).setup().get();
        MenuItem accountsItem = transfers.bottomNav.getMenu().getItem(0);
        assertEquals("Accounts", accountsItem.getTitle().toString());
        transfers.bottomNav.setSelectedItemId(accountsItem.getItemId());
        // Under Robolectric the started activity is only recorded, so the intent is read from the
        // shadow here.
        Intent opened = shadowOf(transfers).getNextStartedActivity();
        assertNotNull("Accounts opened nothing", opened);
        assertEquals(AccountDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The screens over the list close and the running list takes the intent, as a device does with both flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                opened.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Delivers the intent to the running instance, as a single-top launch would; the list must
        // still show the accounts afterwards.
        accounts.newIntent(opened);
        assertTrue(texts(accountList(accounts.get())).contains("Everyday Checking"));
    }

    /** J12, J11: an account row opens its history of the last 90 days, pending first; its summary opens the account's details (each under one header); the bottom bar's Accounts there shows the list again. */
    @Test
    public void anAccountRowOpensItsHistoryAndDetails() throws Exception {
        ActivityController<AccountDetailActivity> screen = openAccountsScreen("alice", "Secret123");
        AccountDetailActivity accounts = screen.get();
        RecyclerView list = accountList(accounts);
        // Opens the history of the first row; it opens inside the same activity, so the header
        // below is still the list's.
        RecyclerView history = openHistory(accounts, 0);
        assertEquals(List.of(List.of("Accounts", "Messages", app.getString(R.string.logout_keyword))), headersOf(accounts));
        List<String> texts = texts(history);
        // The entries must appear in this order: the pending entry first, then the posted ones.
        assertTrue(texts.toString(), texts.indexOf("Corner Coffee") < texts.indexOf("Payroll Deposit"));
        assertTrue(texts.indexOf("Payroll Deposit") < texts.indexOf("Electric Company"));
        assertTrue(texts.contains("PENDING"));
        // The sample's opening deposit falls outside the history window and must not be listed.
        assertTrue(!texts.contains("Opening deposit"));

        // The details button sits inside the history list's rows, so it is looked up there.
        history.findViewById(R.id.show_additional_account_details_button).performClick();
        // Idles the looper so the fragment change started by the click is done before the details
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> details = texts(accounts.findViewById(R.id.account_details_root));
        // This is an exact list, so any extra text shown in the details root makes the test fail.
        assertEquals(List.of("Account number", "*0011", "Primary holder", "Alice Archer"), details);
        // On the details screen the only header is its title, with no Messages or Log Out.
        assertEquals(List.of(List.of(app.getString(R.string.additional_account_details_screen_title))), headersOf(accounts));

        // The bar's Accounts brings back the running accounts screen (IntentLauncher), this one.
        accounts.bottomNav.setSelectedItemId(accounts.bottomNav.getMenu().getItem(0).getItemId());
        // Hands the intent the bar started back to the same controller, as a running single-top
        // screen would receive it.
        screen.newIntent(shadowOf(accounts).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("Accounts", "Messages", app.getString(R.string.logout_keyword))), headersOf(accounts));
        // Same RecyclerView instance: the list is brought back, not built again.
        assertSame("the list was made again", list, accountList(accounts));
        assertTrue(texts(list).contains("Everyday Checking"));
    }

    /** J11: after "Not now" to the sign-in's offer of fingerprint login, an account's history and back bring the same list back, with no Please wait and no offer again. */
    @Test
    public void backFromAHistoryBringsTheSameListWithNoFingerprintOffer() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // The offer dialog is static, so it is reset here so that one left by an earlier test does
        // not count.
        BiometricUtils.fingerPrintAlertDialog = null;
        AccountDetailActivity accounts = openAccounts();
        RecyclerView list = accountList(accounts);
        // Waits two seconds so that an offer shown after a delay has time to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("no fingerprint offer at sign-in", fingerprintOfferShows());
        // The negative button is the offer's "Not now".
        BiometricUtils.fingerPrintAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        openHistory(accounts, 0);
        accounts.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Checked right after back, before the pump below could wait out a Please wait dialog.
        boolean waited = loadingShows(accounts);
        // Lets any loading finish before checking that the offer did not come back.
        CheckDepositTest.pump(app, () -> !loadingShows(accounts));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the fingerprint offer showed again", !fingerprintOfferShows());
        assertTrue("Please wait showed again", !waited);
        assertSame(list, accountList(accounts));
    }

    /** J13: the check of a history row opens with both of its sides. */
    @Test
    public void aCheckRowShowsBothSidesOfTheCheck() throws Exception {
        AccountDetailActivity accounts = openAccounts();
        RecyclerView history = openHistory(accounts, 0);
        View checkRow = null;
        // Keeps the last row whose check icon is visible; rows without the icon are skipped.
        for (int i = 0; i < history.getChildCount(); i++) {
            View icon = history.getChildAt(i).findViewById(R.id.img_check);
            if (icon != null && icon.getVisibility() == View.VISIBLE) checkRow = history.getChildAt(i);
        }
        assertNotNull("no row with a check image", checkRow);
        checkRow.performClick();
        Intent intent = shadowOf(accounts).getNextStartedActivity();
        assertEquals(CheckImageDisplayActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, because clicking the row only records the start.
        ActivityController<CheckImageDisplayActivity> checkScreen = Robolectric.buildActivity(CheckImageDisplayActivity.class, intent).setup();
        CheckImageDisplayActivity check = checkScreen.get();
        ImageView front = check.findViewById(R.id.check_image_front);
        ImageView back = check.findViewById(R.id.check_image_back);
        // Waits only for the front image; the back is then expected to be loaded too.
        CheckDepositTest.pump(app, () -> front.getDrawable() != null);
        assertNotNull(front.getDrawable());
        assertNotNull(back.getDrawable());
        // The title starts with the number of the sample check.
        assertTrue(((TextView) check.findViewById(R.id.check_image_title)).getText().toString().startsWith("Check 1042"));

        // Closed, the check's screen leaves the other screens to open: the More tab opens its page.
        checkScreen.pause().stop().destroy();
        Intent more = AppStartTest.openMenuEntry("More");
        assertEquals(MoreOptionsActivity.class.getName(), more.getComponent().getClassName());
        // setup throws if the More page fails to open, which is all this step checks.
        Robolectric.buildActivity(MoreOptionsActivity.class, more).setup();
    }

    /** J12: after More, Home (its title and Log Out in its toolbar) and an account card (a second accounts screen) and back, the list back from a history leaves no spinner open. */
    @Test
    public void theListClosesItsSpinnerAfterAnAccountCardAndBack() throws Exception {
        // Makes an account a favourite for the user in the sample data so that Home's widget lists
        // it; a mutable set lets the server change it.
        server.accountsDesk.favorites.put("100001", new java.util.HashSet<>(java.util.Set.of("1000011")));
        ActivityController<AccountDetailActivity> accounts = openAccountsScreen("alice", "Secret123");
        accountList(accounts.get());
        // Pauses and stops the list as if the user had left it, so it can be restarted later.
        accounts.pause().stop();
        HomePageController home = Robolectric.buildActivity(HomePageController.class, AppStartTest.openMenuEntry("Home")).setup().get();
        CheckDepositTest.pump(app, () -> home.getAccountsWidget().getFavoriteAccountsList().getAdapter() != null);
        // Home's single header holds its title and Log Out, with no Messages.
        assertEquals(List.of(List.of("Accounts", app.getString(R.string.logout_keyword))), headersOf(home));
        assertTrue(AppStartTest.tapListEntry(home.getAccountsWidget().getFavoriteAccountsList(), R.id.title, "Everyday Checking"));
        // The second accounts screen that the card opens goes through its full lifecycle, down to
        // destroy.
        Robolectric.buildActivity(AccountDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().pause().stop().destroy();
        accounts.restart().resume();
        openHistory(accounts.get(), 0);
        // Pops the history fragment, as back would do.
        accounts.get().getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for any spinner to close; the assertion below then fails if one stays open.
        CheckDepositTest.pump(app, () -> !loadingShows(accounts.get()));
        assertTrue(!loadingShows(accounts.get()));
    }

    /** J12: a deposit made with a slip opens the slip's image from its history row. */
    @Test
    public void aDepositRowShowsItsSlip() throws Exception {
        AccountDetailActivity accounts = openAccounts();
        RecyclerView history = openHistory(accounts, 0);
        View depositRow = null;
        for (int i = 0; i < history.getChildCount(); i++) {
            // Keeps the last row that shows the deposit's description.
            if (texts(history.getChildAt(i)).contains("Branch Deposit")) depositRow = history.getChildAt(i);
        }
        assertNotNull("no deposit row", depositRow);
        // A deposit row shows the same img_check icon as a check row.
        assertEquals(View.VISIBLE, depositRow.findViewById(R.id.img_check).getVisibility());
        depositRow.performClick();
        Intent intent = shadowOf(accounts).getNextStartedActivity();
        assertEquals(DepositSlipImageActivity.class.getName(), intent.getComponent().getClassName());
        DepositSlipImageActivity slip = Robolectric.buildActivity(DepositSlipImageActivity.class, intent).setup().get();
        ImageView image = slip.findViewById(R.id.deposit_slip_image);
        CheckDepositTest.pump(app, () -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        String title = ((TextView) slip.findViewById(R.id.deposit_slip_title)).getText().toString();
        // The slip's title includes the deposit amount.
        assertTrue(title, title.contains("$250.00"));
    }

    /** J14: in the account preferences an account is moved up, another renamed and hidden, and Done ends the editing; the account list shows it. */
    @Test
    public void accountPreferencesRenameHideAndOrderTheAccountList() throws Exception {
        ActivityController<AccountDetailActivity> accounts = openAccountsScreen("alice", "Secret123");
        accountList(accounts.get());
        // Stops the list so it reloads with the changes when it is restarted at the end.
        accounts.pause().stop();
        Intent settings = AppStartTest.openMenuEntry("Settings");
        assertEquals(AccountPreferencesController.class.getName(), settings.getComponent().getClassName());
        AccountPreferencesController prefs = Robolectric.buildActivity(AccountPreferencesController.class, settings).setup().get();
        RecyclerView rows = prefs.findViewById(R.id.recyclerView);
        // Waits for one row for each of the user's two accounts.
        CheckDepositTest.pump(app, () -> rows.getChildCount() == 2);
        prefs.findViewById(R.id.edit_button).performClick();
        // A short idle lets the switch to edit mode settle before the button text is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("Done", ((TextView) prefs.findViewById(R.id.edit_button)).getText().toString());
        AccountPreferencesAdapter adapter = prefs.activityBinding.accountPreferencesView.adapter;
        // Moves the second row to the top; recalculateOrder then sends the new order, and the pump
        // waits until the server's list starts with the moved account.
        adapter.onItemMove(1, 0);
        adapter.recalculateOrder(0);
        CheckDepositTest.pump(app, () -> server.users.get("alice").accounts.get(0).accountId.equals("1000012"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // After the move, row 1 holds the account that is now at index 1 on the server, which is
        // read back as checking below.
        TextView nickname = rows.getChildAt(1).findViewById(R.id.pref_account_nickname);
        // The new nickname is expected to be sent when the field loses focus, so the test focuses
        // it, types, and then clears focus.
        nickname.requestFocus();
        nickname.setText("Bills");
        nickname.clearFocus();
        BankServer.Account checking = server.users.get("alice").accounts.get(1);
        CheckDepositTest.pump(app, () -> checking.nickName.equals("Bills"));
        // Row 0 now matches the server's first account, which the next lines read as savings.
        rows.getChildAt(0).findViewById(R.id.show_hide).performClick();
        BankServer.Account savings = server.users.get("alice").accounts.get(0);
        CheckDepositTest.pump(app, () -> savings.hidden);
        assertEquals("Bills", checking.nickName);
        assertTrue(savings.hidden);
        prefs.findViewById(R.id.edit_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // With Done, editing ends and the nickname field is hidden.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.pref_account_nickname_layout).getVisibility());

        prefs.finish();
        accounts.restart().resume();
        RecyclerView list = accounts.get().findViewById(R.id.listAccountList);
        // After the restart the list reloads from the server, showing the new nickname and leaving
        // out the hidden account.
        CheckDepositTest.pump(app, () -> texts(list).contains("Bills"));
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("Bills"));
        assertTrue(!texts.contains("Savings"));
    }

    /** J14: a new order the bank refuses (the moved account is gone there) puts the accounts back in their order. */
    @Test
    public void aRefusedReorderPutsTheAccountsBack() throws Exception {
        ActivityController<AccountDetailActivity> accounts = openAccountsScreen("alice", "Secret123");
        accountList(accounts.get());
        accounts.pause().stop();
        AccountPreferencesController prefs = Robolectric.buildActivity(AccountPreferencesController.class, AppStartTest.openMenuEntry("Settings")).setup().get();
        RecyclerView rows = prefs.findViewById(R.id.recyclerView);
        CheckDepositTest.pump(app, () -> rows.getChildCount() == 2);
        prefs.findViewById(R.id.edit_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        AccountPreferencesAdapter adapter = prefs.activityBinding.accountPreferencesView.adapter;
        // Removes the account that is about to be moved, so the server refuses the new order.
        server.users.get("alice").accounts.removeIf(a -> a.accountId.equals("1000012"));
        adapter.onItemMove(1, 0);
        adapter.recalculateOrder(0);
        // Waits until the adapter's view model has gone back to the original order.
        CheckDepositTest.pump(app, () -> adapter.accountsViewModel.getAccounts().get(0).getId().equals("1000011"));
        assertEquals("1000011", adapter.accountsViewModel.getAccounts().get(0).getId());
        assertEquals("1000012", adapter.accountsViewModel.getAccounts().get(1).getId());
    }

    /** J35, J48: a business admin's User Access, titled so with More marked on the bar, lists the sub-users; a switch puts one on hold, its options open its access detail (titled User Access). */
    @Test
    public void userAccessHoldsASubUserAndOpensItsDetail() throws Exception {
        // A business user, who has User Access and Approvals among the menu entries.
        openAccountsScreen("carol", "Business1");
        Intent intent = AppStartTest.openMenuEntry("User Access");
        assertEquals(UserAccessActivity.class.getName(), intent.getComponent().getClassName());
        UserAccessActivity screen = Robolectric.buildActivity(UserAccessActivity.class, intent).setup().get();
        assertEquals(List.of("User Access", "More"), List.of(screen.getTitleText(), screen.bottomNav.getMenu().findItem(screen.bottomNav.getSelectedItemId()).getTitle().toString()));
        // The fragment's rootView is the ListView of sub-users.
        ListView users = (ListView) ((UserAccessFragment) screen.getSupportFragmentManager().findFragmentById(R.id.user_access_frame)).rootView;
        CheckDepositTest.pump(app, () -> users.getCount() == 3);
        // Measures and lays the list out by hand so its rows are created; without this, getChildAt
        // returns null.
        users.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 1000, 2000);
        View dan = users.getChildAt(1);
        // Exact texts of the second row, so any other text in it fails the test.
        assertEquals(List.of("Dan Driver", "Active", "Options"), texts(dan));
        // The server's sub-user at the same position as the row.
        AccountsDesk.SubUser danOnServer = server.accountsDesk.subUsers.get("100003").get(1);
        ((CompoundButton) dan.findViewById(R.id.user_access_switch)).setChecked(false);
        // Turning the switch off must put the sub-user on hold on the server.
        CheckDepositTest.pump(app, () -> danOnServer.onHold);
        assertTrue(danOnServer.onHold);

        dan.findViewById(R.id.user_options_menu).performClick();
        // Runs the popup's menu item with id 1, which should open the access detail.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        assertEquals("User Access", page.getTitleText());
        // The detail page is a WebView, so the test checks the URL it loaded.
        String url = shadowOf((WebView) page.findViewById(R.id.userDetailWebView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/web/app/?appcode=BBEntitlementsPrintView.Page"));
    }

    /** J34: a business user's Approvals list the payments waiting; one approved in its details is paid from its account, one declined is not. */
    @Test
    public void approvingAPaymentInItsDetailsPaysItAndDecliningAnotherDoesNot() throws Exception {
        openAccountsScreen("carol", "Business1");
        Intent intent = AppStartTest.openMenuEntry("Approvals");
        assertEquals(ApprovalsActivity.class.getName(), intent.getComponent().getClassName());
        ApprovalsActivity screen = Robolectric.buildActivity(ApprovalsActivity.class, intent).setup().get();
        ListView payments = screen.findViewById(R.id.approvals_list);
        CheckDepositTest.pump(app, () -> payments.getCount() == 2);
        // Approves the first payment in its details, then waits until the list has shrunk to one.
        decideFirstPayment(screen, "Acme Supplies", R.id.approval_detail_approve);
        AccountsDesk.Approval acme = server.accountsDesk.approvals.get("100003").get(0);
        CheckDepositTest.pump(app, () -> payments.getCount() == 1);
        assertEquals("APPROVED", acme.status);
        // The balance drops by exactly the approved payment.
        assertEquals(1_250_000 - 120_000, server.users.get("carol").accounts.get(0).availableBalance);
        TextView toast = screen.findViewById(R.id.approvals_toast);
        assertEquals("Payment approved.", toast.getText().toString());

        // With the approved payment gone, City Utilities is now the list's first entry.
        decideFirstPayment(screen, "City Utilities", R.id.approval_detail_decline);
        AccountsDesk.Approval utilities = server.accountsDesk.approvals.get("100003").get(1);
        CheckDepositTest.pump(app, () -> payments.getCount() == 0);
        assertEquals("DECLINED", utilities.status);
        // Declining leaves the balance where the approval left it.
        assertEquals(1_250_000 - 120_000, server.users.get("carol").accounts.get(0).availableBalance);
        assertEquals("Payment declined.", toast.getText().toString());
    }

    /** J34: approving a payment beyond what its account holds: the Approvals show the bank's refusal, the payment still waits. */
    @Test
    public void anApprovalTheBankRefusesShowsItsMessage() throws Exception {
        openAccountsScreen("carol", "Business1");
        ApprovalsActivity screen = Robolectric.buildActivity(ApprovalsActivity.class, AppStartTest.openMenuEntry("Approvals")).setup().get();
        ListView payments = screen.findViewById(R.id.approvals_list);
        CheckDepositTest.pump(app, () -> payments.getCount() == 2);
        // Sets the account's balance below the payment so the server refuses the approval.
        server.users.get("carol").accounts.get(0).availableBalance = 100_000;
        decideFirstPayment(screen, "Acme Supplies", R.id.approval_detail_approve);
        String expected = "The account can't pay 1200.00.";
        String[] shown = new String[1];
        // shown[0] keeps the last message seen, so the assertion reports it if the pump ends
        // without a match.
        CheckDepositTest.pump(app, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expected.equals(shown[0] = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(expected, shown[0]);
        // The refused payment keeps its PENDING status on the server.
        assertEquals("PENDING", server.accountsDesk.approvals.get("100003").get(0).status);
    }

    /** J12: a history that the bank refuses (the account was closed since the list came) shows the error dialog, no history. */
    @Test
    public void aHistoryTheBankRefusesShowsItsError() throws Exception {
        AccountDetailActivity accounts = openAccounts();
        RecyclerView list = accountList(accounts);
        // Removes the first account on the server after the list has loaded, so the history
        // request names an account the server no longer has.
        server.users.get("alice").accounts.remove(0);
        list.getChildAt(0).performClick();
        // The expected message is the app's generic backend error text.
        String expected = app.getString(R.string.AlertMessage_BackendServerError);
        String[] shown = new String[1];
        CheckDepositTest.pump(app, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expected.equals(shown[0] = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(expected, shown[0]);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        RecyclerView history = accounts.findViewById(R.id.account_history_list);
        // Either no history list exists or it has no adapter: nothing from the history was shown.
        assertTrue(history == null || history.getAdapter() == null);
    }

    /** Opens the list's first payment in its details, which show its payee; the decision there is confirmed and handed back. */
    private void decideFirstPayment(ApprovalsActivity screen, String payee, int decision) {
        shadowOf((ListView) screen.findViewById(R.id.approvals_list)).performItemClick(0);
        // Opened for a result, so the decision can be passed back to the list below.
        ShadowActivity.IntentForResult detail = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ApprovalDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        ApprovalDetailActivity details = Robolectric.buildActivity(ApprovalDetailActivity.class, detail.intent).setup().get();
        // The first text of the summary must begin with the payee.
        assertTrue(texts(details.findViewById(R.id.approval_detail_summary)).get(0).startsWith(payee));
        details.findViewById(decision).performClick();
        // Every decision asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming finishes the details screen.
        assertTrue(details.isFinishing());
        // Robolectric does not route results between activities built separately, so the details'
        // result is handed to the list here.
        shadowOf(screen).receiveResult(detail.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
    }

    private AccountDetailActivity openAccounts() throws Exception {
        return openAccountsScreen("alice", "Secret123").get();
    }

    /** Signs in from the app's start and opens the accounts screen that the login opens. */
    private ActivityController<AccountDetailActivity> openAccountsScreen(String user, String password) throws Exception {
        LoginActivity login = AppStartTest.openLoginScreen(app);
        ((TextView) login.findViewById(R.id.Edt_UserId)).setText(user);
        ((TextView) login.findViewById(R.id.Edt_Password)).setText(password);
        login.findViewById(R.id.Btn_Login).performClick();
        Intent[] next = new Intent[1];
        // The array lets the lambda store the started intent; pump repeats until login starts the
        // next screen.
        CheckDepositTest.pump(app, () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(AccountDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is already showing.
        return Robolectric.buildActivity(AccountDetailActivity.class, next[0]).setup();
    }

    private RecyclerView accountList(AccountDetailActivity accounts) throws Exception {
        RecyclerView list = accounts.findViewById(R.id.listAccountList);
        // Waits for an adapter and at least one laid-out row, since callers click rows by their
        // child index.
        CheckDepositTest.pump(app, () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertNotNull("no account list", list.getAdapter());
        return list;
    }

    /** Taps the account row and waits for its history. */
    private RecyclerView openHistory(AccountDetailActivity accounts, int row) throws Exception {
        // The row index counts the rows laid out on screen, not positions in the adapter.
        accountList(accounts).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = accounts.findViewById(R.id.account_history_list);
        // Waits for more than one child in the history list before returning it.
        CheckDepositTest.pump(app, () -> history.getAdapter() != null && history.getChildCount() > 1);
        assertNotNull("no history", history.getAdapter());
        return history;
    }

    private static boolean fingerprintOfferShows() {
        return BiometricUtils.fingerPrintAlertDialog != null && BiometricUtils.fingerPrintAlertDialog.isShowing();
    }

    /** Whether a loading dialog (its spinner) shows over the screen. */
    private static boolean loadingShows(AccountDetailActivity screen) {
        // A loading dialog counts only if it is showing, belongs to this screen (its base
        // context), and contains a ProgressBar.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == screen
                && BillPayJobsTest.find(d.getWindow().getDecorView(), ProgressBar.class) != null);
    }

    /**
     * The headers of the screen laid out on a phone's screen (1080 x 1920), top down: each toolbar with room gives its
     * title, texts and shown actions (its menu's items; the icons logout_icon, notification_badge(_layout) and
     * settings_icon, where they have room, as Log Out, Messages and Settings); a blank header gives an empty list.
     */
    public static List<List<String>> headersOf(android.app.Activity screen) {
        View window = screen.getWindow().getDecorView();
        // Lays the window out at a fixed phone size so views get real heights; the header walk
        // skips views with no height.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        List<List<String>> headers = new ArrayList<>();
        // Starts with no current header, so nothing is collected until a toolbar is found.
        headers(window, headers, null);
        return headers;
    }

    private static void headers(View view, List<List<String>> headers, List<String> header) {
        // A hidden view is skipped together with everything inside it.
        if (!view.isShown()) return;
        int id = view.getId();
        // Only a toolbar met with no current header starts a new entry; a toolbar nested inside
        // another one's subtree adds to the same entry.
        if (header == null && view instanceof Toolbar) {
            // A toolbar with no height is left out together with its children.
            if (view.getHeight() == 0) return;
            Toolbar toolbar = (Toolbar) view;
            headers.add(header = new ArrayList<>());
            // The title comes first, then the visible menu items in menu order.
            if (toolbar.getTitle() != null && toolbar.getTitle().length() > 0) header.add(toolbar.getTitle().toString());
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                if (toolbar.getMenu().getItem(i).isVisible()) header.add(toolbar.getMenu().getItem(i).getTitle().toString());
            }
        } else if (header != null && id == R.id.logout_icon && view.getHeight() > 0) {
            // The icon is recorded as a word and its children are not visited, so no texts inside
            // it are added.
            header.add(view.getContext().getString(R.string.logout_keyword));
            return;
        } else if (header != null && (id == R.id.notification_badge || id == R.id.notification_badge_layout) && view.getHeight() > 0) {
            header.add("Messages");
            return;
        } else if (header != null && id == R.id.settings_icon && view.getHeight() > 0) {
            header.add("Settings");
            return;
        } else if (header != null && id != View.NO_ID && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            header.add(((TextView) view).getText().toString());
        }
        // The ActionMenuView is not walked, because its items were already taken from the menu and
        // would otherwise be listed twice.
        if (view instanceof ViewGroup && !(view instanceof androidx.appcompat.widget.ActionMenuView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) headers(((ViewGroup) view).getChildAt(i), headers, header);
        }
    }

    /** The texts the view shows, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE yields nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // Depth-first: a view's own text comes before its children's texts, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** J11: an account row the list takes back for a header entry shows the header's title, and none of the account it showed before. */
    @Test
    public void aRowReusedForAHeaderEntryShowsTheHeader() throws Exception {
        AccountDetailActivity accounts = openAccounts();
        RecyclerView list = accountList(accounts);
        // Takes the first real account from the live adapter so its name can be checked for below.
        com.banking.bankinglibrary.model.datacontainer.common.Account first = ((com.banking.bankinglibrary.adapters.AccountDetailsListAdapter) list.getAdapter()).accounts.get(0);
        // A header entry is built by hand with only a description, a category and the header flag.
        com.banking.bankinglibrary.model.datacontainer.common.Account header = new com.banking.bankinglibrary.model.datacontainer.common.Account();
        header.description = "Loans";
        header.category = "LOAN";
        header.header = true;
        com.banking.bankinglibrary.adapters.AccountDetailsListAdapter adapter = new com.banking.bankinglibrary.adapters.AccountDetailsListAdapter(
                accounts, List.of(first, header), -1, new core.XSellContent(null), null, false, false);
        com.banking.bankinglibrary.adapters.AccountDetailsListAdapter.AccountViewHolder row =
                (com.banking.bankinglibrary.adapters.AccountDetailsListAdapter.AccountViewHolder) adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        List<String> texts = texts(row.itemView);
        // None of the account's name may remain once the row shows the header.
        assertTrue(texts.toString(), texts.contains("Loans") && !texts.contains(new viewmodel.AccountViewModel(first).getAccountName()));
        // The balance row must be hidden for a header entry.
        assertEquals(View.GONE, row.currentBalanceRow.getVisibility());
    }
}
