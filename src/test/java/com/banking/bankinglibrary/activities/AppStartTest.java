package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.banking.IFSApplication;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** J02: the user id and password typed on the login screen and its login button sign the user in. */
    @Test
    public void typingUserAndPasswordAndTappingLoginSignsIn() throws Exception {
        CheckDepositTest.signIn(RuntimeEnvironment.getApplication(), "alice", "Secret123");
        SessionManager session = SessionManager.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals(server.users.get("alice"), server.sessions.get(session.accessToken));
        assertEquals(server.users.get("alice"), server.sessions.get(session.clientId));
    }

    /** Starts the app as a phone does, up to the login screen the splash opens. */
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
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }
}
