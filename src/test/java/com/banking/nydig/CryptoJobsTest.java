/*
 * These are Robolectric tests of the crypto entry's screens. Each test starts a local BankServer
 * on port 8089 and signs in through the app's own helper. It then drives real activities built
 * from the Intents the screens start, and checks both the views and the server's recorded state,
 * such as crypto accounts, quantities and checking balances. Network answers arrive on other
 * threads, so every check that depends on them goes through waitFor, which runs the main looper
 * repeatedly. Helpers post straight to the server to register a user or place a trade without
 * going through the screens.
 */
package com.banking.nydig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.activity.n_2;
import androidx.appcompat.app.s_2;
import com.banking.bankinglibrary.activities.AccountsJobsTest;
import com.banking.bankinglibrary.activities.AppStartTest;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.home.controllers.HomePageController;
import androidx.core.widget.TextViewKt;
import kotlin.Unit;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.List;
import app.ui.viewbinding.CryptoRegistrationFormBinding;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.core.CurrencyFormatter;
import app.garvaza.CryptoTradeDashboardFragment;
import app.transaction.detail.TransactionDetailView;
import app.transactions.TransactionsFragment;
import app.ui.viewbinding.CryptoTradeDashboardBinding;
import com.banking.nydig.flow.buy.controller.CryptoBuyController;
import com.banking.nydig.flow.checkingaccountselector.CheckingAccountSelectorBottomSheetDialog;
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController;
import com.banking.nydig.flow.sell.controller.CryptoSellController;
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController;
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController;
import session.SessionManager;
import com.banking.nydig.flow.trade.controller.CryptoTradeController;
import com.banking.nydig.flow.trade.models.TradingWidgetModel;
import java.lang.ref.WeakReference;
import trade.controller.TradeDataSource;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BankServer;

/** J49-J51: the More page's Crypto entry (navigation item NYDIG) against the bank server stand-in, signed in as alice. */
@RunWith(RobolectricTestRunner.class)
public class CryptoJobsTest {
    /**
     * JUnit builds a new test-class instance for each test, so every test gets its own server with
     * freshly loaded sample data.
     */
    private final BankServer server = BankServer.withSampleData();

    @Before
    public void signIn() throws Exception {
        // The port must match the base URL that post() uses.
        server.start(8089);
        CheckDepositTest.signIn(RuntimeEnvironment.getApplication(), "alice", "Secret123");
    }

    @After
    public void stopServer() {
        // The session is cleared before the server stops, so the next test's sign-in starts from a
        // signed-out singleton.
        SessionManager.getInstance().clear();
        server.stop();
    }

