package com.banking.bankinglibrary.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Menu;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetec.rdcframework.activities.DepositHistoryActivity;
import com.alvetec.rdcframework.activities.DismissDialogTask;
import com.alvetec.rdcframework.activities.PdfDownloadCallback;
import com.alvetec.rdcframework.model.DepositModel;
import com.banking.bankinglibrary.activities.RDCCheckDepositActivity;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import dialogs.LoadingDialog;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.BankServer;
import viewmodel.DepositHistoryViewModel;
import session.SessionManager;

/** J29: the deposit kit's history, opened from the kit's deposit screen, lists the deposit and opens its document of the check images; a held deposit is deleted. */
@RunWith(RobolectricTestRunner.class)
public class DepositKitHistoryTest {
    private final BankServer server = BankServer.withSampleData();
    private final Application app = RuntimeEnvironment.getApplication();

    private BankServer.Deposit deposit;

    @Before
    public void startServerAndLogIn() throws Exception {
        server.start(8089);
        server.rdcRegistered.add("100001");
        CheckDepositTest.signIn(app, "alice", "Secret123");
        // The kit's model is a process-wide singleton: it keeps the context of the first test's application.
        DepositModel.appContext = app;
        deposit = new BankServer.Deposit("1000012", 4_000, CheckDepositTest.base64Png(Color.WHITE, 320));
        deposit.backImage = CheckDepositTest.base64Png(Color.LTGRAY, 300);
        deposit.confirmationNumber = "RDC0000000001";
        deposit.date = java.time.LocalDate.now().toString();
        server.deposits.put("100001", new CopyOnWriteArrayList<>(List.of(deposit)));
    }

    @After
    public void stopServer() {
        SessionManager.getInstance().clear();
        server.stop();
    }

    @Test
    public void theHistoryListsTheDepositAndOpensItsImages() throws Exception {
        DepositHistoryActivity history = openHistory("Accepted #1");
        DepositHistoryActivity.HistoryViewHolder row = (DepositHistoryActivity.HistoryViewHolder) history.listDeposits.findViewHolderForAdapterPosition(0);
        assertEquals("Accepted #1", row.titleLabel.getText().toString());
        assertEquals("$40.00", row.valueLabel.getText().toString());

        row.itemView.performClick();
        Intent[] viewer = new Intent[1];
        pump(() -> (viewer[0] = shadowOf(history).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        // The viewer is handed the downloaded document through the kit's file provider.
        java.io.File file = new java.io.File(app.getCacheDir(), viewer[0].getData().getLastPathSegment());
        String document = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(document.startsWith("%PDF"));
        assertTrue(document.contains("/Count 2"));
        assertTrue(document.contains("/Width 320 /Height 140"));
        assertTrue(document.contains("/Width 300 /Height 140"));
    }

    /** The document named in the service's answer can't be downloaded (the service has no such deposit): the history says why. */
    @Test
    public void aDocumentThatCannotBeDownloadedShowsWhy() throws Exception {
        DepositHistoryActivity history = openHistory("Accepted #1");
        ShadowDialog.reset();
        new PdfDownloadCallback(history.adapter, new DismissDialogTask(new LoadingDialog(history, "Loading")))
                .onResponse(new JSONObject().put("URL", "http://127.0.0.1:8089/rdc/documents/9.pdf?token=none"));
        pump(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView reason = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(reason.getText().toString().startsWith("HTTP 4"));
    }

    /** A deposit held for review is swiped away: undone, it comes back and stays; let go, the service deletes it. */
    @Test
    public void aHeldDepositSwipedAwayIsDeletedUnlessUndone() throws Exception {
        deposit.status = "HELD_FOR_REVIEW";
        DepositHistoryActivity history = openHistory("Held for Review #1");
        swipe(history.listDeposits);
        pump(() -> history.adapter.items.isEmpty());
        history.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        pump(() -> history.adapter.items.size() == 1 && !history.adapter.undoPending);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4250));
        Thread.sleep(300);
        assertEquals("HELD_FOR_REVIEW", deposit.status);

        swipe(history.listDeposits);
        pump(() -> history.adapter.items.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4250));
        pump(() -> deposit.status.equals("DELETED"));
        assertEquals("DELETED", deposit.status);
    }

