package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import com.banking.bankinglibrary.notifications.PushNotificationMessagingService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.activities.fragment.MessagesFragment;
import com.banking.bankinglibrary.activities.fragment.PRListFragment;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceFragment;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSettingsFragment;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.wearplugin.services.SendDataWorker;
import com.banking.bankinglibrary.wearplugin.services.SendMessageWorker;
import com.banking.bankinglibrary.wearplugin.services.WearMessageListenerService;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import android.view.MotionEvent;
import android.view.View;
import androidx.core.view.WearDataHolder;
import app.util.PreferenceStore;
import java.util.ArrayList;
import java.util.List;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.getsensibill.core.SensibillSDK;
import fcm.FcmHelper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;
import app.core.MessageOfTheDayDialog;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import server.BankServer;
import server.ServicesDesk;
import session.SessionManager;

/** J36-J45: the convenience services, each from the app's start, against the bank server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {
    private final BankServer server = BankServer.withSampleData();
    private final ServicesDesk desk = ServicesDesk.of(server);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server.start(8089);
    }

    @After
    public void stopServer() {
        SessionManager.getInstance().clear();
        server.stop();
    }

    /** J43: the login screen's Locations link, the attribution accepted once, the branches near the device, one called. */
    @Test
    public void locationsNearTheDeviceOpenOneThatCallsTheBranch() throws Exception {
        android.location.Location here = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.78);
        here.setLongitude(-89.65);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        LocationActivity locations = openLocations();
        // Signed out, the locations and a branch's details offer neither Messages nor Log Out
        assertEquals(List.of(), toolbarActions(locations, R.id.app_header_notification, R.id.app_header_logout));
        locations.onWindowFocusChanged(true);
        LocationFragment list = fragment(locations, LocationFragment.class);
        pump(() -> list.searchResults != null);
        assertEquals(3, list.resultsList.getAdapter().getCount());
        assertEquals("Main Street Branch", list.searchResults.get(0).getLocationName());

        shadowOf(list.resultsList).performItemClick(0);
        LocationDetailActivity detail = open(LocationDetailActivity.class, shadowOf(locations).getNextStartedActivity());
        assertEquals("100 Main St, Springfield", ((TextView) detail.findViewById(R.id.location_detail_address)).getText().toString());
        assertEquals(List.of(), toolbarActions(detail, R.id.app_header_notification, R.id.app_header_logout));
        detail.findViewById(R.id.location_detail_call).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:8005550111", call.getDataString());
    }

    /** J43: signed out, a text typed in the locations' search field lists the branch it names. */
    @Test
    public void aTextSearchListsItsBranch() throws Exception {
        LocationActivity locations = openLocations();
        EditText search = locations.findViewById(R.id.action_location_search_field);
        search.setText("lake dr");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocationFragment list = fragment(locations, LocationFragment.class);
        pump(() -> list.searchResults != null);
        assertEquals(1, list.resultsList.getAdapter().getCount());
        View row = list.resultsList.getAdapter().getView(0, null, list.resultsList);
        assertEquals("Lakeside Branch", ((TextView) row.findViewById(R.id.Txt_address)).getText().toString());
        assertFalse(loadingShows(locations));
    }

    /** The login screen's Locations link, the attribution accepted once: the locations screen. */
    private LocationActivity openLocations() throws Exception {
        LoginActivity login = AppStartTest.openLoginScreen(app);
        login.findViewById(R.id.locations_link).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        LocationActivity first = Robolectric.buildActivity(LocationActivity.class, next).setup().get();
        assertTrue(first.isFinishing());
        DispAttributionActivity attribution = open(DispAttributionActivity.class, shadowOf(first).getNextStartedActivity());
        attribution.findViewById(R.id.dispAttributionAccept).performClick();
        return open(LocationActivity.class, shadowOf(attribution).getNextStartedActivity());
    }

    /** J42: the toolbar's messages item shows the message of the day and the promotions; reading it clears its badge and its new mark. */
    @Test
    public void theToolbarMessagesShowTheMessageOfTheDayAndPromotions() throws Exception {
        signIn();
        AccountDetailActivity accounts = Robolectric.buildActivity(AccountDetailActivity.class).create().start().resume().get();
        int badge = com.banking.bankinglibrary.controller.IFSActivityController.getNotificationCount();
        assertTrue(MessageOfTheDayDialog.hasNewMessage());
        shadowOf(accounts).clickMenuItem(R.id.app_header_notification);
        Intent next = shadowOf(accounts).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<MessagesActivity> opened = Robolectric.buildActivity(MessagesActivity.class, next).setup();
        MessagesActivity screen = opened.get();
        MessagesFragment messages = fragment(screen, MessagesFragment.class);
        pump(() -> !messages.promotions.isEmpty());
        assertEquals("Save more with a high-yield savings account.", messages.promotions.get(0));
        TextView motd = screen.findViewById(R.id.messages_motd);
        assertFalse(motd.getText().toString().isEmpty());
        assertFalse(loadingShows(screen));
        assertEquals(List.of(app.getString(R.string.logout_keyword)), toolbarActions(screen, R.id.app_header_notification, R.id.app_header_logout));

        assertTrue(bold(motd)); // new, as it is not read yet
        motd.performClick();
        assertFalse(MessageOfTheDayDialog.hasNewMessage());
        assertFalse("the read message still shows as new", bold(motd));
        opened.pause().resume(); // the phone locked and unlocked over the open message still shows it once
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(android.R.id.message) != null
                && ((TextView) d.findViewById(android.R.id.message)).getText().toString().equals(motd.getText().toString())).count());
        assertEquals(badge - 1, com.banking.bankinglibrary.controller.IFSActivityController.getNotificationCount());
    }

    /** J44, J10: the receipts screen gets a receipts token from the bank, starts the receipts SDK, a matched receipt is logged, and its Log Out asks, then logs out; the next user's receipts start with his own token. */
    @Test
    public void receiptsStartWithTheUsersBankTokenLogAMatchedReceiptAndLogOut() throws Exception {
        signIn();
        ReceiptsActivity receipts = open(ReceiptsActivity.class, AppStartTest.openMenuEntry("Receipts"));
        pump(() -> fragment(receipts, SensibillSDK.ReceiptsFragment.class, false) != null);
        assertTrue(desk.receiptTokens.containsKey(SensibillSDK.INSTANCE.getAccessToken()));
        View capture = fragment(receipts, SensibillSDK.ReceiptsFragment.class, true).requireView();
        // Laid out on a phone's screen (AccountsJobsTest.headersOf), the SDK's screen lies between the header and the bottom bar
        AccountsJobsTest.headersOf(receipts);
        int[] at = new int[2];
        capture.getLocationInWindow(at);
        assertTrue("capture at " + at[1] + "+" + capture.getHeight(), capture.getHeight() > 0 && at[1] >= receipts.findViewById(R.id.common_toolbar).getBottom()
                && at[1] + capture.getHeight() <= receipts.findViewById(R.id.bottom_nav_include).getTop());
        assertEquals(5, receipts.bottomNav.getMenu().size()); // the bottom bar's Accounts, Transfers, Bill Pay, Deposit and More
        capture.performClick();
        pump(() -> desk.receipts.containsKey("100001"));
        assertEquals(SensibillSDK.INSTANCE.getReceiptIds().get(0), desk.receipts.get("100001").get(0));
        shadowOf(receipts).clickMenuItem(R.id.app_header_logout);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("no logout prompt", confirm != null && confirm.isShowing());
        assertEquals(app.getString(R.string.logout_confirm_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        XSellActivity offer = open(XSellActivity.class, shadowOf(receipts).getNextStartedActivity()); // the bank's logout offer, as from the accounts
        offer.findViewById(R.id.closeButtonImageView).performClick();
        pump(() -> SessionManager.getInstance().clientId == null);
        shadowOf(app).clearStartedServices(); // the logout's stop request to the chat service
        // Bob, signed in next on the same phone, opens Receipts: the SDK starts with a token the bank issued to him
        CheckDepositTest.signIn(app, "bob", "Passw0rd");
        ReceiptsActivity bobs = open(ReceiptsActivity.class, AppStartTest.openMenuEntry("Receipts"));
        pump(() -> fragment(bobs, SensibillSDK.ReceiptsFragment.class, false) != null);
        assertEquals("bob", desk.receiptTokens.get(SensibillSDK.INSTANCE.getAccessToken()).userName);
    }

    /** J45: the rewards screen lists the offers of the customer's account, each with its image, and marks them served. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void rewardsListTheAccountsOffersAndMarkThemServed() throws Exception {
        for (String[] o : new String[][] {{"o1", "Corner Cafe"}, {"o2", "Book Nook"}}) {
            BankServer.Offer offer = new BankServer.Offer(o[0], "1000011", o[1], "10% back", LocalDate.now().plusDays(5), "img-" + o[0]);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
            offer.image = png.toByteArray();
            server.offers.add(offer);
        }
        // The offers name the accounts that the accounts screen loaded.
        Robolectric.buildActivity(AccountDetailActivity.class, CheckDepositTest.signIn(app, "alice", "Secret123")).create().start().resume();
        pump(() -> SessionManager.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName()) != null);
        PRListActivity rewards = open(PRListActivity.class, AppStartTest.openMenuEntry("Rewards"));
        PRListFragment list = fragment(rewards, PRListFragment.class);
        pump(() -> server.offers.get(0).served);
        assertEquals(2, list.offers.size());
        ListView shown = rewards.findViewById(R.id.pr_offer_list);
        pump(() -> shown.getChildCount() == 2 && AccountsJobsTest.texts(shown).contains("Book Nook")
                && ((ImageView) shown.getChildAt(0).findViewById(R.id.img_pr_offer_icon)).getDrawable() != null
                && ((ImageView) shown.getChildAt(1).findViewById(R.id.img_pr_offer_icon)).getDrawable() != null);
        assertEquals("Corner Cafe", ((TextView) shown.getChildAt(0).findViewById(R.id.txt_offer_name)).getText().toString());
        assertFalse(loadingShows(rewards));
    }

    /**
     * J37, J36: quick balance turned on for this device in its settings, the accounts put in a new
     * order (the toolbars showing each action once) and the checking switched off; signed out, the login screen's downward swipe shows the other balances in that order.
     */
    @Test
    public void quickBalanceTurnedOnAndSortedShowsAtTheLoginSwipe() throws Exception {
        signIn();
        QuickAccessActivity quickAccess = open(QuickAccessActivity.class, AppStartTest.openMenuEntry("Quick Balance"));
        turnOnQuickBalance(quickAccess);

        quickAccess.findViewById(R.id.quick_access_order).performClick();
        QuickBalanceSortingActivity sorting = open(QuickBalanceSortingActivity.class, shadowOf(quickAccess).getNextStartedActivity());
        QuickBalanceSortingFragment order = fragment(sorting, QuickBalanceSortingFragment.class);
        pump(() -> order.accountAdapter != null);
        sorting.onMenuItemSelected(R.id.qb_start_sorting);
        // The toolbars show their actions once: Quick Balance one logout, sorting Done alone, no Sort left beside it
        assertEquals(List.of(app.getString(R.string.logout_keyword)), toolbarActions(quickAccess, R.id.app_header_logout));
        assertEquals(List.of("Done"), toolbarActions(sorting, R.id.qb_start_sorting, R.id.qb_done_sorting));
        shownAccounts(order);
        order.accountAdapter.onItemMove(order.listView.findViewHolderForAdapterPosition(0), order.listView.findViewHolderForAdapterPosition(1));
        ((CompoundButton) order.listView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.account_enabled_switch)).setChecked(false);
        sorting.onMenuItemSelected(R.id.qb_done_sorting);
        // Done shows the accounts switched on, in their new order
        assertEquals(List.of("Savings", "Auto Loan"), shownAccounts(order));
        pump(() -> desk.qbOrder.containsKey("100001"));
        assertEquals(List.of("1000012", "1000011"), desk.qbOrder.get("100001").subList(0, 2));

        QuickBalanceFragment balances = quickBalanceAtTheLoginSwipe();
        pump(() -> balances.quickBalanceContainers.size() == server.users.get("alice").accounts.size() - 1);
        assertEquals("Savings", balances.quickBalanceContainers.get(0).getmQuickBalanceData().getDisplayName());
        assertEquals("10500.00", balances.quickBalanceContainers.get(0).getmQuickBalanceData().getCurrentBalance());
        assertEquals("Auto Loan", balances.quickBalanceContainers.get(1).getmQuickBalanceData().getDisplayName());
    }

    /** J36: signed out, the quick balance of a user who switched every account off says that none is set to show. */
    @Test
    public void quickBalanceWithEveryAccountSwitchedOffSaysSo() throws Exception {
        signIn();
        turnOnQuickBalance(open(QuickAccessActivity.class, AppStartTest.openMenuEntry("Quick Balance")));
        desk.qbHidden.put("100001", List.of("1000011", "1000012", "1000013"));
        QuickBalanceFragment balances = quickBalanceAtTheLoginSwipe();
        pump(() -> balances.errorContainer.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.qb_no_accounts_message), balances.errorMessageOne.getText().toString());
    }

    /** J37: with quick balance on for Alice, Bob signed in on the same device opens Account order: it is not on for him, none of her accounts shown or asked for. */
    @Test
    public void anotherUsersAccountOrderShowsNoneOfTheFirstUsersAccounts() throws Exception {
        signIn();
        turnOnQuickBalance(open(QuickAccessActivity.class, AppStartTest.openMenuEntry("Quick Balance")));
        SessionManager.getInstance().clear();
        CheckDepositTest.signIn(app, "bob", "Passw0rd");
        QuickAccessActivity quickAccess = open(QuickAccessActivity.class, AppStartTest.openMenuEntry("Quick Balance"));
        ShadowDialog.reset();
        quickAccess.findViewById(R.id.quick_access_order).performClick();
        QuickBalanceSortingActivity sorting = open(QuickBalanceSortingActivity.class, shadowOf(quickAccess).getNextStartedActivity());
        QuickBalanceSortingFragment order = fragment(sorting, QuickBalanceSortingFragment.class);
        pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.qb_feature_disabled_message_partial),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(order.accountAdapter);
        assertNull(order.connection);
    }

    /** J36: signed out, the quick balance's show recent transactions row of the checking lists its transactions. */
    @Test
    public void quickBalanceShowsAnAccountsRecentTransactions() throws Exception {
        signIn();
        turnOnQuickBalance(open(QuickAccessActivity.class, AppStartTest.openMenuEntry("Quick Balance")));
        QuickBalanceFragment balances = quickBalanceAtTheLoginSwipe();
        pump(() -> balances.balanceAdapter != null && balances.balanceAdapter.getCount() > 0);
        // The checking's row as the list draws it
        java.util.function.Supplier<View> checking = () -> balances.balanceAdapter.getView(0, null, balances.quickBalanceListView);
        View show = checking.get().findViewById(R.id.showTransactionsLayout);
        assertEquals(View.VISIBLE, show.getVisibility());
        show.performClick();
        pump(() -> AccountsJobsTest.texts(checking.get()).contains("Payroll Deposit"));
        assertEquals(View.GONE, checking.get().findViewById(R.id.transaction_progress).getVisibility());
    }

    /** Signed out, the login screen's downward swipe: the quick balance it opens. */
    private QuickBalanceFragment quickBalanceAtTheLoginSwipe() throws Exception {
        SessionManager.getInstance().clear();
        LoginActivity login = AppStartTest.openLoginScreen(app);
        long now = android.os.SystemClock.uptimeMillis();
        login.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 200, 0));
        login.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 500, 400, 0));
        login.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 500, 700, 0));
        return fragment(open(QuickBalanceActivity.class, shadowOf(login).getNextStartedActivity()), QuickBalanceFragment.class);
    }

    /** The titles of the screen's toolbar actions with these ids that show. */
    static List<String> toolbarActions(Activity screen, int... ids) {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.common_toolbar)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            for (int id : ids) {
                if (menu.getItem(i).getItemId() == id && menu.getItem(i).isVisible()) titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return titles;
    }

    /** The sorting screen's list, laid out: the names of the accounts it shows. */
    private static List<String> shownAccounts(QuickBalanceSortingFragment order) {
        order.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        order.listView.layout(0, 0, 1080, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < order.listView.getChildCount(); i++) {
            names.add(((TextView) order.listView.getChildAt(i).findViewById(R.id.account_name_text)).getText().toString());
        }
        return names;
    }

    /**
     * J38: with quick balance on and the watch allowed, a watch's balance request is answered with the accounts for the watch;
     * the balances' send queues behind the permission message sent when the watch was allowed; turning quick balance off turns the watch's switch off.
     */
    @Test
    public void aWatchAskingForBalancesGetsTheAccounts() throws Exception {
        signIn();
        QuickAccessActivity quickAccess = open(QuickAccessActivity.class, AppStartTest.openMenuEntry("Quick Balance"));
        QuickBalanceSettingsFragment settings = turnOnQuickBalance(quickAccess);
        settings.wearSwitch.performClick();
        WearMessageListenerService phone = Robolectric.buildService(WearMessageListenerService.class).create().get();
        phone.onMessageReceived(watchMessage("/getBalance"));
        pump(() -> WearDataHolder.apiDataMap.containsKey("accounts"));
        ArrayList<DataMap> accounts = WearDataHolder.apiDataMap.getDataMapArrayList("accounts");
        assertEquals("Everyday Checking", accounts.get(0).getString("displayName"));
        assertEquals("2543.12", accounts.get(0).getString("currentBalance"));
        pump(() -> wearSends().contains(SendDataWorker.class.getName()));
        assertTrue(wearSends().contains(SendMessageWorker.class.getName()));
        // Quick balance turned off on the device takes the watch's permission, and the watch's switch shows it off without asking again.
        settings.deviceSwitch.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(settings.wearSwitch.isChecked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The workers of the sends to the watch that WorkManager holds. */
    private java.util.Set<String> wearSends() {
        java.util.Set<String> workers = new java.util.HashSet<>();
        try {
            for (WorkInfo work : WorkManager.getInstance(app).getWorkInfosForUniqueWork("ping-wear-devices").get()) workers.addAll(work.getTags());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return workers;
    }

    /** J40: a push naming the transfers, handed to the messaging service, posts a notification whose action opens them. */
    @Test
    public void aPushsActionOpensTheTransfers() throws Exception {
        signIn();
        PushNotificationLandingActivity landing = Robolectric.buildActivity(PushNotificationLandingActivity.class, pushAction("Transfers")).setup().get();
        assertEquals(1, PreferenceStore.getInt("NEW_NOTIFICATION_COUNT"));
        assertTrue(landing.isFinishing());
        assertEquals(TransferActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    /** J40, J42: a push arriving while the accounts list shows raises its Messages badge at once. */
    @Test
    public void aPushArrivingOverTheAccountsListRaisesItsBadge() throws Exception {
        AccountDetailActivity accounts = Robolectric.buildActivity(AccountDetailActivity.class, CheckDepositTest.signIn(app, "alice", "Secret123")).setup().get();
        TextView counter = accounts.findViewById(R.id.notification_badge_layout).findViewById(R.id.counter);
        assertEquals("1", counter.getText().toString());
        pushAction("Transfers");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2", counter.getText().toString());
    }

    /** J40: the same push opened while signed out asks for the sign-in first; the accounts screen then opens the messages. */
    @Test
    public void aPushOpenedSignedOutOpensItsFeatureAfterTheSignIn() throws Exception {
        PushNotificationLandingActivity landing = Robolectric.buildActivity(PushNotificationLandingActivity.class, pushAction("Messages")).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        AccountDetailActivity accounts = Robolectric.buildActivity(AccountDetailActivity.class, CheckDepositTest.signIn(app, "alice", "Secret123")).setup().get();
        Intent[] next = new Intent[1];
        pump(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return next[0] != null || (next[0] = shadowOf(accounts).getNextStartedActivity()) != null;
        });
        assertEquals(MessagesActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /**
     * J39: on a device with Play services and a token from FCM, the menu's Alerts entry (once the accounts are loaded)
     * opens the alert settings, which register the device's push destination at the bank and list the alerts once; an
     * alert turned on is subscribed to it, and a tapped alert's condition editor labels its amount and push switch.
     */
    @Test
    public void alertSettingsRegisterTheDeviceAndSubscribeAnAlert() throws Exception {
        Intent signedIn = CheckDepositTest.signIn(app, "alice", "Secret123");
        installPlayServices();
        String token = fcmToken();
        Robolectric.buildActivity(AccountDetailActivity.class, signedIn).setup();
        pump(() -> SessionManager.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName()) != null);
        PushNotificationActivity alerts = open(PushNotificationActivity.class, AppStartTest.openMenuEntry("Alerts"));
        pump(FcmHelper::hasUserFCMDestination);
        assertFalse(alerts.isFinishing());
        String destination = FcmHelper.getDestinationId();
        assertTrue(server.pushDestinations.get("100001").get(destination).contains(token));

        View row = alerts.settingsFragment.linkAdapter.getView(0, null, alerts.settingsFragment.settingsList);
        ((CompoundButton) row.findViewById(R.id.link_push_switch)).setChecked(true);
        pump(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return !server.alertSubscriptions.getOrDefault("100001", java.util.Map.of()).isEmpty();
        });
        assertTrue(server.alertSubscriptions.get("100001").values().iterator().next().contains(destination));
        // the list rebuilt with the new subscription shows each alert once
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(alerts.settingsFragment.linkAdapter.getCount(), alerts.settingsFragment.settingsList.getAdapter().getCount());
        // the alert tapped opens its condition editor, whose amount and push switch say what they are
        row.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ((View) alerts.findViewById(R.id.condition_value).getParent()).getVisibility());
        assertEquals("Amount", String.valueOf(((EditText) alerts.findViewById(R.id.condition_value)).getHint()));
        assertEquals("Push notification", ((TextView) alerts.findViewById(R.id.condition_push_switch)).getText().toString());
    }

    /** Hands a push naming the action to the messaging service; the Intent of the posted notification's action button. */
    private Intent pushAction(String action) {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PushNotificationMessagingService service = Robolectric.buildService(PushNotificationMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("bank@fcm.example").addData("payload", "Your statement is ready")
                .addData("actions", action).build());
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(null, 9999);
        assertEquals("Your statement is ready", shadowOf(posted).getContentText().toString());
        return shadowOf(posted.actions[0].actionIntent).getSavedIntent();
    }

    /** From Quick Balance to its device settings, where the switch turns it on and the token is fetched. */
    private QuickBalanceSettingsFragment turnOnQuickBalance(QuickAccessActivity quickAccess) throws Exception {
        quickAccess.findViewById(R.id.quick_access_device).performClick();
        QuickBalanceSettingsActivity device = open(QuickBalanceSettingsActivity.class, shadowOf(quickAccess).getNextStartedActivity());
        QuickBalanceSettingsFragment settings = fragment(device, QuickBalanceSettingsFragment.class);
        settings.deviceSwitch.performClick();
        pump(() -> PreferenceStore.contains("qb_oauth_token"));
        assertTrue(desk.qbTokens.containsKey(PreferenceStore.getString("qb_oauth_token")));
        return settings;
    }

    /** Play services as a device has them: installed, current and signed with Google's certificate, which the library holds. */
    private void installPlayServices() throws Exception {
        Field certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        certificates.setAccessible(true);
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certificates.get(null))[0]));
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 250000000;
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /** The token FCM has issued this device, where Firebase keeps it (its store read afresh, as by a new process). */
    private String fcmToken() throws Exception {
        Method reload = FirebaseMessaging.class.getDeclaredMethod("clearStoreForTest");
        reload.setAccessible(true);
        reload.invoke(null);
        String token = "fcm-" + java.util.UUID.randomUUID();
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|100000000001|*", new JSONObject().put("token", token).put("appVersion", version)
                        .put("timestamp", System.currentTimeMillis()).toString()).commit();
        return token;
    }

    /** A message from the watch, as the data layer hands it to the phone's listener. */
    private static MessageEvent watchMessage(String path) {
        return new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return path; }
            public byte[] getData() { return new byte[0]; }
            public String getSourceNodeId() { return "watch"; }
        };
    }

    private void signIn() throws Exception {
        CheckDepositTest.signIn(app, "alice", "Secret123");
    }

    private static <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity, type, true);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, boolean required) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        if (required) throw new AssertionError("no " + type.getSimpleName() + " on " + activity.getClass().getSimpleName());
        return null;
    }

    /** Whether the text shows in bold. */
    private static boolean bold(TextView text) {
        return text.getTypeface() != null && (text.getTypeface().getStyle() & android.graphics.Typeface.BOLD) != 0;
    }

    /** Whether a loading dialog (its spinner) shows over the screen. */
    private static boolean loadingShows(Activity screen) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == screen
                && BillPayJobsTest.find(d.getWindow().getDecorView(), ProgressBar.class) != null);
    }

    private void pump(BooleanSupplier done) throws InterruptedException {
        CheckDepositTest.pump(app, done);
        assertTrue("timed out", done.getAsBoolean());
    }
}
