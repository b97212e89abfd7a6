package com.banking.bankinglibrary.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.AppStartTest;
import com.banking.bankinglibrary.activities.CashCardsJobsTest;
import com.banking.bankinglibrary.activities.CheckDepositConfirmationActivity;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MiSnapActivity;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.bankinglibrary.activities.RDCHistoryDetailActivity;
import com.banking.bankinglibrary.activities.RDCHistoryDetailFullImageActivity;
import com.banking.bankinglibrary.activities.fragment.RDCCheckHistoryFragment;
import com.banking.bankinglibrary.activities.fragment.RDCHistoryDetailFragment;
import com.banking.bankinglibrary.activities.fragment.RDCHistoryDetailFullImageFragment;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;
import com.banking.bankinglibrary.services.LoginService;
import com.banking.bankinglibrary.services.LogoutService;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AccountsDesk;
import server.BankServer;
import session.SessionManager;

/** J27, J29: a check is deposited from the bottom bar's Deposit entry: amount, front and back captured, submitted, accepted. */
@RunWith(RobolectricTestRunner.class)
public class CheckDepositTest {
    private final BankServer server = BankServer.withSampleData();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<DepositCheckActivity> depositScreen;

    @Before
    public void startServerAndLogIn() throws Exception {
        server.start(8089);
        server.rdcRegistered.add("100001");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        signIn(app, "alice", "Secret123");
    }

    /** Signs in as the user does: from the app's start, types the user id and password on the login screen and taps its button; gives the accounts screen's Intent. */
    public static Intent signIn(Application app, String user, String password) throws Exception {
        LoginActivity screen = AppStartTest.openLoginScreen(app);
        ((TextView) screen.findViewById(R.id.Edt_UserId)).setText(user);
        ((TextView) screen.findViewById(R.id.Edt_Password)).setText(password);
        screen.findViewById(R.id.Btn_Login).performClick();
        Intent[] next = new Intent[1];
        pump(app, () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertNotNull("no screen after the login", next[0]);
        assertEquals(AccountDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(SessionManager.getInstance().clientId);
        return next[0];
    }

    @After
    public void stopServer() {
        // The session ends, as at log-out, so that no test sees another's data.
        SessionManager.getInstance().clear();
        server.stop();
    }

    /** J27: a first deposit, right after accepting the terms: the form lists the accounts the registration gives; the user taps its rows. */
    @Test
    public void aFirstCheckRightAfterAcceptingTheTermsIsAccepted() throws Exception {
        server.rdcRegistered.remove("100001");
        CheckDepositFragment form = openDepositForm();
        assertTrue(server.rdcRegistered.contains("100001"));
        tap(form.toRow);
        ListView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        accounts.performItemClick(accounts.getAdapter().getView(1, null, accounts), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Savings", ((TextView) form.requireView().findViewById(R.id.check_deposit_top_line)).getText().toString());
        type(form, "12500");
        assertEquals("125.00", form.getAmountText());
        capture(form, form.frontRow, Color.WHITE);
        capture(form, form.backRow, Color.LTGRAY);
        assertTrue(form.okButton.isEnabled());

        tap(form.okButton);
        Intent[] confirmation = new Intent[1];
        pump(() -> (confirmation[0] = shadowOf(form.requireActivity()).getNextStartedActivity()) != null);
        assertNotNull(confirmation[0]);
        assertEquals(CheckDepositConfirmationActivity.class.getName(), confirmation[0].getComponent().getClassName());
        BankServer.Deposit deposit = server.deposits.get("100001").get(0);
        assertEquals("1000012", deposit.accountId);
        assertEquals(12500, deposit.amount);
        assertEquals("ACCEPTED", deposit.status);
        assertFalse(deposit.frontImage.isEmpty());
        assertFalse(deposit.backImage.isEmpty());
    }

    /** J27, J10: an amount above the limit or a missing back is refused; the back's review screen's Log Out asks, then logs out. */
    @Test
    public void anAmountAboveTheLimitOrAMissingBackIsRefusedAndTheReviewLogsOut() throws Exception {
        CheckDepositFragment form = openDepositForm();
        type(form, "500001");
        assertEquals(Utils.getString(R.string.RDC_exceed_max_amount), ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", form.getAmountText());

        type(form, "4000");
        capture(form, form.frontRow, Color.WHITE);
        form.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Utils.getLocalizedString(R.string.RDCAlertMessage_front_back_image), form.errorStatus.message);
        assertTrue(server.deposits.isEmpty());
        CashCardsJobsTest.logsOutFromTheToolbar(review(form, form.backRow, png(Color.LTGRAY, 320)));
    }

    /** J27: Submit on a fresh form, before an amount is typed, asks for the amount. */
    @Test
    public void submitBeforeAnAmountIsTypedAsksForTheAmount() throws Exception {
        CheckDepositFragment form = openDepositForm();
        form.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Utils.getLocalizedString(R.string.RDCAlertMessage_enter_amount), form.errorStatus.message);
    }

    /** J27: a check whose picture shows another amount than the one entered is not deposited; the form offers the check's amount. */
    @Test
    public void aCheckShowingAnotherAmountOffersThatAmount() throws Exception {
        AccountsDesk.Transaction paid = server.accountsDesk.transactions.stream().filter(t -> t.checkNumber != null).findFirst().get();
        CheckDepositFragment form = openDepositForm();
        type(form, "5000");
        capture(form, form.frontRow, java.util.Base64.getDecoder().decode(server.accountsDesk.checkFront(paid)));
        capture(form, form.backRow, png(Color.LTGRAY, 320));
        form.okButton.performClick();
        pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_fromPicture) != null);
        Button fromPicture = ShadowDialog.getLatestDialog().findViewById(R.id.btn_fromPicture);
        assertEquals("Use $120.00, the amount on the check", fromPicture.getText().toString());
        fromPicture.performClick();
        assertEquals("120.00", form.getAmountText());
        assertTrue(server.deposits.isEmpty());
    }

