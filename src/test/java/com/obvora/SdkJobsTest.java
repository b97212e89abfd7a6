package com.obvora;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.navigation.NavController;
import com.google.android.gms.location.Geofence;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvora.internal.PulsateProvider;
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity;
import com.obvora.internal.features.location.geofence.PulsateGeofenceTransitionsReceiver;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;
import java.lang.reflect.Method;
import android.view.View;
import android.webkit.WebView;
import com.banking.bankinglibrary.activities.AppStartTest;
import com.banking.bankinglibrary.notifications.PushNotificationMessagingService;
import com.banking.bankinglibrary.webinterface.PushDestinationJsInterface;
import server.BankServer;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.firebase.messaging.RemoteMessage;
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity;
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager;
import java.util.HashMap;
import java.util.Map;
import com.obvora.external.pulsate.listener.IPulsateRequestListener;
import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.debug.ui.PulsateTestModeActivity;
import java.util.concurrent.Executors;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.obvora.external.pulsate.listener.IPulsateValueListener;
import com.obvora.internal.features.feed.PulsateInboxActivity;
import com.obvora.internal.features.feed.feed.model.PulsateFeedState;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import com.obvora.internal.data.room.PulsateAppDatabaseConverters;
import com.obvora.internal.data.room.logs.PulsateJobLogsDao;
import com.obvora.internal.data.room.logs.models.PulsateJobLogDBO;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's jobs (J52-J59), each from the SDK's start, as the host app calls it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SdkJobsTest extends SdkTestBase {

    @Test
    public void j52_sessionStartsForAliasAndIsStored() throws Exception {
        startSession("alice");
        assertEquals(1, server.user("alice").sessions);
        assertEquals("alice", server.aliasOf(settings().getGuid()));
        assertTrue(settings().getSessionStart());
    }

    @Test
    public void j53_inboxOpensWithTheServersMessages() throws Exception {
        server.addCard("alice", "c-1", "Welcome", "Your card is ready");
        startSession("alice");
        AtomicReference<PulsateFeedState> feed = new AtomicReference<>();
        pulsate.getFeed(1, new IPulsateValueListener<PulsateFeedState>() {
            @Override public void onSuccess(PulsateFeedState value) { feed.set(value); }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
        });
        await(() -> feed.get() != null);
        assertEquals(1, feed.get().getMFeedItems().size());
        pulsate.showFeed();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(PulsateInboxActivity.class.getName(), shown.getComponent().getClassName());
        server.addTalkMessage("alice", "t-1", "Support", "How can we help?");
        try (ActivityController<PulsateInboxActivity> inbox = Robolectric.buildActivity(PulsateInboxActivity.class, shown).setup()) {
            View root = inbox.get().getWindow().getDecorView();
            await(() -> shows(root, "Welcome") && shows(root, "How can we help?"));
            TextView action = inbox.get().findViewById(com.obvora.R.id.btn_yes); // beside the card's reply, its call to action
            assertTrue(action.isShown() && shows(action, "Got it"));
            tap(action);
            pulsate.forceAttributeSync();
            await(() -> server.user("alice").actions.contains("card_front_button_click_one:c-1"));
            tap(inbox.get().findViewById(com.obvora.R.id.btn_no)); // the card's reply opens it with its thread
            await(() -> inbox.get().findViewById(com.obvora.R.id.messageText) != null);
            TextView content = inbox.get().findViewById(com.obvora.R.id.textView_mid_message); // before the first reply, the thread shows the card
            View thread = content;
            while (thread.getId() != com.obvora.R.id.coordinator_layout) thread = (View) thread.getParent();
            assertTrue(content.isShown() && shows(content, "Your card is ready") && shows(thread.findViewById(com.obvora.R.id.toolbar_title), "Welcome"));
            TextView reply = inbox.get().findViewById(com.obvora.R.id.messageText);
            shadowOf(inbox.get()).setCurrentFocus(reply);
            reply.setText("Thanks");
            tap(inbox.get().findViewById(com.obvora.R.id.sendBtn));
            await(() -> server.user("alice").messages.get("c-1").toString().contains("Thanks"));
        }
    }

    /** J53: a conversation the user starts from the inbox's new-thread button reaches the server with its text and shows in the inbox with it, and so does a reply in it. */
    @Test
    public void j53_newConversationsTextReachesTheServer() throws Exception {
        startSession("alice");
        try (ActivityController<PulsateInboxActivity> inbox = openInbox()) {
            await(() -> inbox.get().findViewById(com.obvora.R.id.create_thread_button).getVisibility() == View.VISIBLE);
            tap(inbox.get().findViewById(com.obvora.R.id.create_thread_button));
            sendInThread(inbox.get(), "Is my card on its way?");
        }
        try (ActivityController<PulsateInboxActivity> inbox = openInbox()) { // the inbox, opened again, shows the conversation's row with its first message
            View rows = inbox.get().findViewById(com.obvora.R.id.aic_recycler_view);
            await(() -> shows(rows, "Is my card on its way?"));
            tap(withText(rows, "View conversation")); // a reply in the conversation shows as its row's last message
            sendInThread(inbox.get(), "When will it come?");
        }
        try (ActivityController<PulsateInboxActivity> inbox = openInbox()) {
            await(() -> shows(inbox.get().findViewById(com.obvora.R.id.aic_recycler_view), "When will it come?"));
        }
    }

    /** Opens the inbox as the SDK's showFeed starts it. */
    private ActivityController<PulsateInboxActivity> openInbox() throws Exception {
        pulsate.showFeed();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PulsateInboxActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Types the message in the open thread and sends it; the bank has it once sent. */
    private void sendInThread(PulsateInboxActivity inbox, String message) throws Exception {
        await(() -> inbox.findViewById(com.obvora.R.id.messageText) != null);
        TextView text = inbox.findViewById(com.obvora.R.id.messageText);
        shadowOf(inbox).setCurrentFocus(text);
        text.setText(message);
        tap(inbox.findViewById(com.obvora.R.id.sendBtn));
        await(() -> server.user("alice").messages.toString().contains(message));
    }

    /** J53: a card's reply sent with the keyboard closed (nothing focused) still reaches the server. */
    @Test
    public void j53_aCardsReplySentWithNothingFocusedReachesTheServer() throws Exception {
        server.addCard("alice", "c-1", "Welcome", "Your card is ready");
        startSession("alice");
        try (ActivityController<PulsateInboxActivity> inbox = openInbox()) {
            sendWithNothingFocused(inbox.get(), com.obvora.R.id.btn_no, "Thanks");
        }
    }

    /** J53: a new conversation's text sent with the keyboard closed (nothing focused) still reaches the server. */
    @Test
    public void j53_aNewConversationSentWithNothingFocusedReachesTheServer() throws Exception {
        startSession("alice");
        try (ActivityController<PulsateInboxActivity> inbox = openInbox()) {
            sendWithNothingFocused(inbox.get(), com.obvora.R.id.create_thread_button, "Is my card on its way?");
        }
    }

    /** Opens a thread with the button, types the message and sends it while no view has the focus. */
    private void sendWithNothingFocused(PulsateInboxActivity inbox, int opener, String message) throws Exception {
        await(() -> inbox.findViewById(opener).isShown());
        tap(inbox.findViewById(opener));
        await(() -> inbox.findViewById(com.obvora.R.id.messageText) != null);
        ((TextView) inbox.findViewById(com.obvora.R.id.messageText)).setText(message);
        tap(inbox.findViewById(com.obvora.R.id.sendBtn));
        await(() -> server.user("alice").messages.toString().contains(message));
    }

    /** J53: a card whose call to action turns it over shows its back's parts in their order, and the back's Close returns to the feed. */
    @Test
    public void j53_aCardsBackShowsItsPartsAndItsCloseReturnsToTheFeed() throws Exception {
        server.addBack(server.addCard("alice", "c-1", "Welcome", "Your card is ready"), "Your new card", "It arrives in 5 days");
        startSession("alice");
        pulsate.showFeed();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        try (ActivityController<PulsateInboxActivity> inbox = Robolectric.buildActivity(PulsateInboxActivity.class, shadowOf(app).getNextStartedActivity()).setup()) {
            View root = inbox.get().getWindow().getDecorView();
            await(() -> shows(root, "Turn over"));
            tap(inbox.get().findViewById(com.obvora.R.id.btn_yes));
            await(() -> withText(root, "It arrives in 5 days").isShown());
            ViewGroup back = (ViewGroup) withText(root, "Your new card").getParent().getParent();
            assertTrue(back.indexOfChild((View) withText(root, "Your new card").getParent()) < back.indexOfChild((View) withText(root, "It arrives in 5 days").getParent()));
            tap(withText(root, "Close"));
            await(() -> inbox.get().findViewById(com.obvora.R.id.btn_yes).isShown() && !shows(root, "It arrives in 5 days"));
        }
    }

    /** A user's tap, a second after the one before (the SDK's buttons drop quicker taps). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void j54_inAppMessageFromTheSessionStartIsShown() throws Exception {
        server.queueInApp("alice", "c-2", "Hello alice");
        startSession("alice");
        await(() -> shows(host.getWindow().getDecorView(), "Hello alice") && shows(host.getWindow().getDecorView(), "Support"));
        pulsate.forceAttributeSync();
        await(() -> server.user("alice").actions.contains("in_app_delivery:c-2"));
    }

    private static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    /** The first view under this one that reads the text, or null. */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The app starts (its configuration says the bank offers in-app messages), the user turns them on on
     * the push settings page; the SDK's push reaches the app's messaging service, which hands it on.
     */
    @Test
    public void j55_sdkPushBecomesANotificationThatOpensItsTarget() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        BankServer bank = BankServer.withSampleData();
        bank.start(8089);
        try {
            AppStartTest.openLoginScreen(app);
        } finally {
            bank.stop();
        }
        new PushDestinationJsInterface(app, new WebView(app)).togglePulsate(true);
        server.addCard("alice", "c-1", "Welcome", "Your card is ready");
        startSession("alice");
        Map<String, String> data = new HashMap<>();
        data.put("sender", "Pulsate");
        data.put("cg", "c-1");
        data.put("message", "Your card is ready");
        data.put("badge", "1");
        Robolectric.buildService(PushNotificationMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("device").setData(data).build());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Intent click = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(PulsateNotificationClickActivity.class.getName(), click.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        try (ActivityController<?> opened = Robolectric.buildActivity(PulsateNotificationClickActivity.class, click).setup()) {
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent shown = shadowOf(app).getNextStartedActivity();
            assertEquals(PulsateInboxActivity.class.getName(), shown.getComponent().getClassName());
            try (ActivityController<PulsateInboxActivity> inbox = Robolectric.buildActivity(PulsateInboxActivity.class, shown).setup()) {
                await(() -> shows(inbox.get().getWindow().getDecorView(), "Your card is ready"));
            }
        }
    }

    /** J55: a card's push that carries no expiry opens that card when tapped, not only the inbox. */
    @Test
    public void j55_aCardPushWithoutAnExpiryOpensTheCard() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        server.addCard("alice", "c-1", "Welcome", "Your card is ready");
        startSession("alice");
        pulsate.onMessageReceived(new RemoteMessage.Builder("device") // the push has no "ea" (expiry)
                .setData(Map.of("sender", "Pulsate", "cg", "c-1", "message", "Your card is ready")).build());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Intent click = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        shadowOf(app).clearNextStartedActivities();
        try (ActivityController<?> opened = Robolectric.buildActivity(PulsateNotificationClickActivity.class, click).setup()) {
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            try (ActivityController<PulsateInboxActivity> inbox = Robolectric.buildActivity(PulsateInboxActivity.class, shadowOf(app).getNextStartedActivity()).setup()) {
                await(() -> inbox.get().findViewById(com.obvora.R.id.activity_card_front_content) != null);
            }
        }
    }

    @Test
    public void j56_geofenceTransitionIsSent() throws Exception {
        server.addGeofence("g-1", "Branch", 51.5, -0.12, 200);
        startSession("alice");
        Parcel fence = Parcel.obtain();
        ((Parcelable) new Geofence.Builder().setRequestId("g-1.Branch").setCircularRegion(51.5, -0.12, 200)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()).writeToParcel(fence, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(fence.marshall());
        fence.recycle();
        Location here = new Location("gps");
        here.setLatitude(51.5);
        here.setLongitude(-0.12);
        Intent transition = new Intent()
                .putExtra(PulsateGeofenceTransitionsReceiver.GEOFENCE_KEY, PulsateGeofenceTransitionsReceiver.GEOFENCE_TYPE)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", here);
        new PulsateGeofenceTransitionsReceiver().onReceive(app, transition);
        await(() -> server.geofenceEvents.size() == 1);
        assertTrue(server.geofenceEvents.get(0).toString().contains("g-1"));
        // The session started without a location: the first fix fetches the geofences around it, which are kept.
        await(() -> offMain(() -> PulsateProvider.getDI(null).dataManager().getGeofenceList().blockingGet())
                .toString().contains("g-1"));
    }

    @Test
    public void j57_beaconEnterIsSent() throws Exception {
        String uuid = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6";
        server.addBeacon(uuid, "1", "2");
        startSession("alice");
        PulsateProvider.getDI(null).locationManager().getPulsateBeaconManager().didEnterRegion(
                new Region("b-1", Identifier.parse(uuid), Identifier.parse("1"), Identifier.parse("2")));
        await(() -> server.beaconEvents.size() == 1);
        assertTrue(server.beaconEvents.get(0).toString().toLowerCase().contains(uuid));
    }

    @Test
    public void j58_attributeAndEventReachTheServer() throws Exception {
        startSession("alice");
        pulsate.createAttribute("tier", "gold");
        pulsate.forceAttributeSync();
        pulsate.createEvent("opened_offers");
        await(() -> "gold".equals(server.user("alice").attributes.get("tier"))
                && server.user("alice").events.contains("opened_offers"));
    }

    @Test
    public void j59_crashInTheSdkIsRecordedAndTheDebugScreenOpens() throws Exception {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("failed in com.obvora.internal.features.feed"));
        await(() -> Executors.newSingleThreadExecutor().submit(() -> {
            try (Cursor c = PulsateAppDatabase.getInstance(app).query(
                    "SELECT COUNT(*) FROM pulsate_new_relic WHERE newRelicLogType = ?", new Object[] {"crash"})) {
                return c.moveToFirst() && c.getInt(0) == 1;
            }
        }).get());
        try (ActivityController<PulsateTestModeActivity> debug = Robolectric.buildActivity(PulsateTestModeActivity.class).setup()) {
            assertFalse(debug.get().isFinishing());
        }
        // the geofence screen's list has its All, Geofences and History tabs
        try (ActivityController<PulsateDebugGeofenceActivity> geofences = Robolectric.buildActivity(PulsateDebugGeofenceActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, ((BottomNavigationView) geofences.get().findViewById(com.obvora.R.id.adgl_bottom_navigation)).getMenu().size());
        }
    }

    private void startSession(String alias) throws Exception {
        AtomicBoolean started = new AtomicBoolean();
        pulsate.startPulsateSessionForAlias(alias, new IPulsateRequestListener() {
            @Override public void onSuccess() { started.set(true); }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
        });
        await(started::get);
    }

    /** J58: a list column holding the text a null list is stored as reads back as that null list, not a crash. */
    @Test
    public void j58_aListStoredAsNullReadsBackAsNull() {
        assertNull(PulsateAppDatabaseConverters.fromString(PulsateAppDatabaseConverters.fromArrayList(null)));
    }

    /** J59: reading the job log gives the 20 newest jobs, newest first. */
    @Test
    public void j59_theJobLogReadsTheTwentyNewestJobs() throws Exception {
        PulsateJobLogsDao jobs = PulsateAppDatabase.getInstance(app).pulsateJobLogsDao();
        long now = System.currentTimeMillis() + 60_000; // after any job the SDK logs meanwhile
        for (int run = 1; run <= 25; run++) {
            PulsateJobLogDBO job = new PulsateJobLogDBO("job", "run " + run, now + run, null, null);
            SdkJobsTest.<Unit>suspended((scope, done) -> jobs.insertPulsateJobLog(job, done));
        }
        List<PulsateJobLogDBO> read = suspended((scope, done) -> jobs.getAllPulsateJobLog(done));
        assertEquals(20, read.size());
        assertEquals("run 25", read.get(0).getMessage());
        assertEquals("run 6", read.get(19).getMessage());
    }

    /** Runs a suspending DAO call to its end, off the main thread. */
    private static <T> T suspended(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws Exception {
        return offMain(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call));
    }

    /** J53: Up on the card the inbox alone shows, opened from a deep link to it through the feed, opens the inbox at the feed above it. */
    @Test
    public void j53_upFromADeepLinkedCardOpensTheFeedAboveIt() throws Exception {
        int[] toCard = {com.obvora.R.id.pulsate_inbox_nav_graph, com.obvora.R.id.pulsateFeedFragment, com.obvora.R.id.pulsateCardBackFragment};
        Intent link = new Intent(app, PulsateInboxActivity.class).putExtra(NavController.KEY_DEEP_LINK_IDS, toCard); // from within the app's task
        try (ActivityController<PulsateInboxActivity> inbox = Robolectric.buildActivity(PulsateInboxActivity.class, link).setup()) {
            shadowOf(app).clearNextStartedActivities();
            assertTrue(inbox.get().onSupportNavigateUp());
            // the inbox opens again at its graph's start, the feed (a deep link leaves a start destination out)
            assertArrayEquals(Arrays.copyOf(toCard, 1), shadowOf(app).getNextStartedActivity().getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS));
        }
    }

    /** J58: an attribute set while a sync is in flight stays queued when that sync ends, and the next sync sends it. */
    @Test
    public void j58_anAttributeSetWhileASyncIsInFlightReachesTheServerNext() throws Exception {
        startSession("alice");
        new PulsateNotificationDismissReceiver().onReceive(app, new Intent().putExtra("PULSATE_GUID", "c-1").putExtra("PULSATE_TYPE", "campaign"));
        pulsate.createAttribute("tier", "gold");
        await(() -> queued("pulsate_user_action") == 1 && queued("pulsate_user_update") == 1);
        synchronized (server.user("alice").actions) { // the server holds the sync at its actions: its answer is not sent yet
            pulsate.forceAttributeSync();
            await(() -> "gold".equals(server.user("alice").attributes.get("tier")));
            pulsate.createAttribute("city", "Leeds");
            await(() -> queued("pulsate_user_update") == 2);
        }
        await(() -> queued("pulsate_user_action") == 0); // the sync has ended and what it sent is cleared
        pulsate.forceAttributeSync();
        await(() -> "Leeds".equals(server.user("alice").attributes.get("city")));
    }

    /** How many rows the SDK's table holds, read off the main thread. */
    private int queued(String table) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> {
            try (Cursor c = PulsateAppDatabase.getInstance(app).query("SELECT COUNT(*) FROM " + table, new Object[0])) {
                return c.moveToFirst() ? c.getInt(0) : -1;
            }
        }).get();
    }

    /** J59: a crash in the app's own code (its trace names no SDK class) goes on to the handler the app had before the SDK's, which ends the app. */
    @Test
    public void j59_anAppsCrashGoesOnToTheHandlerBeforeTheSdks() throws Exception {
        PulsateNewRelicManager sdk = PulsateProvider.getDI(null).pulsateNewRelicManager();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Field before = PulsateNewRelicManager.class.getDeclaredField("defaultUEH");
        before.setAccessible(true);
        before.set(sdk, (Thread.UncaughtExceptionHandler) (thread, e) -> handedOn.set(e));
        IllegalStateException crash = new IllegalStateException("failed in the app");
        crash.setStackTrace(new StackTraceElement[] {new StackTraceElement("com.banking.App", "onCreate", "App.java", 1)});
        sdk.uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, handedOn.get());
    }

    /** J59: a disk failure, on any thread, goes on to the handler the app had before the SDK's once the SDK's database cleanup ends. */
    @Test
    public void j59_aDiskFailureGoesOnToTheHandlerBeforeTheSdksAfterItsCleanup() throws Exception {
        SQLiteDiskIOException disk = new SQLiteDiskIOException("disk I/O error");
        PulsateNewRelicManager sdk = PulsateProvider.getDI(null).pulsateNewRelicManager();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Field before = PulsateNewRelicManager.class.getDeclaredField("defaultUEH");
        before.setAccessible(true);
        before.set(sdk, (Thread.UncaughtExceptionHandler) (thread, e) -> handedOn.set(e));
        sdk.uncaughtException(new Thread(), disk);
        await(() -> disk.equals(handedOn.get()));
    }

    /** J56: a get-data request that fails leaves the next live fix to ask for the geofences around it again. */
    @Test
    public void j56_whenAGeofenceFetchFailsTheNextFixAsksAgain() throws Exception {
        server.addGeofence("g-1", "Branch", 51.5, -0.12, 200);
        PulsateSessionManagerPrivate.shouldUseGetData = false; // as an earlier test's session start may have left it
        startSession("alice");
        await(() -> PulsateSessionManagerPrivate.shouldUseGetData); // set by this session start, which carried no location data
        Method fix = PulsateGeofenceManager.class.getDeclaredMethod("handleLocationUpdate", Location.class, boolean.class);
        fix.setAccessible(true);
        PulsateGeofenceManager geofences = PulsateProvider.getDI(null).locationManager().getPulsateGeofenceManager();
        Location here = new Location("gps");
        here.setLatitude(51.5);
        here.setLongitude(-0.12);
        int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        server.stop();
        fix.invoke(geofences, here, false);
        // the request is sent once the flag is cleared; its failure is answered on the main looper, left idle here
        for (long end = System.currentTimeMillis() + 30_000; PulsateSessionManagerPrivate.shouldUseGetData && System.currentTimeMillis() < end; ) Thread.sleep(10);
        await(() -> PulsateSessionManagerPrivate.shouldUseGetData);
        server.start(port);
        fix.invoke(geofences, here, false);
        await(() -> offMain(() -> PulsateProvider.getDI(null).dataManager().getGeofenceList().blockingGet())
                .toString().contains("g-1"));
    }
}