    /** The service reports the deposit held for review after it was accepted: refreshed, its row shows the new status. */
    @Test
    public void aRefreshShowsADepositsNewStatus() throws Exception {
        DepositHistoryActivity history = openHistory("Accepted #1");
        deposit.status = "HELD_FOR_REVIEW";
        DepositHistoryViewModel.refresh(history.swipeRefresh);
        BooleanSupplier held = () -> history.listDeposits.findViewHolderForAdapterPosition(0) instanceof DepositHistoryActivity.HistoryViewHolder
                && "Held for Review #1".equals(((DepositHistoryActivity.HistoryViewHolder) history.listDeposits.findViewHolderForAdapterPosition(0)).titleLabel.getText().toString());
        pump(held);
        assertTrue("the refreshed row still shows the old status", held.getAsBoolean());
    }

    /**
     * From the kit's deposit screen, with the savings account picked, its history action opens the history, once the
     * service's answer has replaced what the kit kept from an earlier test (its first row has this title).
     */
    private DepositHistoryActivity openHistory(String firstTitle) throws Exception {
        RDCCheckDepositActivity screen = Robolectric.buildActivity(RDCCheckDepositActivity.class).setup().get();
        pump(() -> DepositKitTest.fragment(screen) != null && DepositKitTest.fragment(screen).accountHolder != null
                && DepositModel.getInstance().registrationStatus == DepositModel.RDCRegistrationStatus.REGISTERED);
        // The second account (the history lists the open account's deposits)
        DepositKitTest.fragment(screen).accountHolder.spinner.setSelection(2);
        // The account's deposit opens; the history action (its menu item's view) shows once the customer is registered.
        Menu[] menu = new Menu[1];
        pump(() -> DepositKitTest.fragment(screen).deposit != null
                && (menu[0] = shadowOf(screen).getOptionsMenu()) != null && menu[0].findItem(1101) != null);
        menu[0].findItem(1101).getActionView().performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DepositHistoryActivity.class.getName(), opened.getComponent().getClassName());
        DepositHistoryActivity history = Robolectric.buildActivity(DepositHistoryActivity.class, opened).setup().get();
        pump(() -> history.listDeposits.findViewHolderForAdapterPosition(0) instanceof DepositHistoryActivity.HistoryViewHolder
                && firstTitle.equals(((DepositHistoryActivity.HistoryViewHolder) history.listDeposits.findViewHolderForAdapterPosition(0)).titleLabel.getText().toString()));
        return history;
    }

    /**
     * Drags the first row across the list, as a finger swipes it away, once it is drawn: the history refreshes from the
     * service meanwhile, and each answer leaves the list without rows until its next layout.
     */
    private void swipe(RecyclerView list) throws InterruptedException {
        pump(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 5; x < list.getWidth(); x += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
    }

    private void pump(BooleanSupplier done) throws InterruptedException {
        DepositKitTest.pump(app, done);
    }

    /** The second account's history lists its own deposit only, not the one made earlier to the checking account. */
    @Test
    public void theSecondAccountsHistoryListsOnlyItsOwnDeposit() throws Exception {
        BankServer.Deposit checking = new BankServer.Deposit("1000011", 2_500, deposit.frontImage);
        checking.confirmationNumber = "RDC0000000002";
        checking.status = "HELD_FOR_REVIEW";
        checking.date = deposit.date;
        server.deposits.get("100001").add(0, checking);
        // A status no other test leaves in the kit's store, so the first row shows once the service has answered
        deposit.status = "DELETED";
        DepositHistoryActivity history = openHistory("Deleted #1");
        assertEquals(1, history.adapter.items.size());
    }
}