    /** J29: the history tab lists the customer's deposit (not one deleted in the deposit kit); its detail shows both sides, and a side opens full size. */
    @Test
    public void theHistoryListsTheDepositAndOpensItsImages() throws Exception {
        BankServer.Deposit made = new BankServer.Deposit("1000011", 4_000, base64Png(Color.WHITE, 320));
        made.backImage = base64Png(Color.LTGRAY, 320);
        made.confirmationNumber = "RDC0000000001";
        made.date = java.time.LocalDate.now().toString();
        BankServer.Deposit deleted = new BankServer.Deposit("1000011", 2_500, null);
        deleted.status = "DELETED";
        server.deposits.put("100001", new java.util.concurrent.CopyOnWriteArrayList<>(java.util.List.of(deleted, made)));

        openDepositForm();
        RDCCheckHistoryFragment history = fragment(depositScreen.get(), RDCCheckHistoryFragment.class);
        pump(() -> history.historyList.getAdapter() != null);
        assertEquals(1, history.historyList.getAdapter().getCount());
        assertEquals("RDC0000000001", history.transactions.get(0).getCheckId());

        shadowOf(history.historyList).performItemClick(0);
        Intent detail = shadowOf(depositScreen.get()).getNextStartedActivity();
        assertEquals(RDCHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        RDCHistoryDetailActivity detailScreen = Robolectric.buildActivity(RDCHistoryDetailActivity.class, detail).setup().get();
        RDCHistoryDetailFragment images = fragment(detailScreen, RDCHistoryDetailFragment.class);
        pump(() -> images.frontImage.getDrawable() != null);
        assertNotNull(images.frontImage.getDrawable());
        assertNotNull(images.backImage.getDrawable());

        images.backImage.performClick();
        Intent full = shadowOf(detailScreen).getNextStartedActivity();
        assertEquals(RDCHistoryDetailFullImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1002, full.getIntExtra("RDC_CHECK_SIDE", 0));
        RDCHistoryDetailFullImageActivity fullScreen = Robolectric.buildActivity(RDCHistoryDetailFullImageActivity.class, full).setup().get();
        android.widget.ImageView side = (android.widget.ImageView) fragment(fullScreen, RDCHistoryDetailFullImageFragment.class).getView();
        assertNotNull(side.getDrawable());
    }

    static String base64Png(int colour, int width) {
        return android.util.Base64.encodeToString(png(colour, width), android.util.Base64.NO_WRAP);
    }

    /** A check side as the camera hands it in: a bitmap file of the given colour. */
    private static byte[] png(int colour, int width) {
        Bitmap picture = Bitmap.createBitmap(width, 140, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** From the bottom bar's Deposit entry to its entry screen (registration loaded; terms not yet accepted are accepted), then to the deposit form it opens. */
    private CheckDepositFragment openDepositForm() throws Exception {
        Intent entry = AppStartTest.openMenuEntry("Deposit");
        assertEquals(RDCGetStartedActivity.class.getName(), entry.getComponent().getClassName());
        ActivityController<RDCGetStartedActivity> start = Robolectric.buildActivity(RDCGetStartedActivity.class, entry).setup();
        Intent[] next = new Intent[1];
        android.view.View accept = start.get().findViewById(R.id.rdc_getstarted_accept);
        pump(() -> accept.getVisibility() == android.view.View.VISIBLE || (next[0] = shadowOf(start.get()).getNextStartedActivity()) != null);
        if (next[0] == null) {
            // The terms read as text, not as their markup.
            assertFalse(((TextView) start.get().findViewById(R.id.rdc_getstarted_terms)).getText().toString().contains("<"));
            accept.performClick();
        }
        pump(() -> next[0] != null || (next[0] = shadowOf(start.get()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(DepositCheckActivity.class.getName(), next[0].getComponent().getClassName());
        depositScreen = Robolectric.buildActivity(DepositCheckActivity.class, next[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(depositScreen.get(), CheckDepositFragment.class);
    }

    /** Taps a side's row, takes the picture on the capture screen (a bitmap of the given colour) and keeps it on the review. */
    private void capture(CheckDepositFragment form, android.view.View row, int colour) throws Exception {
        capture(form, row, png(colour, 320));
    }

    /** Taps a side's row, takes the picture on the capture screen and keeps it on the review. */
    private void capture(CheckDepositFragment form, android.view.View row, byte[] picture) throws Exception {
        ReviewSnapActivity reviewScreen = review(form, row, picture);
        reviewScreen.findViewById(R.id.rdc_review_use).performClick();
        Intent back = shadowOf(reviewScreen).getNextStartedActivity();
        assertEquals(DepositCheckActivity.class.getName(), back.getComponent().getClassName());
        depositScreen.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a side's row and takes the picture on the capture screen, which opens its review. */
    private ReviewSnapActivity review(CheckDepositFragment form, android.view.View row, byte[] picture) throws Exception {
        tap(row);
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(form.requireActivity()).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(MiSnapActivity.class.getName(), camera.getComponent().getClassName());
        MiSnapActivity capture = Robolectric.buildActivity(MiSnapActivity.class, camera).setup().get();
        assertEquals(Utils.getString(R.string.rdc_camera_mode_auto), fragment(capture, CameraFragment.class).cameraModeSwitch.getText().toString());
        fragment(capture, CameraFragment.class).onPictureTaken(picture);
        Intent review = shadowOf(capture).getNextStartedActivity();
        assertEquals(ReviewSnapActivity.class.getName(), review.getComponent().getClassName());
        return Robolectric.buildActivity(ReviewSnapActivity.class, review).setup().get();
    }

    /** Types the digits into the amount field one key at a time, as the keyboard does. */
    private static void type(CheckDepositFragment form, String digits) {
        tap(form.amountRow);
        for (char digit : digits.toCharArray()) {
            form.amountControl.append(String.valueOf(digit));
        }
    }

    /** Taps a row or button as a user can: it shows its label and is at least a finger high. */
    private static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isShown());
        assertTrue(view.getHeight() >= 48 * view.getResources().getDisplayMetrics().density);
        assertTrue(view instanceof TextView ? ((TextView) view).getText().length() > 0 : ((TextView) ((android.view.ViewGroup) view).getChildAt(0)).getText().length() > 0);
        view.performClick();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity.getClass().getSimpleName());
    }

    private void pump(BooleanSupplier done) throws InterruptedException {
        pump(app, done);
    }

    /** Runs the network requests the screens started and delivers their answers, until done. */
    public static void pump(Application app, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (NetworkService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildService(NetworkService.class, started).create().startCommand(0, 1);
                } else if (LoginService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildService(LoginService.class, started).create().startCommand(0, 1);
                } else if (LogoutService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildService(LogoutService.class, started).create().startCommand(0, 1);
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The TIN chooser of a business login's deposit screen, open when the screen is turned, closes; the screen comes back. */
    @Test
    public void theTinChooserOpenWhenTheDepositScreenTurnsCloses() throws Exception {
        openDepositForm();
        com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount tin = new com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount();
        tin.locationName = "Main Street";
        tin.rdcEnabled = true;
        SessionManager.getInstance().tinAccountsDataContainer.tinAccounts.add(tin);
        SessionManager.getInstance().tinAccountsDataContainer.selectedTINAccountForRDC = tin;
        depositScreen.get().tinTitleBar.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(depositScreen.get().getSupportFragmentManager().findFragmentByTag("TIN_CHOICE_DIALOG"));
        depositScreen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, depositScreen.get().getSupportFragmentManager().findFragmentByTag("TIN_CHOICE_DIALOG"));
        assertNotNull(fragment(depositScreen.get(), CheckDepositFragment.class));
    }
}