    /**
     * Alice has no crypto account yet, so opening the entry goes straight on to registration.
     */
    @Test
    public void aNewUserRegistersFromTheCryptoEntry() {
        CryptoRegistrationController registration = open(CryptoRegistrationController.class, nextFromEntry());
        CryptoRegistrationFormBinding form = registration.getActivityBinding().registrationView.getFormBinding();
        // The form counts as ready only once the accept button reads Sign up and is on screen.
        waitFor(() -> "Sign up".contentEquals(form.acceptButton.getText()) && form.acceptButton.isShown());
        // The eligible user's form stays open while he answers.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // Five seconds of clock pass first, to show the form neither finishes itself nor enables
        // Sign up before both questions are answered.
        assertTrue(!registration.isFinishing() && !form.acceptButton.isEnabled());
        form.radioYes.performClick();
        form.radioNo2.performClick();
        assertTrue(form.acceptButton.isEnabled());
        form.acceptButton.performClick();
        // Registration is confirmed on the server side: a crypto account keyed 100001 appears for
        // alice.
        waitFor(() -> server.cryptoAccounts.containsKey("100001"));
        waitFor(() -> registration.getSupportFragmentManager().findFragmentByTag("RoundedCornerDialog") != null);
        // The success dialog's Start trading opens the trade screen.
        ((AlertDialog) ((DialogFragment) registration.getSupportFragmentManager().findFragmentByTag("RoundedCornerDialog")).getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the dialog's positive action start the next activity and
        // finish this one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CryptoTradeController.class.getName(), shadowOf(registration).getNextStartedActivity().getComponent().getClassName());
        assertTrue(registration.isFinishing());
    }

    @Test
    public void aConfirmedBuyAndSellMoveMoneyBetweenCheckingAndTheHolding() throws Exception {
        // Registration goes straight to the server here, so the test starts at the dashboard
        // rather than the sign-up form.
        register();
        BankServer.Account checking = server.users.get("alice").accounts.get(0);
        // Cash is read before the buy, so the later balance checks are differences from this
        // value.
        long cash = checking.availableBalance;
        CryptoBuyController buy = open(CryptoBuyController.class, fromDashboard(true));
        waitFor(() -> buy.getView().getBinding().accountLabel.getText().length() > 0);
        assertEquals("From", buy.getView().getBinding().fromLabel.getText().toString());
        assertEquals("Next", buy.getView().getBinding().nextButton.getText().toString());
        // Once loaded, Next stays off until an amount is typed.
        waitFor(() -> Boolean.FALSE.equals(buy.getStateManager().get_currentLoadingState().getValue()));
        assertTrue(!buy.getView().getBinding().nextButton.isEnabled());
        // The paying account is picked from the sheet the account selector opens.
        buy.getView().getBinding().accountSelector.performClick();
        // The account sheet is a dialog fragment found by its tag, so the test waits until it has
        // been added.
        waitFor(() -> buy.getSupportFragmentManager().findFragmentByTag("CHECKING_ACCOUNT_SELECTOR_DIALOG_TAG") != null);
        RecyclerView accounts = ((CheckingAccountSelectorBottomSheetDialog) buy.getSupportFragmentManager()
                .findFragmentByTag("CHECKING_ACCOUNT_SELECTOR_DIALOG_TAG")).getRecycler();
        // Alice's data yields exactly one checking account row, so child 0 is her account.
        waitFor(() -> accounts.getChildCount() == 1);
        assertEquals(checking.nickName, cardText(accounts.getChildAt(0), R.id.tv_checking_account_name));
        accounts.getChildAt(0).performClick();
        // The sheet closes itself once an account is picked; typing only happens after that.
        waitFor(() -> buy.getSupportFragmentManager().findFragmentByTag("CHECKING_ACCOUNT_SELECTOR_DIALOG_TAG") == null);
        buy.getView().getBinding().etAmountInput.setText("100");
        assertTrue(buy.getView().getBinding().nextButton.isEnabled());
        buy.getView().getBinding().nextButton.performClick();
        confirm(shadowOf(buy).getNextStartedActivity());
        waitFor(() -> server.cryptoAccounts.get("100001").quantity > 0);
        // The balance is held in cents, as the later balance text divides it by 100. A 100-dollar
        // buy therefore takes 10150 cents: the 10000 of the amount plus 150 more.
        assertEquals(cash - 10150, checking.availableBalance);
        double held = server.cryptoAccounts.get("100001").quantity;
        // The bought quantity is the amount divided by the last entry of cryptoPrices. For
        // example, 100 at a price of 50000 gives 0.002, checked to within 1e-9.
        assertEquals(100 / server.cryptoPrices.get(server.cryptoPrices.size() - 1), held, 1e-9);
        CryptoBuyController again = open(CryptoBuyController.class, fromDashboard(true));
        // A second buy screen must show the reduced balance. For example, a cash of 500000 cents
        // gives 4898.5 passed to s_2.T.
        waitFor(() -> again.getView().getBinding().balanceText.getText().toString().equals(s_2.T(String.valueOf((cash - 10150) / 100.0))));

        CryptoSellController sell = open(CryptoSellController.class, fromDashboard(false));
        // The sell screen is ready once its progress bar is gone and its balance card shows the
        // held quantity. cardText returns null until the card exists, so the equality stays false
        // until then.
        waitFor(() -> sell.getView().getViewBinding().progressBar.getVisibility() == View.GONE
                && s_2.S(held).equals(cardText(sell.getView().getViewBinding().balanceContainer, R.id.bitcoin_balance_textview)));
        assertTrue(!sell.getView().getViewBinding().sellButton.isEnabled());
        sell.getView().getViewBinding().etAmountInput.setText("40");
        // This idles the main looper once and returns at once, so work posted by the text change
        // runs before the button is checked.
        waitFor(() -> true);
        assertTrue(sell.getView().getViewBinding().sellButton.isEnabled());
        sell.getView().getViewBinding().sellButton.performClick();
        confirm(shadowOf(sell).getNextStartedActivity());
        waitFor(() -> server.cryptoAccounts.get("100001").quantity < held);
        // Selling 40 dollars' worth adds 3940 cents, 60 less than the amount, on top of the
        // balance left after the buy.
        assertEquals(cash - 10150 + 3940, checking.availableBalance);
        // After the sale, 100 − 40 = 60 dollars' worth remains at the same last price.
        assertEquals(60 / server.cryptoPrices.get(server.cryptoPrices.size() - 1), server.cryptoAccounts.get("100001").quantity, 1e-9);

        // J50: alice logs out with Log Out; bob signs in and opens Buy: each account the screen shows, from its start, is his own.
        HomePageController home = Robolectric.buildActivity(HomePageController.class, AppStartTest.openMenuEntry("Home")).setup().get();
        // Logout is driven from the home toolbar's icon, and is complete once the session's
        // clientId becomes null.
        home.getActivityBinding().getViewToolbar().findViewById(R.id.logout_icon).performClick();
        CheckDepositTest.pump(RuntimeEnvironment.getApplication(), () -> SessionManager.getInstance().clientId == null);
        // Activities started during logout are dropped, so they cannot answer a later
        // getNextStartedActivity.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CheckDepositTest.signIn(RuntimeEnvironment.getApplication(), "bob", "Passw0rd");
        register();
        // The buy screen is only created at this point, so the listener can be attached before
        // start and resume fill in the account label.
        ActivityController<CryptoBuyController> bobs = Robolectric.buildActivity(CryptoBuyController.class, fromDashboard(true)).create();
        List<String> shown = new ArrayList<>();
        // Every text the label ever takes is recorded, not just its final value.
        TextViewKt.doAfterTextChanged(bobs.get().getView().getBinding().accountLabel, text -> {
            shown.add(text.toString());
            return Unit.INSTANCE;
        });
        bobs.start().postCreate(null).resume().visible();
        waitFor(() -> shown.contains("Checking x0021"));
        // All recorded values must be bob's account, so not even a passing value from alice's
        // session may appear.
        assertTrue(shown.toString(), shown.stream().allMatch("Checking x0021"::equals));
    }

    /** J50: an expired quote shows Get a new quote, which fetches a quote that can be confirmed. */
    @Test
    public void anExpiredQuoteIsRenewedFromItsScreen() throws Exception {
        register();
        CryptoBuyController buy = open(CryptoBuyController.class, fromDashboard(true));
        waitFor(() -> buy.getView().getBinding().accountLabel.getText().length() > 0);
        buy.getView().getBinding().etAmountInput.setText("100");
        buy.getView().getBinding().nextButton.performClick();
        // open() asserts that Next started the confirm screen before building it.
        CryptoTradeConfirmController screen = open(CryptoTradeConfirmController.class, shadowOf(buy).getNextStartedActivity());
        waitFor(() -> screen.getView().getBinding().quantityText.getText().length() > 0);
        // The retry button stays hidden while the quote is still valid.
        assertEquals(View.GONE, screen.getView().getBinding().retryButton.getVisibility());
        // Moving the looper clock 31 seconds ahead runs the confirm screen's delayed tasks, which
        // mark the quote as expired.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals("This quote has expired.", screen.getView().getBinding().quoteStatusText.getText().toString());
        screen.getView().getBinding().retryButton.performClick();
        // The status text changes once the new quote has arrived; only then is Confirm tapped.
        waitFor(() -> !screen.getView().getBinding().quoteStatusText.getText().toString().equals("This quote has expired."));
        screen.getView().getBinding().confirmButton.performClick();
        waitFor(() -> server.cryptoAccounts.get("100001").quantity > 0);
    }

    @Test
    public void aBuyAboveTheLimitAndASellAboveTheHoldingAreRefused() throws Exception {
        register();
        CryptoBuyController buy = open(CryptoBuyController.class, fromDashboard(true));
        waitFor(() -> buy.getView().getBinding().accountLabel.getText().length() > 0);
        // 5000.01 is one cent above the 5,000 limit named in the error message. The check runs
        // synchronously on setText, without waitFor.
        buy.getView().getBinding().etAmountInput.setText("5000.01");
        assertEquals(View.VISIBLE, buy.getView().getBinding().maxErrorItem.getVisibility());
        assertTrue(buy.getView().getBinding().maxErrorItem.getText().toString().contains("5,000"));
        assertTrue(!buy.getView().getBinding().nextButton.isEnabled());
        buy.getView().getBinding().etAmountInput.setText("4999");
        // Below the limit the error becomes INVISIBLE, not GONE, so it still takes its space in
        // the layout.
        assertEquals(View.INVISIBLE, buy.getView().getBinding().maxErrorItem.getVisibility());

        // 100 dollars' worth is held: selling more than that is refused with its message.
        trade("buy", 100);
        CryptoSellController sell = open(CryptoSellController.class, fromDashboard(false));
        // The holding is read after the direct buy, so it equals 100 dollars' worth at the last
        // price.
        double held = server.cryptoAccounts.get("100001").quantity;
        waitFor(() -> sell.getView().getViewBinding().progressBar.getVisibility() == View.GONE
                && s_2.S(held).equals(cardText(sell.getView().getViewBinding().balanceContainer, R.id.bitcoin_balance_textview)));
        sell.getView().getViewBinding().etAmountInput.setText("150");
        // Typing 150 asks to sell more than the 100 dollars' worth held. The message appears
        // asynchronously, hence the wait.
        waitFor(() -> sell.getView().getViewBinding().errorMessageView.getVisibility() == View.VISIBLE);
        assertEquals("The amount is more than you hold.", sell.getView().getViewBinding().errorMessageView.getText().toString());
        assertTrue(!sell.getView().getViewBinding().sellButton.isEnabled());
        // An amount under the holding hides the error and enables Sell again.
        sell.getView().getViewBinding().etAmountInput.setText("50");
        assertEquals(View.INVISIBLE, sell.getView().getViewBinding().errorMessageView.getVisibility());
        assertTrue(sell.getView().getViewBinding().sellButton.isEnabled());
    }

    @Test
    public void theDashboardShowsTheBalanceAndTheTransactionsListHoldsTheTrades() throws Exception {
        register();
        // A 200 buy followed by a 50 sell gives the lists two trades, in this order.
        trade("buy", 200);
        trade("sell", 50);
        CryptoTradeController entry = openEntry();
        CryptoTradeDashboardFragment dashboard = waitForFragment(entry, CryptoTradeDashboardFragment.class);
        // One header, titled Trade in its toolbar (a phone's screen).
        assertEquals(List.of(List.of("Trade")), AccountsJobsTest.headersOf(entry));
        // The last entry of cryptoPrices is the current price, which the dashboard shows formatted
        // by CurrencyFormatter.
        double price = server.cryptoPrices.get(server.cryptoPrices.size() - 1);
        waitFor(() -> dashboard.getBinding().dashboardView.getDashboardBinding().bitcoinPriceText.getText().toString()
                .equals(CurrencyFormatter.format(String.valueOf(price))));
        // The price's periods are named, and the info icons of the price and the balance card explain them.
        CryptoTradeDashboardBinding view = dashboard.getBinding().dashboardView.getDashboardBinding();
        // Item 1 of the history list is the second period, named 1 week.
        assertEquals("1 week", view.historyList.getAdapter().getItem(1));
        // The tappable icons show an image, and the disclaimers their text.
        for (android.widget.ImageView icon : List.of(view.bitcoinPriceInfoIcon, view.refreshPriceButton, view.priceVariationSign)) assertNotNull(icon.getDrawable());
        assertEquals("Trades are carried out by our crypto partner, not by the bank.", view.fiDisclaimerText.getText().toString());
        assertEquals("The price of one Bitcoin now, before fees.", infoText(entry, view.bitcoinPriceInfoIcon));
        double held = server.cryptoAccounts.get("100001").quantity;
        // The balance card sits in the activity's frame container rather than in the dashboard
        // binding.
        waitFor(() -> s_2.S(held).equals(cardText(entry.getActivityBinding().frameContainer, R.id.bitcoin_balance_textview)));
        assertEquals("The value of your Bitcoin at the current price.",
                infoText(entry, entry.getActivityBinding().frameContainer.findViewById(R.id.info_icon)));
        // The USD value is held × price, rounded to cents. For example, 0.003 × 50000.5 = 150.0015
        // becomes 15000.15 × 100, rounds to 15000, and gives 150.0.
        assertEquals(CurrencyFormatter.format(String.valueOf(Math.round(held * price * 100) / 100.0)),
                cardText(entry.getActivityBinding().frameContainer, R.id.usd_balance_textview));
        ((ViewPager2) entry.findViewById(R.id.pager)).setCurrentItem(1, false);
        TransactionsFragment transactions = waitForFragment(entry, TransactionsFragment.class);
        // The adapter must hold exactly the two trades made above.
        waitFor(() -> transactions.getTransactionsAdapter().getItemCount() == 2);
        assertTrue(!transactions.requireView().findViewById(R.id.transactions_empty_message).isShown());
        RecyclerView rows = transactions.requireView().findViewById(R.id.transactions_list_view);
        waitFor(() -> rows.getChildCount() >= 2);
        // Rows run newest first, so the 50 sale comes before the 200 buy, both dated today.
        assertEquals("Sold $50.00 of bitcoin on " + LocalDate.now(), ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Bought $200.00 of bitcoin on " + LocalDate.now(), ((TextView) rows.getChildAt(1)).getText().toString());

        // Tapping the sale opens its detail screen, which reads the trade.
        rows.getChildAt(0).performClick();
        // Tapping a row makes the entry start the detail activity.
        CryptoTransactionDetailController detail = open(CryptoTransactionDetailController.class, shadowOf(entry).getNextStartedActivity());
        waitFor(() -> "Sell".equals(cardText(detail.findViewById(R.id.detail_view), R.id.tv_info_transaction_type)));
        assertEquals("Bitcoin sale", ((TextView) detail.findViewById(R.id.transaction_title)).getText().toString());
        assertEquals("$50.00", cardText(detail.findViewById(R.id.detail_view), R.id.tv_info_transaction_usd_amount));
        // The date is compared in the detail view's own formatter, so the test does not depend on
        // its pattern.
        assertEquals(LocalDate.now().format(TransactionDetailView.Companion.getDateFormatter()),
                cardText(detail.findViewById(R.id.detail_view), R.id.tv_info_transaction_date_and_time));
    }

    /** Buys or sells an amount at the stand-in directly (an earlier session's trade). */
    private void trade(String side, double amount) throws Exception {
        // The token comes from the signed-in session, so the trade is made as the current user.
        String token = SessionManager.getInstance().accessToken;
        // The first post creates a quote for the crypto account CA100001 and returns it as JSON.
        String quote = post("/v1/epoxy/crypto-currency-orders", "{\"accountId\":\"CA100001\",\"side\":\"" + side + "\",\"amount\":" + amount + "}", token);
        // Because the leading .* is greedy, the group captures the value of the last "id" key in
        // the body.
        String id = quote.replaceFirst(".*\"id\":\"([^\"]+)\".*", "$1");
        // Executing the quote settles it against the given destination account, which moves the
        // money.
        post("/v1/epoxy/crypto-currency-orders/" + id + "/execute", "{\"destinationAccountId\":\"1000011\"}", token);
    }

    /** Taps an info icon and closes the dialog it opens, returning the dialog's text. */
    private static String infoText(FragmentActivity screen, View icon) {
        // The info dialog shares the RoundedCornerDialog tag with the other message dialogs.
        icon.performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("RoundedCornerDialog") != null);
        AlertDialog info = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RoundedCornerDialog")).getDialog();
        String text = ((TextView) info.findViewById(android.R.id.message)).getText().toString();
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to go keeps the next lookup of this tag from finding this same,
        // stale dialog.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("RoundedCornerDialog") == null);
        return text;
    }

    /** A text of the crypto balance card inside the container, or null before the card shows. */
    private static String cardText(View container, int id) {
        // findViewById searches the whole subtree of the container, so the card may be nested
        // anywhere inside it.
        TextView text = container.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /**
     * The cast is unchecked, but only fragments that pass type.isInstance are ever stored.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        // A one-element array lets the lambda record its match, since a local variable cannot be
        // reassigned inside it.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists, so callers can read its binding. If
                // several match, the last one scanned is kept.
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** Confirms the quote the confirm screen asks for. */
    private void confirm(Intent intent) {
        CryptoTradeConfirmController screen = open(CryptoTradeConfirmController.class, intent);
        // Confirm is tapped only after the quote has loaded: the button is enabled and a quantity
        // is shown.
        waitFor(() -> screen.getView().getBinding().confirmButton.isEnabled() && screen.getView().getBinding().quantityText.getText().length() > 0);
        screen.getView().getBinding().confirmButton.performClick();
    }

    /** Opens the crypto entry's dashboard and taps buy or sell. */
    private Intent fromDashboard(boolean buy) {
        // A fresh entry activity is opened for each call, so every buy or sell starts from the
        // dashboard as a user would.
        CryptoTradeController entry = openEntry();
        CryptoTradeDashboardFragment dashboard = waitForFragment(entry, CryptoTradeDashboardFragment.class);
        CryptoTradeDashboardBinding view = dashboard.getBinding().dashboardView.getDashboardBinding();
        (buy ? view.buyButton : view.sellButton).performClick();
        // The Intent for the buy or sell screen is returned unbuilt; callers pass it to open().
        return shadowOf(entry).getNextStartedActivity();
    }

    private void register() throws Exception {
        // Registering only records that the agreements were accepted; no form is involved.
        post("/v1/epoxy/crypto-currency-users", "{\"agreementsAccepted\":true}", SessionManager.getInstance().accessToken);
    }

    /** Opens the More page's Crypto entry as the user does. */
    private static CryptoTradeController openEntry() {
        // openMenuEntry gives the Intent the More page uses for the named entry.
        return open(CryptoTradeController.class, AppStartTest.openMenuEntry("Crypto"));
    }

    /** Opens the crypto entry, and returns the screen it goes on to. */
    private Intent nextFromEntry() {
        CryptoTradeController entry = openEntry();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first started Intent. Polling repeats
        // until the entry has moved on.
        waitFor(() -> (next[0] = shadowOf(entry).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // This fails fast if the screen moved somewhere unexpected, before any activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (without moving its clock) until the condition holds; the requests answer on other threads. */
    private static void waitFor(BooleanSupplier condition) {
        // The loop gives at most 200 passes with a 50 ms sleep each, so a condition has about 10
        // seconds before the test fails with timed out.
        for (int i = 0; i < 200; i++) {
            // idle() runs only tasks due now; delayed tasks stay queued because the clock does not
            // move.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt during the sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private String post(String path, String body, String token) throws Exception {
        // The host and port match the server started in signIn.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Without a token, the request goes out with no Authorization header.
        if (token != null) c.setRequestProperty("Authorization", "oauth_token=\"" + token + "\"");
        // The body must be written before the response is read; getInputStream then sends the
        // request and waits for its answer.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The whole body is read as UTF-8 and returned as one string, for trade() to parse.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** J50: with no sell-all cut-off in the configuration, selling part of the holding goes to its quote. */
    @Test
    public void withoutASellAllCutOffAPartialSaleGoesToItsQuote() throws Exception {
        register();
        trade("buy", 100);
        CryptoSellController sell = open(CryptoSellController.class, fromDashboard(false));
        // The holding is 100 dollars' worth, so selling 40 is a partial sale.
        double held = server.cryptoAccounts.get("100001").quantity;
        waitFor(() -> sell.getView().getViewBinding().progressBar.getVisibility() == View.GONE
                && s_2.S(held).equals(cardText(sell.getView().getViewBinding().balanceContainer, R.id.bitcoin_balance_textview)));
        n_2.p = new TradingWidgetModel();
        sell.getView().getViewBinding().etAmountInput.setText("40");
        // One looper pass lets the typed amount be processed before Sell is tapped.
        waitFor(() -> true);
        sell.getView().getViewBinding().sellButton.performClick();
        // A non-null Intent shows that the sale moved straight on to the confirm screen.
        Intent quote = shadowOf(sell).getNextStartedActivity();
        assertNotNull(quote);
        assertEquals(CryptoTradeConfirmController.class.getName(), quote.getComponent().getClassName());
    }

    /** J51: a reset sent through a data source of kind 1 ends the crypto entry's loading dialog. */
    @Test
    public void aResetThroughTheEntrysDataSourceEndsItsLoading() throws Exception {
        register();
        CryptoTradeController entry = openEntry();
        // Waiting for the dashboard lets the entry's own loading end first, so any Loading_Dialog
        // seen afterwards comes from the data source.
        waitForFragment(entry, CryptoTradeDashboardFragment.class);
        // The data source reaches the activity only through this weak reference.
        TradeDataSource source = new TradeDataSource(1);
        source.setControllerRef(new WeakReference<>(entry));
        source.dispatchLoad();
        // dispatchLoad shows the loading dialog asynchronously, so the test waits for its tag.
        waitFor(() -> entry.getSupportFragmentManager().findFragmentByTag("Loading_Dialog") != null);
        source.dispatchReset();
        // The reset must remove the dialog the load opened.
        waitFor(() -> entry.getSupportFragmentManager().findFragmentByTag("Loading_Dialog") == null);
    }


    /** The buy screen's account sheet, open when the screen turns, closes instead of failing to rebuild. */
    @Test
    public void theAccountSheetOpenWhenTheScreenTurnsCloses() {
        // A plain AppCompatActivity hosts the sheet, so only the dialog's own behaviour on
        // recreation is tested.
        ActivityController<androidx.appcompat.app.AppCompatActivity> host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        // A default-built account model is enough to fill the sheet's list and its current choice.
        com.banking.nydig.network.models.response.CheckingAccountsModel account = new com.banking.nydig.network.models.response.CheckingAccountsModel();
        CheckingAccountSelectorBottomSheetDialog.Companion.newInstance(List.of(account), account, picked -> { })
                .show(host.get().getSupportFragmentManager(), "CHECKING_ACCOUNT_SELECTOR_DIALOG_TAG");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity as a rotation does, and the fragment
        // manager tries to restore the sheet.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation no fragment may be registered under the sheet's tag.
        assertEquals(null, host.get().getSupportFragmentManager().findFragmentByTag("CHECKING_ACCOUNT_SELECTOR_DIALOG_TAG"));
    }

    /** A crypto message dialog, open when the screen turns, closes instead of coming back blank with no one told of its buttons. */
    @Test
    public void aMessageDialogOpenWhenTheScreenTurnsCloses() {
        ActivityController<androidx.appcompat.app.AppCompatActivity> host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        // Dialog id 2000 comes with a listener that does nothing, since only the dialog's survival
        // across recreation matters.
        dialogs.RoundedCornerDialog.Companion.create(2000, new dialogs.DialogActionListener() {
            @Override public void onDialogAction(int dialogId) { }
            @Override public void onDialogDismissed(int dialogId) { }
        }, null, null, null, "Title", "Summary", "OK", 0, null, null).show(host.get().getSupportFragmentManager(), "RoundedCornerDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is rebuilt with the dialog open, as a screen turn would do.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog may be left under the tag once the activity has been rebuilt.
        assertEquals(null, host.get().getSupportFragmentManager().findFragmentByTag("RoundedCornerDialog"));
    }
}
