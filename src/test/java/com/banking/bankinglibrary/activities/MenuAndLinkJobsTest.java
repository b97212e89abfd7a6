package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.home.controllers.HomePageController;
import com.banking.landingpage.controllers.LandingPageController;
import com.banking.nydig.flow.trade.controller.CryptoTradeController;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BankServer;
import session.SessionManager;

/** J48 (More menu, landing pages, web links) and J41 (quick links) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndLinkJobsTest {
    private final BankServer server = BankServer.withSampleData();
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

    /** J48: the login screen's More opens the pre-login menu, titled More, whose web link shows the institution's page (before sign-in). */
    @Test
    public void theLoginScreensMoreMenuOpensAWebLink() throws Exception {
        LoginActivity login = AppStartTest.openLoginScreen(app);
        View more = login.findViewById(R.id.more_link);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        MoreOptionsActivity menu = Robolectric.buildActivity(MoreOptionsActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("More", menu.getTitleText());
        assertEquals(List.of(), ServicesJobsTest.toolbarActions(menu, R.id.app_header_notification, R.id.app_header_logout));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("More")), headersOf(menu));
        assertTrue(AppStartTest.tapListEntry(menu.findViewById(R.id.more_recycler_view), R.id.more_section_item_title, "Contact Us"));
        assertEquals(server.webUrl("contact"), webPageOf(shadowOf(menu).getNextStartedActivity()));
    }

    /** J48: signed in, the More page (one title, one Log Out over its list); a menu group of its quick actions opens its landing page, with no blank button, whose entries open. */
    @Test
    public void aMenuGroupOpensItsLandingPage() throws Exception {
        CheckDepositTest.signIn(app, "alice", "Secret123");
        MoreOptionsActivity more = Robolectric.buildActivity(MoreOptionsActivity.class, AppStartTest.openMenuEntry("More")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("More", "Settings", app.getString(R.string.logout_keyword))), headersOf(more));
        Intent group = AppStartTest.openMenuEntry("Help");
        assertEquals(LandingPageController.class.getName(), group.getComponent().getClassName());
        LandingPageController page = Robolectric.buildActivity(LandingPageController.class, group).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Questions? Sample Community Bank is here to help.",
                ((TextView) page.findViewById(R.id.landing_page_description)).getText().toString());
        // No blank button stands on the page.
        for (View v : page.findViewById(R.id.landing_page_view).getTouchables()) {
            assertFalse(v instanceof Button && ((Button) v).getText().length() == 0);
        }
        assertTrue(AppStartTest.tapListEntry(page.findViewById(R.id.landing_page_recycler_view), R.id.landing_page_row_label, "Privacy"));
        assertEquals(server.webUrl("privacy"), webPageOf(shadowOf(page).getNextStartedActivity()));
    }

    /** J48, J11: signed in, the More page's Home entry opens the home page, titled Accounts with a working logout icon, whose account cards (Reg D marked, the other accounts under their grouping row) open the account. */
    @Test
    public void theHomePageShowsTheAccountCards() throws Exception {
        server.accountsDesk.favorites.put("100001", new java.util.HashSet<>(java.util.Set.of("1000011")));
        CheckDepositTest.signIn(app, "alice", "Secret123");
        HomePageController home = Robolectric.buildActivity(HomePageController.class, AppStartTest.openMenuEntry("Home")).setup().get();
        CheckDepositTest.pump(app, () -> home.getAccountsWidget().getFavoriteAccountsList().getAdapter() != null);
        java.util.List<String> texts = AccountsJobsTest.texts(home.getAccountsWidget().getFavoriteAccountsList());
        assertTrue(texts.toString(), texts.contains("Available balance**") && !texts.toString().contains("null"));
        // The other accounts, under the favorite, fold under their grouping row.
        assertEquals("Other Accounts", home.getAccountsWidget().getOtherGroupingBinding().groupingTitle.getText().toString());
        assertTrue(AppStartTest.tapListEntry(home.getAccountsWidget().getFavoriteAccountsList(), R.id.title, "Everyday Checking"));
        assertEquals(AccountDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The toolbar reads Accounts, and its logout icon ends the session on the login screen.
        assertEquals(app.getString(R.string.accounts_screen_title), ((TextView) home.getActivityBinding().getViewToolbar().findViewById(R.id.toolbar_title)).getText().toString());
        home.getActivityBinding().getViewToolbar().findViewById(R.id.logout_icon).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * J41: signed in, a quick link tapped in another app is logged and opens the page its token names, and its screen closes
     * under the page; so does one to the crypto page (page id nydig). An expired link's screen closes once its notice is dismissed.
     */
    @Test
    public void aQuickLinkOpensItsPage() throws Exception {
        server.quickLinks.put("crypto", "nydig");
        CheckDepositTest.signIn(app, "alice", "Secret123");
        Intent link = linkTapped("http://127.0.0.1:8089/ql/pers/move-money");
        AppLinkActivity screen = Robolectric.buildActivity(AppLinkActivity.class, link).setup().get();
        Intent[] opened = new Intent[1];
        CheckDepositTest.pump(app, () -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertNotNull(opened[0]);
        assertEquals(TransferActivity.class.getName(), opened[0].getComponent().getClassName());
        assertTrue(server.globalLog.get(0).contains("<landingPage>transfers</landingPage>"));
        assertTrue("the link's empty screen stays under the page", screen.isFinishing());
        AppLinkActivity crypto = Robolectric.buildActivity(AppLinkActivity.class, linkTapped("http://127.0.0.1:8089/ql/pers/crypto")).setup().get();
        CheckDepositTest.pump(app, () -> (opened[0] = shadowOf(crypto).getNextStartedActivity()) != null);
        assertNotNull("the crypto link opened nothing", opened[0]);
        assertEquals(CryptoTradeController.class.getName(), opened[0].getComponent().getClassName());
        AppLinkActivity expired = Robolectric.buildActivity(AppLinkActivity.class, linkTapped("http://127.0.0.1:8089/ql/pers/gone")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment notice = (DialogFragment) expired.getSupportFragmentManager().findFragmentByTag(AppLinkActivity.class.getName());
        assertFalse(expired.isFinishing());
        ((AlertDialog) notice.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the expired link's empty screen stays", expired.isFinishing());
    }

    /** J41: a link opened before sign-in is kept and logged, the app starts, and after the sign-in the accounts screen opens the page it names. */
    @Test
    public void aQuickLinkBeforeSignInIsKeptForTheSignIn() throws Exception {
        AppStartTest.openLoginScreen(app);
        AppLinkActivity screen = Robolectric.buildActivity(AppLinkActivity.class, linkTapped("http://127.0.0.1:8089/ql/all/statements")).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        CheckDepositTest.pump(app, () -> !server.globalLog.isEmpty());
        assertTrue(server.globalLog.get(0).contains("<url>http://127.0.0.1:8089/ql/all/statements</url>"));
        AccountDetailActivity accounts = Robolectric.buildActivity(AccountDetailActivity.class, CheckDepositTest.signIn(app, "alice", "Secret123")).setup().get();
        Intent[] next = new Intent[1];
        CheckDepositTest.pump(app, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            // The notification permission, asked for once per install at the accounts screen, may come first.
            while ((next[0] = shadowOf(accounts).getNextStartedActivity()) != null && next[0].getComponent() == null) { }
            return next[0] != null;
        });
        assertNotNull("no page opened after the sign-in", next[0]);
        assertEquals(server.webUrl("statements"), webPageOf(next[0]));
    }

    /** The More page laid out on a phone's screen: the titles and Messages or Log Out shown over its list, which has room. */
    /** The More page's headers (AccountsJobsTest.headersOf), over its list laid out with room. */
    private static List<List<String>> headersOf(MoreOptionsActivity menu) {
        List<List<String>> headers = AccountsJobsTest.headersOf(menu);
        assertTrue(headers + " over a list with no room", menu.findViewById(R.id.more_recycler_view).getHeight() > 0);
        return headers;
    }

    /** The screen that the system opens for a link tapped in another app. */
    private Intent linkTapped(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        assertEquals(AppLinkActivity.class.getName(), view.getComponent().getClassName());
        return view;
    }

    /** The address the web view of an SSO link's screen loads (its toolbar's signed-in actions checked); the services the page starts run, as on a device. */
    @SuppressWarnings("unchecked")
    private static String webPageOf(Intent sso) throws Exception {
        assertEquals(SSOBrowserActivity.class.getName(), sso.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        SSOBrowserActivity browser = Robolectric.buildActivity(SSOBrowserActivity.class, sso).setup().get();
        // Its toolbar offers Messages and Log Out only to a signed-in user.
        assertEquals(SessionManager.getInstance().loggedIn ? List.of("Messages", RuntimeEnvironment.getApplication().getString(R.string.logout_keyword)) : List.of(),
                ServicesJobsTest.toolbarActions(browser, R.id.app_header_notification, R.id.app_header_logout));
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService((Class<Service>) Class.forName(started.getComponent().getClassName()), started).create().startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        SSOBrowserFragment page = (SSOBrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.dynamic_content);
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    /** The landing page's view holds its layout once: the one button and text that it binds. */
    @Test
    public void theLandingPageViewHoldsItsLayoutOnce() {
        com.banking.landingpage.views.LandingPageView view = new com.banking.landingpage.views.LandingPageView(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get());
        assertEquals(1, view.getChildCount());
    }

    /** J48: a link on a web link's page to another site opens in the device's browser, away from the app's bridges; one to the page's own site stays in its web view. */
    @Test
    public void aWebLinksPageOpensOnlyItsOwnSiteInItsWebView() throws Exception {
        CheckDepositTest.signIn(app, "alice", "Secret123");
        Intent sso = new Intent(app, SSOBrowserActivity.class).putExtra("KEY_SSO_REQUEST_URL", server.webUrl("contact"));
        SSOBrowserActivity browser = Robolectric.buildActivity(SSOBrowserActivity.class, sso).setup().get();
        android.webkit.WebView page = ((SSOBrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.dynamic_content)).webView;
        while (shadowOf(app).getNextStartedActivity() != null) { }
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/help"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/help", opened.getDataString());
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.webUrl("privacy")));
    }
}
