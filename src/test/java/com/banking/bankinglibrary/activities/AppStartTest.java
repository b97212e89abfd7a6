package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.banking.IFSApplication;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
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
import org.robolectric.shadows.ShadowToast;
import server.BankServer;
import session.SessionManager;

/** J01: the app starts as a phone starts it, fetches its pre-login configuration and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final BankServer server = BankServer.withSampleData();

    @Before
    public void startServer() throws Exception {
        server.start(8089);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launchFetchesTheConfigurationAndOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof IFSApplication);
        LoginActivity screen = openLoginScreen(app);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("unsecureConfigStatus", false));
        assertNotNull(screen.findViewById(R.id.Edt_UserId));
        assertNotNull(screen.findViewById(R.id.Btn_Login));
    }

    /** J01: a store (not debuggable) build starts without the version toast that only developers' builds show. */
    @Test
    public void aStoreBuildStartsWithoutTheVersionToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(ShadowToast.showedToast("Version " + version));
    }

    /** J02: the user id and password typed on the login screen and its login button sign the user in. */
    @Test
    public void typingUserAndPasswordAndTappingLoginSignsIn() throws Exception {
        CheckDepositTest.signIn(RuntimeEnvironment.getApplication(), "alice", "Secret123");
        SessionManager session = SessionManager.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals(server.users.get("alice"), server.sessions.get(session.accessToken));
        assertEquals(server.users.get("alice"), server.sessions.get(session.clientId));
    }

    /** Signing in fills the bottom bar with the user's navigation; a bar entry and a More page entry open their screens. */
    @Test
    public void signingInShowsTheMenuAndItsEntriesOpenTheirScreens() throws Exception {
        CheckDepositTest.signIn(RuntimeEnvironment.getApplication(), "alice", "Secret123");
        AccountDetailActivity home = homeScreen();
        List<String> bar = new ArrayList<>();
        for (int i = 0; i < home.bottomNav.getMenu().size(); i++) bar.add(home.bottomNav.getMenu().getItem(i).getTitle().toString());
        assertEquals(List.of("Accounts", "Transfers", "Bill Pay", "Deposit", "More"), bar);
        assertEquals(TransferActivity.class.getName(), openMenuEntry("Transfers").getComponent().getClassName());
        assertEquals(MobileCashActivity.class.getName(), openMenuEntry("Mobile Cash").getComponent().getClassName());
    }

    /**
     * Signed in: opens the navigation entry with this label as the user does, from the bottom bar of the
     * accounts screen, else from the More page's list or quick action bar, and gives the Intent it starts
     * (null when no entry has it).
     */
    public static Intent openMenuEntry(String label) {
        AccountDetailActivity home = homeScreen();
        Intent opened = tapBottomBar(home, label);
        if (opened != null) return opened;
        IFSActivityController more = Robolectric.buildActivity(MoreOptionsActivity.class, tapBottomBar(home, "More")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (tapListEntry(more.findViewById(R.id.more_recycler_view), R.id.more_section_item_title, label)
                || tapListEntry(more.findViewById(R.id.quick_action_bar_recycler_view), R.id.quick_action_button_title, label)) {
            return shadowOf(more).getNextStartedActivity();
        }
        return null;
    }

    /** Taps the row of the list whose title view shows this label, if there is one (laid out as if scrolled through). */
    public static boolean tapListEntry(RecyclerView list, int titleId, String label) {
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(titleId);
            if (title != null && label.contentEquals(title.getText())) {
                list.getChildAt(i).performClick();
                return true;
            }
        }
        return false;
    }

    /** The accounts screen that the sign-in opens, resumed (its list is not laid out). */
    private static AccountDetailActivity homeScreen() {
        return Robolectric.buildActivity(AccountDetailActivity.class).create().start().postCreate(null).resume().get();
    }

    /** Taps the bottom bar's entry with this label; the Intent it starts, or null when the bar has no such entry. */
    private static Intent tapBottomBar(IFSActivityController screen, String label) {
        Menu menu = screen.bottomNav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (label.contentEquals(menu.getItem(i).getTitle())) {
                screen.bottomNav.setSelectedItemId(menu.getItem(i).getItemId());
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        return null;
    }

    /**
     * Starts the app as a phone does, up to the login screen the splash opens; where the app was closed during a session,
     * the login screen that this one starts again once the session is ended (the forced logout).
     */
    public static LoginActivity openLoginScreen(Application app) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent config = shadowOf(app).getNextStartedService();
        assertNotNull(config);
        Intent login = null;
        // The splash waits 3 s of wall time and may run its configuration request again before it opens the login screen.
        for (int i = 0; i < 100 && login == null; i++) {
            if (config != null) {
                assertEquals(UnSecuredConfigService.class.getName(), config.getComponent().getClassName());
                Robolectric.buildService(UnSecuredConfigService.class, config).create().startCommand(0, 1);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            config = shadowOf(app).getNextStartedService();
            login = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        Intent restart = null;
        // each of the screen's pages ends the session and starts the login screen again
        while (shadowOf(screen.get()).peekNextStartedActivity() != null && shadowOf(screen.get()).peekNextStartedActivity().getBooleanExtra("timeout", false)) {
            restart = shadowOf(screen.get()).getNextStartedActivity();
        }
        if (restart != null) {
            screen.pause().stop().destroy();
            screen = Robolectric.buildActivity(LoginActivity.class, restart).setup();
        }
        return screen.get();
    }
}
