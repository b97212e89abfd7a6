/*
 * Robolectric tests that run the transfer, scheduled-transfer, person-to-person payment and Zelle
 * screens against a local BankServer with sample data, then check both what the screens show and
 * the balances and records the server holds. Each test starts the server on a fixed port and signs
 * in first, and clears the session and stops the server afterwards. Main-looper work runs only
 * when a test idles the looper or hands a condition to pump, which also runs any P2PService start
 * the screens queued. The layout helper forces a size on recycler views so that their rows exist
 * and can be tapped. Server amounts are in cents, so 249_812 in checking is $2,498.12 and the
 * digits 12500 typed into the transfer form are $125.00.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ItemListFragment;
import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TransferConfirmationDialogFragment;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import server.BankServer;
import server.TransfersDesk;
import session.SessionManager;

/** J15-J17, J25, J26: money moves between accounts, on a schedule, to recipients and to people, from the menu after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TransfersJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh server with
     * sample data. Tests change its users, limits and lists directly. Balances are in cents:
     * 1_050_000 in savings is $10,500.00.
     */
    private final BankServer server = BankServer.withSampleData();
    /**
     * The Robolectric application, used for strings, granted permissions and the activities and
     * services started outside a given screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServerAndSignIn() throws Exception {
        // Port 8089 is the one every local URL in these tests names, such as the Zelle page and
        // the out-of-band confirm link. Signing in talks to the server, so the server must start
        // first.
        server.start(8089);
        // Signs in through CheckDepositTest's helper. The session then holds the sample customer
        // whose id "100001" keys the server's scheduled-transfer, contact and registration maps.
        CheckDepositTest.signIn(app, "alice", "Secret123");
    }

    @After
    public void stopServer() {
        // The session is cleared before the server stops, so no later test starts out signed in.
        SessionManager.getInstance().clear();
        server.stop();
    }

    /** J15: from savings to checking; the confirmation shows the fee of a transfer out of savings, and Yes moves the amount and the fee; the success screen shows the transfer and leads to a new one. */
    @Test
    public void aTransferFromSavingsShowsItsFeeAndMovesTheMoney() throws Exception {
        LoanOverpaymentFragment form = openTransferForm();
        TransferActivity screen = (TransferActivity) form.requireActivity();
        // Moves from savings (server account 1) to checking (account 0). The typed digits 12500
        // are $125.00, which the detail screen later shows.
        submit(form, "Savings", "Everyday Checking", "12500");
        // The first dialog after submit chooses between sending now and scheduling. Negative sends
        // now and leads to the confirmation; positive opens the schedule editor, as the scheduling
        // test shows.
        answer(DialogInterface.BUTTON_NEGATIVE);

        AlertDialog confirmation = confirmation(screen);
        // A transfer out of savings carries a $2.50 fee, which is 250 cents on the server.
        assertTrue(((TextView) confirmation.findViewById(R.id.transfer_fee_text)).getText().toString().contains("$2.50"));
        // Nothing has moved while the confirmation is still open, so savings still holds its
        // sample 1_050_000.
        assertEquals(1_050_000, server.users.get("alice").accounts.get(1).availableBalance);
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-slot array lets the lambda store the intent it polls for; each check takes the
        // next activity the transfer screen started.
        Intent[] success = new Intent[1];
        pump(() -> (success[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(TransferDetailActivity.class.getName(), success[0].getComponent().getClassName());
        // Savings loses the amount and the fee: 1_050_000 - 12_500 - 250 = 1_037_250. Checking
        // gains only the amount: 249_812 + 12_500 = 262_312.
        assertEquals(1_050_000 - 12_500 - 250, server.users.get("alice").accounts.get(1).availableBalance);
        assertEquals(249_812 + 12_500, server.users.get("alice").accounts.get(0).availableBalance);

        // Built from the success intent, the detail screen reads the same extras the transfer
        // screen put into it.
        TransferDetailActivity done = Robolectric.buildActivity(TransferDetailActivity.class, success[0]).setup().get();
        assertEquals(app.getString(R.string.srt_from_account, "Savings"), ((TextView) done.findViewById(R.id.transfer_detail_from)).getText().toString());
        assertEquals(app.getString(R.string.srt_to_account, "Everyday Checking"), ((TextView) done.findViewById(R.id.transfer_detail_to)).getText().toString());
        assertEquals("$125.00", ((TextView) done.findViewById(R.id.transfer_detail_amount)).getText().toString());
        String number = success[0].getStringExtra("TRANSFER_CONFIRMATION");
        // The confirmation number is TRF followed by eight upper-case hex digits; the assertion
        // message prints the number when it does not match.
        assertTrue(number, number.matches("TRF[0-9A-F]{8}"));
        assertEquals(app.getString(R.string.transfer_confirmation_number, number), ((TextView) done.findViewById(R.id.transfer_detail_confirmation)).getText().toString());
        // New transfer starts a fresh TransferActivity and finishes the detail screen, so Back
        // does not return to it.
        done.findViewById(R.id.transfer_detail_new_transfer).performClick();
        assertEquals(TransferActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    /** J15: more than the source holds is refused at the test transfer: the bank's reason shows and nothing is asked or moved. */
    @Test
    public void aTransferAboveTheAvailableBalanceIsRefused() throws Exception {
        LoanOverpaymentFragment form = openTransferForm();
        // The digits 300000 are $3,000.00, more than checking's 249_812 ($2,498.12).
        submit(form, "Everyday Checking", "Savings", "300000");
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The server refuses the amount at its test transfer, so the test waits for the form's
        // error message rather than for a dialog.
        pump(() -> form.errorStatus.message != null);
        assertEquals("The amount and fee must be between 0.01 and the available balance.", form.errorStatus.message);
        // No confirmation fragment was added, so the customer was never asked to confirm.
        assertEquals(null, form.getParentFragmentManager().findFragmentByTag(TransferConfirmationDialogFragment.class.getSimpleName()));
        // Checking keeps its sample balance.
        assertEquals(249_812, server.users.get("alice").accounts.get(0).availableBalance);
    }

    /** J15: a payment to the loan with its payoff option pays what the loan owes, as the confirmation shows; the form, the options and the confirmation name the options in words. */
    @Test
    public void aLoanPaymentWithThePayoffOptionInWordsPaysTheLoanOff() throws Exception {
        LoanOverpaymentFragment form = openTransferForm();
        // Accounts are picked by hand rather than through submit, because the loan's payment
        // option must be chosen before submitting.
        form.fromAccountView.performClick();
        tapRow(form.accountsList, "Savings");
        form.toAccountView.performClick();
        tapRow(form.accountsList, "Auto Loan");
        // Once the loan is the destination, the option field shows and starts at the regular
        // payment.
        assertEquals("Regular payment", form.loanOverpaymentView.getText().toString());
        form.loanOverpaymentView.performClick();
        // Idling lets the options dialog fragment be added and its view be built.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment options = form.getParentFragmentManager().findFragmentByTag("OverpaymentSelectionDialogFragment");
        android.widget.ListView sheet = options.requireView().findViewById(R.id.list);
        java.util.List<String> rows = new java.util.ArrayList<>();
        // Each row's text is read through the adapter, which builds the row view even though the
        // list was never laid out.
        for (int i = 0; i < sheet.getCount(); i++) rows.add(((TextView) sheet.getAdapter().getView(i, null, sheet)).getText().toString());
        assertEquals(java.util.List.of("Regular payment", "Extra to principal", "Pay off the loan"), rows);
        // Position 2 is the third row, Pay off the loan.
        shadowOf(sheet).performItemClick(2);
        form.requireView().findViewById(R.id.transfer_submit).performClick();

        AlertDialog confirmation = confirmation(form.requireActivity());
        // The payoff amount comes from what the loan owes: $8,200.00, which is 820_000 cents.
        assertEquals("$8,200.00", ((TextView) confirmation.findViewById(R.id.Txt_DialogAmount)).getText().toString());
        assertEquals("Pay off the loan", ((TextView) confirmation.findViewById(R.id.transfer_type_value)).getText().toString());
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the loan (server account 2) owes nothing.
        pump(() -> server.users.get("alice").accounts.get(2).currentBalance == 0);
        // Savings pays the payoff and the same $2.50 fee: 1_050_000 - 820_000 - 250 = 229_750.
        assertEquals(1_050_000 - 820_000 - 250, server.users.get("alice").accounts.get(1).availableBalance);
    }

    /** J16: a transfer from the form is scheduled instead: monthly from savings to checking, starting tomorrow. */
    @Test
    public void aTransferIsScheduledFromTheTransferForm() throws Exception {
        LoanOverpaymentFragment form = openTransferForm();
        submit(form, "Savings", "Everyday Checking", "5000");
        // The positive answer schedules the transfer instead of sending it, and opens
        // SRTEditSubscriptionActivity.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent edit = shadowOf(form.requireActivity()).getNextStartedActivity();
        assertEquals(SRTEditSubscriptionActivity.class.getName(), edit.getComponent().getClassName());

        // The editor has its own picker sheets; pickInSheet taps a row in the configuration
        // fragment's open dialog.
        SRTEditSubscriptionActivity editScreen = Robolectric.buildActivity(SRTEditSubscriptionActivity.class, edit).setup().get();
        com.banking.bankinglibrary.activities.fragment.SRTCreateSubscriptionConfigurationFragment config =
                fragment(editScreen, com.banking.bankinglibrary.activities.fragment.SRTCreateSubscriptionConfigurationFragment.class);
        config.fromView.performClick();
        pickInSheet(config, "Savings");
        config.toView.performClick();
        pickInSheet(config, "Everyday Checking");
        config.frequencyView.performClick();
        pickInSheet(config, "Weekly");
        // Digits are typed one at a time, as in submit: 5000 is 5_000 cents, or $50.00.
        for (char digit : "5000".toCharArray()) config.amountInput.append(String.valueOf(digit));
        editScreen.findViewById(R.id.srt_config_save).performClick();
        // The editor finishes once its save has gone through.
        pump(editScreen::isFinishing);

        // The server keeps scheduled transfers by customer id; this is the customer's first and
        // only one.
        TransfersDesk.Scheduled weekly = server.transfers.scheduled.get("100001").get(0);
        // The ids are the savings and checking account numbers the sheets picked. The frequency is
        // stored upper-case and the first run is tomorrow. Savings keeps its balance, because
        // nothing moves before the run.
        assertEquals("1000012", weekly.fromAccountId);
        assertEquals("1000011", weekly.toAccountId);
        assertEquals(5_000, weekly.amount);
        assertEquals("WEEKLY", weekly.frequency);
        assertEquals(LocalDate.now().plusDays(1), weekly.next);
        assertEquals(1_050_000, server.users.get("alice").accounts.get(1).availableBalance);
    }

    /** J17, J10: a recipient at the bank is added from the destinations by account number and last name, and paid; Log Out on Add a recipient asks, then logs out. */
    @Test
    public void aRecipientIsAddedFromTheDestinationsAndPaidAndItsScreenLogsOut() throws Exception {
        LoanOverpaymentFragment form = openTransferForm();
        TransferActivity screen = (TransferActivity) form.requireActivity();
        form.toAccountView.performClick();
        // The destination list loads the customer's recipients in the background, so the test
        // waits for them before laying the list out.
        pump(() -> form.recipients != null);
        layout(form.accountsList);
        // The last destination row opens Add a recipient, started for a result from the transfer
        // screen.
        form.accountsList.findViewHolderForAdapterPosition(form.accountsList.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddIntraFIRecipientActivity.class.getName(), add.getComponent().getClassName());

        // The add screen builds from the intent the transfer screen started, so it sees whatever
        // extras that screen passed.
        AddIntraFIRecipientActivity addScreen = Robolectric.buildActivity(AddIntraFIRecipientActivity.class, add).setup().get();
        ((TextView) addScreen.findViewById(R.id.intra_fi_recipient_account_number)).setText("1000021");
        ((TextView) addScreen.findViewById(R.id.intra_fi_recipient_last_name)).setText("Baker");
        ((TextView) addScreen.findViewById(R.id.intra_fi_recipient_nickname)).setText("Bob");
        // The form asks for the recipient's account number at the bank, a last name and a
        // nickname; the nickname later names the destination.
        addScreen.findViewById(R.id.intra_fi_recipient_add).performClick();
        pump(addScreen::isFinishing);
        // Result code 3 is the one the add screen set on success; the test feeds it back
        // unchanged.
        assertEquals(3, shadowOf(addScreen).getResultCode());
        // Robolectric does not deliver activity results on its own, so the test hands the add
        // screen's result intent to the transfer screen under the request's intent.
        shadowOf(screen).receiveResult(add, 3, shadowOf(addScreen).getResultIntent());
        pump(() -> form.recipient != null);
        // The destination now shows the new recipient's nickname.
        assertEquals("Bob", form.toAccountView.getText().toString());

        // A null destination keeps the recipient just added; 2000 is $20.00.
        submit(form, "Everyday Checking", null, "2000");
        // Sends now rather than scheduling, then confirms.
        answer(DialogInterface.BUTTON_NEGATIVE);
        confirmation(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the recipient's sample balance of 9_875 to change. The next lines check that
        // it rose by exactly 2_000 to 11_875 and that checking fell to 247_812.
        pump(() -> server.users.get("bob").accounts.get(0).availableBalance != 9_875);
        assertEquals(9_875 + 2_000, server.users.get("bob").accounts.get(0).availableBalance);
        assertEquals(249_812 - 2_000, server.users.get("alice").accounts.get(0).availableBalance);
        // Opened again, Add a recipient's Log Out asks, then logs out
        form.toAccountView.performClick();
        // The same destination list opens again, and its last row again starts Add a recipient.
        layout(form.accountsList);
        form.accountsList.findViewHolderForAdapterPosition(form.accountsList.getAdapter().getItemCount() - 1).itemView.performClick();
        AddIntraFIRecipientActivity again = Robolectric.buildActivity(AddIntraFIRecipientActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // Log Out is a menu item; idling lets its confirmation dialog show.
        shadowOf(again).clickMenuItem(R.id.app_header_logout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.logout_confirm_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Yes logs out and starts the next screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(XSellActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName()); // the bank's logout offer
    }

    /** J16: the Scheduled tab lists the customer's scheduled transfer; its detail screen edits it, which keeps its end date, and deletes it. */
    @Test
    public void theScheduledTabListsATransferAndItsDetailEditsAndDeletesIt() throws Exception {
        TransfersDesk.Scheduled monthly = scheduleMonthly(5_000);
        // The end date is set six months ahead on the very object the server holds, so the edit
        // can later be checked to keep it.
        monthly.end = LocalDate.now().plusMonths(6);

        // AppStartTest.openMenuEntry gives the intent the menu would start for Transfers.
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, AppStartTest.openMenuEntry("Transfers")).setup().get();
        ((ViewPager2) screen.findViewById(R.id.transfer_view_pager)).setCurrentItem(1, false);
        // Page 1 is the Scheduled tab. Switching without a smooth scroll and then idling lets its
        // fragment be created.
        shadowOf(Looper.getMainLooper()).idle();
        ItemListFragment list = fragment(screen, ItemListFragment.class);
        // The list fills from the server in the background.
        pump(() -> !list.items.isEmpty());
        // Laid out on a phone's screen (AccountsJobsTest.headersOf), the tabs' pages fill the room under the tabs, down to the bottom bar
        AccountsJobsTest.headersOf(screen);
        assertEquals(screen.bottomNav.getTop(), screen.findViewById(R.id.dynamic_content).getTop() + screen.findViewById(R.id.transfer_view_pager).getBottom());
        RecyclerView rows = list.recyclerView;
        // The rows are laid out so their view holders exist.
        layout(rows);
        // The stored MONTHLY frequency shows as Monthly.
        assertEquals("Monthly", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frequency)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row starts SRTViewActivity for that transfer.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SRTViewActivity.class.getName(), detail.getComponent().getClassName());

        SRTViewActivity detailScreen = Robolectric.buildActivity(SRTViewActivity.class, detail).setup().get();
        // The From line names the source account, Savings.
        assertEquals("From Savings", ((TextView) detailScreen.findViewById(R.id.srt_from_account)).getText().toString());
        detailScreen.findViewById(R.id.srt_edit_button).performClick();
        SRTEditSubscriptionActivity editScreen = Robolectric.buildActivity(SRTEditSubscriptionActivity.class, shadowOf(detailScreen).getNextStartedActivity()).setup().get();
        com.banking.bankinglibrary.activities.fragment.SRTCreateSubscriptionConfigurationFragment config =
                fragment(editScreen, com.banking.bankinglibrary.activities.fragment.SRTCreateSubscriptionConfigurationFragment.class);
        // The end date shows as LocalDate.toString gives it, in year-month-day form.
        assertEquals(monthly.end.toString(), config.endDateView.getText().toString());
        assertEquals("Monthly", config.frequencyView.getText().toString());
        config.frequencyView.performClick();
        pickInSheet(config, "Weekly");
        // The test saves only after the editor has loaded its source account.
        pump(() -> config.fromAccount != null);
        editScreen.findViewById(R.id.srt_config_save).performClick();
        pump(editScreen::isFinishing);
        // Because the test holds the server's own object, the new frequency and the kept end date
        // can be read from it directly.
        assertEquals("WEEKLY", monthly.frequency);
        assertEquals(LocalDate.now().plusMonths(6), monthly.end);
        detailScreen.findViewById(R.id.srt_delete_button).performClick();
        // The delete confirmation is a plain dialog, taken as the latest one shown.
        AlertDialog ask = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(detailScreen::isFinishing);
        // Deleting empties the customer's list on the server.
        assertTrue(server.transfers.scheduled.get("100001").isEmpty());
    }

    /** J16: swiped on the Scheduled tab, a scheduled transfer's row shows its delete button, labelled; confirmed, the transfer is deleted and leaves the list. */
    @Test
    public void aSwipedScheduledTransferIsDeletedFromItsRow() throws Exception {
        scheduleMonthly(5_000);
        // Two transfers, of 5_000 and 5_001 cents, so the one left after the delete can be told
        // apart by its amount.
        scheduleMonthly(5_001);
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, AppStartTest.openMenuEntry("Transfers")).setup().get();
        ((ViewPager2) screen.findViewById(R.id.transfer_view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ItemListFragment list = fragment(screen, ItemListFragment.class);
        // Waits until both transfers are listed.
        pump(() -> list.items.size() == 2);
        RecyclerView rows = list.recyclerView;
        layout(rows);
        // Swiped to the start, as the list's ItemTouchHelper hands it on
        RecyclerView.ViewHolder swiped = rows.findViewHolderForAdapterPosition(0);
        // The swiped row's view is set first, as the list's own swipe handling would set it,
        // before the adapter hears of a swipe toward START.
        list.selectedItemView = swiped.itemView;
        list.adapter.onItemSwiped(swiped, androidx.recyclerview.widget.ItemTouchHelper.START);
        // Laying out again rebinds the row so it shows its delete button.
        layout(rows);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.remove_button).getVisibility());
        assertEquals(app.getString(R.string.srt_remove_row), ((TextView) row.findViewById(R.id.remove_button_text)).getText().toString());
        row.findViewById(R.id.remove_button).performClick();
        // The delete is confirmed through the list's own dialog.
        list.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on both the server and the adapter, since the list updates only after the server
        // answers.
        pump(() -> server.transfers.scheduled.get("100001").size() == 1 && list.adapter.getItemCount() == 1);
        layout(rows);
        assertEquals(1, rows.getChildCount());
        // The remaining row shows 5_001 cents as 50.01, so the first row, the 5_000 one, was
        // deleted.
        assertEquals("50.01", ((TextView) rows.getChildAt(0).findViewById(R.id.amount)).getText().toString());
    }

    /** Gives the customer a monthly transfer of the amount from savings to checking, next in three days. */
    private TransfersDesk.Scheduled scheduleMonthly(long amount) {
        TransfersDesk.Scheduled monthly = new TransfersDesk.Scheduled();
        monthly.fromAccountId = "1000012";
        monthly.toAccountId = "1000011";
        monthly.amount = amount;
        monthly.frequency = "MONTHLY";
        // Three days ahead, so the first run is still in the future.
        monthly.next = LocalDate.now().plusDays(3);
        // computeIfAbsent creates the customer's list on first use. A CopyOnWriteArrayList lets
        // the server thread iterate it while a test adds to it. Returning the stored object lets
        // tests change it in place.
        server.transfers.scheduled.computeIfAbsent("100001", k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(monthly);
        return monthly;
    }

    /** J25: a first visit registers the customer; a payment to an e-mail address leaves the account with its amount. */
    @Test
    public void aRegisteredCustomerSendsMoneyToAnEmailAddress() throws Exception {
        com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment form = openSendMoneyForm();
        // 40.00 is 4_000 cents.
        send(form, "bob@example.com", "40.00");
        // The confirmation dialog shows only after the server answers, so the test waits until it
        // exists with its confirm button.
        pump(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.p2p_confirm_popup_confirm_btn) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.p2p_confirm_popup_confirm_btn).performClick();
        // The payment is recorded once the queued service has run.
        pump(() -> server.p2pPayments.size() == 1);
        // The payment leaves checking, the form's default source: 249_812 - 4_000 = 245_812.
        assertEquals(249_812 - 4_000, server.users.get("alice").accounts.get(0).availableBalance);
    }

    /** J25: a payment above the bank's limit is held for an out-of-band check; the code texted to the customer's phone, once confirmed, lets it go. */
    @Test
    public void aLargePaymentIsSentOnceItsOutOfBandCheckPasses() throws Exception {
        BankServer.User alice = server.users.get("alice");
        // One phone number gives the check exactly one destination to text.
        alice.phoneNumbers.add("5550100111");
        P2PActivity screen = openSendMoneyForm().p2pActivity;
        Intent[] oob = {sendHeldForCheck(screen)};
        // The held payment has not touched the balance yet.
        assertEquals(249_812, alice.accounts.get(0).availableBalance);

        P2POOBActivity check = Robolectric.buildActivity(P2POOBActivity.class, oob[0]).setup().get();
        com.banking.bankinglibrary.activities.fragment.OOBInitiateFragment destinations = fragment(check, com.banking.bankinglibrary.activities.fragment.OOBInitiateFragment.class);
        // Destinations load from the server; a single child is the one number.
        pump(() -> destinations.destinationGroup.getChildCount() == 1);
        // Selects that number. The tap on the root view's second child that follows starts the
        // check.
        destinations.destinationGroup.getChildAt(0).performClick();
        ((android.view.ViewGroup) destinations.rootView).getChildAt(1).performClick();
        Intent[] polling = new Intent[1];
        // Polls until the polling screen has been started.
        pump(() -> (polling[0] = shadowOf(check).getNextStartedActivity()) != null);
        assertEquals(P2POOBPollingActivity.class.getName(), polling[0].getComponent().getClassName());
        // Confirms the code the server generated, as the customer would from the texted message; a
        // 200 response means the server accepted it.
        java.net.HttpURLConnection link = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8089/oob/confirm?code=" + alice.oobCode).openConnection();
        assertEquals(200, link.getResponseCode());
        P2POOBPollingActivity poll = Robolectric.buildActivity(P2POOBPollingActivity.class, polling[0]).setup().get();
        // Six seconds of main-looper time let the polling screen's delayed checks run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        pump(poll::isFinishing);
        // Hands the polling screen's result back to the payment screen under the intent that
        // started the check.
        shadowOf(screen).receiveResult(oob[0], android.app.Activity.RESULT_OK, shadowOf(poll).getResultIntent());
        // The payment's confirmation shows again and is confirmed once more.
        confirmPayment();
        pump(() -> server.p2pPayments.size() == 1);
        // Now the 60_000 leaves checking: 249_812 - 60_000 = 189_812.
        assertEquals(249_812 - 60_000, alice.accounts.get(0).availableBalance);
    }

    /**
     * J25: the contacts paid before are offered; the form for the one picked shows it and its row opens the contact. Above the
     * e-mail limit the payment asks the contact's mobile number as shared secret; sent with it, its confirmation shows its number.
     */
    @Test
    public void aPaymentToAPickedContactShowsItsConfirmationNumber() throws Exception {
        // The customer gets one contact paid before, an address mapped to its token, in a sorted
        // map.
        server.p2pContacts.put("100001", new java.util.TreeMap<>(java.util.Map.of("bob@example.com", "EMAIL_TOKEN")));
        // The e-mail limit is 5_000 cents ($50.00), so a 60.00 payment goes above it.
        server.p2pEmailLimit = 5_000;
        P2PActivity screen = openSendMoneyForm().p2pActivity;
        // A one-slot array holds the list found inside the lambda.
        View[] picker = new View[1];
        // Waits for the contact picker dialog whose content view's first child is a ListView.
        pump(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && (picker[0] = ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)) instanceof android.widget.ListView);
        android.widget.ListView contacts = (android.widget.ListView) picker[0];
        // Picks the first and only contact.
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment form = (com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment) screen.getP2PFragment().getCurrentChild();
        assertEquals("bob@example.com", ((TextView) form.recipientField).getText().toString());
        form.recipientField.performClick();
        // Tapping the recipient opens a child view whose first view shows the contact's address.
        assertEquals("bob@example.com", ((TextView) ((android.view.ViewGroup) screen.getP2PFragment().getCurrentChild().requireView()).getChildAt(0)).getText().toString());
        // Back closes the contact view and returns to the form.
        screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));

        // A null recipient keeps the picked contact. Above the limit, continuing leads to the
        // shared-secret screen instead of a confirmation.
        send((com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment) screen.getP2PFragment().getCurrentChild(), null, "60.00");
        com.banking.bankinglibrary.activities.fragment.P2PSharedSecretFragment secret = (com.banking.bankinglibrary.activities.fragment.P2PSharedSecretFragment) screen.getP2PFragment().getCurrentChild();
        secret.phoneNumberInput.setText("5550100222");
        // Submitting the number returns to the form, and the payment is continued again with the
        // secret.
        secret.submitButton.performClick();
        send((com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment) screen.getP2PFragment().getCurrentChild(), null, "60.00");
        confirmPayment();
        pump(() -> screen.getP2PFragment().getCurrentChild() instanceof com.banking.bankinglibrary.activities.fragment.P2PSendMoneyConfirmationFragment);
        // The number shown is the first eight characters of the payment's server key, upper-cased.
        String number = server.p2pPayments.keySet().iterator().next().substring(0, 8).toUpperCase();
        assertEquals(number, ((TextView) screen.findViewById(R.id.ts_confirmation_number)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.ts_additional_info)).getText().toString().startsWith("bob@example.com needs the shared secret"));
    }

    /**
     * J25: an e-mail address typed for a payment above the e-mail limit asks the recipient's mobile number as shared secret;
     * the form comes back as filled (the second account picked, the message) and sends the payment from that account with it,
     * and the next payment, to another address, asks its own.
     */
    @Test
    public void aTypedEmailAboveTheLimitAsksForTheSharedSecretOfEachPayment() throws Exception {
        // 5_000 cents is the e-mail limit, so 60.00 needs a shared secret.
        server.p2pEmailLimit = 5_000;
        com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment form = openSendMoneyForm();
        P2PActivity screen = form.p2pActivity;
        form.fromAccountField.performClick();
        // The account chooser is the latest dialog, and its list is the content view's first
        // child.
        android.widget.ListView accounts = (android.widget.ListView) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 is the second account, which the server records as "1000012".
        accounts.performItemClick(accounts.getAdapter().getView(1, null, accounts), 1, 1);
        form.findViewById(R.id.p2p_message_field).performClick();
        form.messageEditText.setText("Lunch");
        // Done on the keyboard commits the message to the form.
        form.messageEditText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        send(form, "bob@example.com", "60.00");
        com.banking.bankinglibrary.activities.fragment.P2PSharedSecretFragment secret = (com.banking.bankinglibrary.activities.fragment.P2PSharedSecretFragment) screen.getP2PFragment().getCurrentChild();
        assertTrue(secret.phoneNumberInput.isShown());
        secret.phoneNumberInput.setText("5550100222");
        secret.submitButton.performClick();
        // The form that comes back still holds the recipient, amount, message and chosen account.
        com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment filled = (com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment) screen.getP2PFragment().getCurrentChild();
        assertEquals("bob@example.com", ((TextView) filled.recipientField).getText().toString());
        assertEquals("60.00", filled.amountEditText.getText().toString());
        assertEquals("Lunch", ((TextView) filled.findViewById(R.id.p2p_message_field)).getText().toString());
        // The pay tabs show again along with the form.
        assertEquals(View.VISIBLE, screen.getP2PFragment().rootView.findViewById(android.R.id.tabs).getVisibility());
        filled.continueButton.performClick();
        confirmPayment();
        pump(() -> screen.getP2PFragment().getCurrentChild() instanceof com.banking.bankinglibrary.activities.fragment.P2PSendMoneyConfirmationFragment);
        assertEquals(1, server.p2pPayments.size());
        // Element 1 of the stored payment is its source account, the second one picked above.
        assertEquals("1000012", server.p2pPayments.values().iterator().next()[1]);

        // View activities leaves the confirmation; tapping the Pay tab's indicator view then opens
        // a new form.
        screen.findViewById(R.id.Btn_ViewActivities).performClick();
        org.robolectric.shadows.ShadowTabHost tabs = org.robolectric.shadow.api.Shadow.extract(screen.getP2PFragment().tabHost);
        ((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(tabs.getSpecByTag(app.getString(R.string.p2p_pay_tab_tag)))).getIndicatorAsView().performClick();
        // A second address at the same amount asks for its own secret rather than reusing the
        // first one.
        send((com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment) screen.getP2PFragment().getCurrentChild(), "carol@example.com", "60.00");
        assertTrue(screen.getP2PFragment().getCurrentChild() instanceof com.banking.bankinglibrary.activities.fragment.P2PSharedSecretFragment);
    }

    /** J25: a payment the bank holds for review shows as pending and is listed so on the Activity tab; cancelled from its pending screen, it leaves the list and its money comes back. */
    @Test
    public void aHeldPaymentIsCancelledFromItsPendingScreenAndLeavesTheActivityList() throws Exception {
        // Above the 50_000-cent review limit, the 600.00 payment (60_000 cents) is held as
        // pending.
        server.p2pReviewLimit = 50_000;
        com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment form = openSendMoneyForm();
        P2PActivity screen = form.p2pActivity;
        send(form, "bob@example.com", "600.00");
        confirmPayment();
        pump(() -> screen.getP2PFragment().getCurrentChild() instanceof com.banking.bankinglibrary.activities.fragment.P2PPendingFragment);
        // Back leaves the pending screen for the tabs.
        screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        org.robolectric.shadows.ShadowTabHost tabs = org.robolectric.shadow.api.Shadow.extract(screen.getP2PFragment().tabHost);
        ((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(tabs.getSpecByTag("Activity"))).getIndicatorAsView().performClick();
        // The Activity rows are plain TextViews in a LinearLayout; the test waits for the one
        // payment.
        pump(() -> activityRows(screen).getChildCount() == 1);
        assertEquals("$600.00 bob@example.com Pending", ((TextView) activityRows(screen).getChildAt(0)).getText().toString());
        // A payment held for review takes the money at once, unlike one held for the out-of-band
        // check.
        assertEquals(249_812 - 60_000, server.users.get("alice").accounts.get(0).availableBalance);

        activityRows(screen).getChildAt(0).performClick();
        ((com.banking.bankinglibrary.activities.fragment.P2PPendingFragment) screen.getP2PFragment().getCurrentChild()).cancelButton.performClick();
        // Cancel removes the payment on the server and returns to the Activity list.
        pump(() -> server.p2pPayments.isEmpty() && screen.getP2PFragment().getCurrentChild() instanceof com.banking.bankinglibrary.activities.fragment.P2PActivitiesFragment);
        assertEquals(0, activityRows(screen).getChildCount());
        // The 60_000 comes back, leaving checking at its sample 249_812.
        assertEquals(249_812, server.users.get("alice").accounts.get(0).availableBalance);
    }

    /**
     * Reads the payment list of the current child. The cast throws ClassCastException if the
     * current child is not the Activity list, so callers use this only on that tab.
     */
    private static android.widget.LinearLayout activityRows(P2PActivity screen) {
        return ((com.banking.bankinglibrary.activities.fragment.P2PActivitiesFragment) screen.getP2PFragment().getCurrentChild()).paymentList;
    }

    /** J25: the out-of-band check of a held payment, for a customer with no number to text, ends on the error screen that says so. */
    @Test
    public void aCheckWithNoNumberToTextEndsOnTheErrorScreen() throws Exception {
        P2PActivity screen = openSendMoneyForm().p2pActivity;
        Intent oob = sendHeldForCheck(screen);
        // With no phone number on the customer, the check screen finishes by itself.
        P2POOBActivity check = Robolectric.buildActivity(P2POOBActivity.class, oob).setup().get();
        pump(check::isFinishing);
        // Its result leads the payment screen to its error child.
        shadowOf(screen).receiveResult(oob, android.app.Activity.RESULT_OK, shadowOf(check).getResultIntent());
        assertTrue(screen.getP2PFragment().getCurrentChild() instanceof com.banking.bankinglibrary.activities.fragment.P2PErrorFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.verify_layout).getVisibility());
    }

    /** Sends 600.00 to an e-mail address from the form, which the bank holds for its out-of-band check, and gives the check the app starts. */
    private Intent sendHeldForCheck(P2PActivity screen) throws InterruptedException {
        // Above this 50_000-cent limit a payment waits for the check; 600.00 is 60_000 cents.
        server.p2pOobLimit = 50_000;
        send((com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment) screen.getP2PFragment().getCurrentChild(), "bob@example.com", "600.00");
        confirmPayment();
        Intent[] oob = new Intent[1];
        // Waits until the payment screen has started the check activity.
        pump(() -> (oob[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(P2POOBActivity.class.getName(), oob[0].getComponent().getClassName());
        return oob[0];
    }

    /** Opens Pay People from the menu, whose first visit registers the customer, and gives the send-money form once it has the accounts. */
    private com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment openSendMoneyForm() throws Exception {
        // Granting the contacts permission lets the screen offer contacts without a prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        P2PActivity first = Robolectric.buildActivity(P2PActivity.class, AppStartTest.openMenuEntry("Pay People")).setup().get();
        // Registration is done once the server lists the customer and the success alert shows.
        pump(() -> server.p2pRegistered.contains("100001") && ShadowAlertDialog.getLatestAlertDialog() != null
                && app.getString(R.string.p2p_registration_success_message).contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        answer(DialogInterface.BUTTON_POSITIVE);
        // OK starts a new P2PActivity for the registered customer.
        Intent registered = shadowOf(first).getNextStartedActivity();
        assertEquals(P2PActivity.class.getName(), registered.getComponent().getClassName());
        // The OK brings back the accounts list first; the registered screen opens over it.
        assertEquals(AccountDetailActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Built from that intent, the screen goes straight to the send-money form.
        P2PActivity screen = Robolectric.buildActivity(P2PActivity.class, registered).setup().get();
        com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment form =
                (com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment) screen.getP2PFragment().getCurrentChild();
        // The form is ready once its source account has loaded.
        pump(() -> form.fromAccount != null);
        return form;
    }

    /** Fills the send-money form (a null recipient: the one it has) and taps continue. */
    private static void send(com.banking.bankinglibrary.activities.fragment.P2PSendMoneyFragment form, String recipient, String amount) {
        // A null recipient leaves the field as it is.
        if (recipient != null) ((TextView) form.recipientField).setText(recipient);
        // The amount field's view is tapped before its edit text takes the amount in dollars and
        // cents, such as 40.00.
        form.amountFieldView.performClick();
        form.amountEditText.setText(amount);
        form.continueButton.performClick();
    }

    /** Taps the confirm button of the payment's confirmation, once it shows. */
    private void confirmPayment() throws InterruptedException {
        // Waits for a dialog that is both showing and has the confirm button, since a dialog just
        // dismissed can still be the latest one.
        pump(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.p2p_confirm_popup_confirm_btn) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.p2p_confirm_popup_confirm_btn).performClick();
    }

    /** J26: Zelle gets a token for the customer and opens the bank network's page with it in the bridge; closing the page closes Zelle. */
    @Test
    public void zelleOpensTheNetworksPageWithTheCustomersToken() throws Exception {
        JackHenryZelleActivity screen = openZelle();
        Fragment bridge = screen.getSupportFragmentManager().findFragmentByTag("BridgeFragment");
        // The web view's id comes from the bridge library's resources, not the app's.
        org.robolectric.shadows.ShadowWebView webView = shadowOf((android.webkit.WebView) bridge.requireView().findViewById(com.pridalia.dps.mobile.sdk.R.id.webView));
        String page = webView.getLastLoadedUrl();
        // The page URL carries the network's fixed parameters and ends with the token.
        assertTrue(page, page.startsWith("http://127.0.0.1:8089/zelle?fiId=DI1234&screenType=HOME&pId=P100&environmentId=SANDBOX&token="));
        // The greedy pattern removes everything through token=, leaving the token; the server maps
        // that token to the signed-in customer.
        assertEquals(server.users.get("alice"), server.transfers.zelleTokens.get(page.replaceFirst(".*token=", "")));
        ((app.bridge.ScriptBridge) webView.getJavascriptInterface("")).dismissPopup();
        // The popup is closed from the page's script bridge, registered under an empty name; after
        // idling, the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * Opens Transfers from the menu and waits until the form has its dataSource before any account
     * row is tapped.
     */
    private LoanOverpaymentFragment openTransferForm() throws Exception {
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, AppStartTest.openMenuEntry("Transfers")).setup().get();
        LoanOverpaymentFragment form = fragment(screen, LoanOverpaymentFragment.class);
        pump(() -> form.dataSource != null);
        return form;
    }

    /** Picks the accounts (a null one stays as it is), types the amount's digits and taps submit. */
    private void submit(LoanOverpaymentFragment form, String from, String to, String digits) {
        // The source account is always picked; only the destination may be left as it is.
        form.fromAccountView.performClick();
        tapRow(form.accountsList, from);
        if (to != null) {
            form.toAccountView.performClick();
            tapRow(form.accountsList, to);
        }
        // The digits are appended one at a time, as keystrokes, and the field reads them as cents:
        // 12500 becomes $125.00.
        for (char digit : digits.toCharArray()) form.amountInput.append(String.valueOf(digit));
        form.requireView().findViewById(R.id.transfer_submit).performClick();
    }

    /**
     * Waits until the confirmation dialog fragment is added under its class's simple name, then
     * returns its AlertDialog so tests can read its fields and press its buttons.
     */
    private AlertDialog confirmation(FragmentActivity screen) throws InterruptedException {
        String tag = TransferConfirmationDialogFragment.class.getSimpleName();
        pump(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Taps a button of the dialog shown last. */
    private static void answer(int button) {
        // Idling first lets the latest dialog show, and idling after lets the click's posted work
        // run. A latest dialog that is not an AlertDialog fails the cast.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the RecyclerView inside the configuration fragment's open dialog, lays it out and taps
     * the row whose config_text equals the value. It throws when no laid-out row matches.
     */
    private static void pickInSheet(com.banking.bankinglibrary.activities.fragment.SRTCreateSubscriptionConfigurationFragment config, String value) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sheet = recyclerIn(config.activeDialog.getWindow().getDecorView());
        layout(sheet);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            TextView row = sheet.getChildAt(i).findViewById(R.id.config_text);
            if (value.contentEquals(row.getText())) {
                sheet.getChildAt(i).performClick();
                // Idling lets the choice's posted work run before the next step.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + value + " in the sheet");
    }

    /**
     * A depth-first search that returns the first RecyclerView at or under the view, or null when
     * there is none.
     */
    private static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recyclerIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Lays out the list and taps the first row whose visible account_name matches the title. Rows
     * without that view, or with it hidden, are skipped; it throws when none matches.
     */
    private void tapRow(RecyclerView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.account_name);
            if (name != null && name.getVisibility() == View.VISIBLE && title.contentEquals(name.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Idles, then forces a 480 by 2000 pixel size so the RecyclerView creates and binds rows. An
     * unlaid list has no children, and findViewHolderForAdapterPosition finds nothing in it.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /**
     * Returns the first top-level fragment of the type in the activity's support fragment manager;
     * child fragments are not searched. It throws an AssertionError naming both the fragment type
     * and the activity.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity.getClass().getSimpleName());
    }

    /** Runs the requests the screens started, the person-to-person ones through their queue, until done. */
    private void pump(BooleanSupplier done) throws InterruptedException {
        // Hands the waiting to CheckDepositTest.pump. Each time that helper checks the condition,
        // a queued P2PService start is run by hand first, since Robolectric does not run started
        // services on its own.
        CheckDepositTest.pump(app, () -> {
            Intent started = shadowOf(app).peekNextStartedService();
            if (started != null && com.banking.bankinglibrary.services.P2PService.class.getName().equals(started.getComponent().getClassName())) {
                // The start is taken off the queue before it runs, so the same request is never
                // run twice.
                shadowOf(app).getNextStartedService();
                Robolectric.buildService(com.banking.bankinglibrary.services.P2PService.class, started).create().startCommand(0, 1);
            }
            return done.getAsBoolean();
        });
    }

    /** J15: the transfer screen turned while the confirmation shows comes back without it, nothing moved; so does a loading dialog (LoadingDialogFragment, which no screen shows today). */
    @Test
    public void turningTheTransferScreenClosesItsConfirmationAndLoadingDialogs() throws Exception {
        // The controller is kept so the screen can be recreated, as turning the device would do.
        org.robolectric.android.controller.ActivityController<TransferActivity> screen = Robolectric.buildActivity(TransferActivity.class, AppStartTest.openMenuEntry("Transfers")).setup();
        LoanOverpaymentFragment form = fragment(screen.get(), LoanOverpaymentFragment.class);
        pump(() -> form.dataSource != null);
        submit(form, "Savings", "Everyday Checking", "12500");
        answer(DialogInterface.BUTTON_NEGATIVE);
        confirmation(screen.get());
        // The loading dialog is shown by hand on the same fragment manager, under the tag
        // "loading".
        new com.banking.bankinglibrary.activities.fragment.dialogFragments.LoadingDialogFragment(R.string.Please_wait).show(screen.get().getSupportFragmentManager(), "loading");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating with both dialogs showing is the case under test.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag(TransferConfirmationDialogFragment.class.getSimpleName()));
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag("loading"));
        // Savings keeps its sample balance, so the confirmation never went through.
        assertEquals(1_050_000, server.users.get("alice").accounts.get(1).availableBalance);
    }

    /** An empty-state list (EmptyStateAdapter, which no screen uses today) given no list and no view of its own shows its one row as a blank no-data cell. */
    @Test
    public void anEmptyStateListWithoutAListShowsABlankRow() {
        // Built with the app context and a null list.
        com.banking.bankinglibrary.adapters.EmptyStateAdapter empty = new com.banking.bankinglibrary.adapters.EmptyStateAdapter(app, null);
        // The count is one even without a list.
        assertEquals(1, empty.getCount());
        assertEquals("", ((TextView) empty.getView(0, null, new android.widget.ListView(app)).findViewById(R.id.TextView01)).getText().toString());
    }

    /** J26: a link on the network's page to another site opens in the device's browser, one to the network's own site in the page's web view. */
    @Test
    public void zellesPageOpensOnlyItsOwnSiteInItsWebView() throws Exception {
        android.webkit.WebView page = zellePage(openZelle());
        org.robolectric.shadows.ShadowWebView webView = shadowOf(page);
        String zelle = webView.getLastLoadedUrl();
        // Asks the page's client about a link off the network's site.
        webView.getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/help");
        shadowOf(Looper.getMainLooper()).idle();
        // The outside link is not loaded into the web view.
        assertEquals(zelle, webView.getLastLoadedUrl());
        // Instead, the app starts an ACTION_VIEW intent for it.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/help", browser.getDataString());
        // A link on the same host as the page loads in the web view itself.
        webView.getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:8089/zelle/activity");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8089/zelle/activity", webView.getLastLoadedUrl());
    }

    /** J26: the camera app saves its photo into the capture file: the page gets the photo with its status as a string. */
    @Test
    public void aCapturedPhotoReachesZellesPage() throws Exception {
        JackHenryZelleActivity screen = openZelle();
        android.webkit.WebView page = zellePage(screen);
        app.bridge.PhotoPickerBridge picker = photoPicker(page);
        // launchFileCapture starts the camera for a result, with the picker's cache file as the
        // place for the photo.
        picker.launchFileCapture();
        // A 4 by 4 PNG is written into that file, as a camera app would write its photo.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picker.getCacheFile())) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the bridge has to take the photo from the file.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // The response function gets 'success' and then the photo as a double-quoted string.
        assertTrue(script, script.startsWith("window.onImageCaptureResponse300s('success', \""));
    }

    /** J26: a photo picked from the gallery for the QR bridge reaches the page as an uploaded file. */
    @Test
    public void aPhotoPickedForTheQrBridgeReachesZellesPage() throws Exception {
        // Granting the image permission lets the gallery be reached without a prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        JackHenryZelleActivity screen = openZelle();
        android.webkit.WebView page = zellePage(screen);
        ((app.bridge.ScriptBridge) shadowOf(page).getJavascriptInterface("")).selectQRCodeFromPhotos();
        android.content.ContentValues photo = new android.content.ContentValues();
        photo.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, "qr.png");
        photo.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // Inserting a media row with a display name and type gives a content URI that the picker
        // result can carry.
        android.net.Uri picked = app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        // One second of main-looper time lets the upload work run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // The page's upload function receives the file, named qr.png.
        assertTrue(script, script.startsWith("onFileUploadResponse(") && script.contains("qr.png"));
    }

    /** A transport event for a backend with no handler: its callback hears of the failure rather than waiting. */
    @Test
    public void anEventForABackendWithNoHandlerFailsItsCallback() {
        // Holds whatever error the callback is given.
        Exception[] told = new Exception[1];
        // The event store is a proxy that answers null to every call.
        com.google.android.datatransport.runtime.scheduling.persistence.EventStore store = (com.google.android.datatransport.runtime.scheduling.persistence.EventStore) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {com.google.android.datatransport.runtime.scheduling.persistence.EventStore.class}, (proxy, method, args) -> null);
        // The backend lookup returns null for every name, and the guard runs each critical section
        // at once.
        scheduling.EventScheduler scheduler = new scheduling.EventScheduler(name -> null, store, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection::execute);
        // A minimal event: a transport name, times and an empty proto payload.
        com.google.android.datatransport.runtime.EventInternal event = com.google.android.datatransport.runtime.EventInternal.builder().setTransportName("t").setEventMillis(1).setUptimeMillis(1)
                .setEncodedPayload(new com.google.android.datatransport.runtime.EncodedPayload(com.google.android.datatransport.Encoding.of("proto"), new byte[0])).build();
        // The task runs synchronously through run(), so the callback has been called by the next
        // line.
        new app.webview.DeferredBridgeTask(scheduler, com.google.android.datatransport.runtime.TransportContext.builder().setBackendName("none").build(),
                (com.google.android.datatransport.TransportScheduleCallback) error -> told[0] = error, event, 1).run();
        // String.valueOf shows a null error in the failure message.
        assertTrue(String.valueOf(told[0]), told[0] instanceof IllegalArgumentException);
    }

    /** Opens Zelle, online, once its bridge shows the network's page. */
    private JackHenryZelleActivity openZelle() throws Exception {
        // Idling after start lets the bridge load the network's page.
        JackHenryZelleActivity screen = startZelle().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Zelle opened from the menu, online, until its bridge page is added. */
    private org.robolectric.android.controller.ActivityController<JackHenryZelleActivity> startZelle() throws Exception {
        // The active network is given internet capability, so the Zelle screen sees itself online.
        android.net.ConnectivityManager network = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
        org.robolectric.android.controller.ActivityController<JackHenryZelleActivity> screen = Robolectric.buildActivity(JackHenryZelleActivity.class, AppStartTest.openMenuEntry("Zelle")).setup();
        // Waits until the bridge fragment has been added under its tag.
        pump(() -> screen.get().getSupportFragmentManager().findFragmentByTag("BridgeFragment") != null);
        return screen;
    }

    /**
     * The bridge page's web view, found through the fragment's tag.
     */
    private static android.webkit.WebView zellePage(JackHenryZelleActivity screen) {
        return screen.getSupportFragmentManager().findFragmentByTag("BridgeFragment").requireView().findViewById(com.pridalia.dps.mobile.sdk.R.id.webView);
    }

    /** The photo bridge behind the page's script bridge. */
    private static app.bridge.PhotoPickerBridge photoPicker(android.webkit.WebView page) throws Exception {
        // Reads ScriptBridge's private photoPicker field by reflection; the lookup throws
        // NoSuchFieldException if the field is renamed.
        java.lang.reflect.Field part = app.bridge.ScriptBridge.class.getDeclaredField("photoPicker");
        part.setAccessible(true);
        return (app.bridge.PhotoPickerBridge) part.get(shadowOf(page).getJavascriptInterface(""));
    }

    /** Find 26: Zelle turned while its page shows comes back with one page, loaded: the one the system recreated without its context closes instead of staying blank. */
    @Test
    public void turningZelleLeavesOneLoadedPage() throws Exception {
        // The screen is started, then recreated while its page shows.
        org.robolectric.android.controller.ActivityController<JackHenryZelleActivity> screen = startZelle();
        screen.recreate();
        // The supplier reads the fragment list again on each call, because the list changes as
        // pages close.
        java.util.function.Supplier<java.util.List<Fragment>> pages = () -> screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment).collect(java.util.stream.Collectors.toList());
        // Waits until some bridge page has a view and has loaded a URL.
        pump(() -> pages.get().stream().anyMatch(f -> f.getView() != null && shadowOf((android.webkit.WebView) f.requireView().findViewById(com.pridalia.dps.mobile.sdk.R.id.webView)).getLastLoadedUrl() != null));
        // Exactly one bridge page remains.
        assertEquals(1, pages.get().size());
    }

    /** Find 30: the camera, launched without an output location, answers with its photo as a bitmap: the page gets that photo. */
    @Test
    public void aPhotoTakenWithTheCameraReachesZellesPage() throws Exception {
        JackHenryZelleActivity screen = openZelle();
        android.webkit.WebView page = zellePage(screen);
        // launchCamera starts the camera for a result, without a capture file.
        photoPicker(page).launchCamera();
        // The reply carries a small bitmap under the data extra, the form an image-capture result
        // takes when no output location was given.
        Intent photo = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, photo);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // This response function takes its arguments in single quotes with no space, unlike the
        // file capture's.
        assertTrue(script, script.startsWith("window.onImageCaptureResponse('success','"));
    }

    /** Finds 28 and 31 (mended in issue 62): an event its backend stores tells its callback null; one its backend fails to decorate tells it the error. */
    @Test
    public void anEventTellsItsCallbackWhetherItWasStored() {
        // The same minimal event as in the backend test above.
        com.google.android.datatransport.runtime.EventInternal event = com.google.android.datatransport.runtime.EventInternal.builder().setTransportName("t").setEventMillis(1).setUptimeMillis(1)
                .setEncodedPayload(new com.google.android.datatransport.runtime.EncodedPayload(com.google.android.datatransport.Encoding.of("proto"), new byte[0])).build();
        // A null failure is the stored case; the IllegalStateException is the case where
        // decoration fails.
        for (RuntimeException failure : new RuntimeException[] {null, new IllegalStateException("not decorated")}) {
            Object backend = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {com.google.android.datatransport.runtime.backends.TransportBackend.class,
                    com.google.android.datatransport.runtime.scheduling.persistence.EventStore.class}, (proxy, method, args) -> {
                // In the failure case every call throws, decoration included.
                if (failure != null) throw failure;
                // decorate returns the event unchanged, and every other call answers null.
                return "decorate".equals(method.getName()) ? args[0] : null;
            });
            // told starts with a marker exception, so a null afterwards proves the callback ran
            // and was given null.
            Exception[] told = {new Exception("not told")};
            // The backend lookup returns the proxy for any name, and the same proxy also serves as
            // the event store.
            new app.webview.DeferredBridgeTask(new scheduling.EventScheduler(name -> (com.google.android.datatransport.runtime.backends.TransportBackend) backend,
                    (com.google.android.datatransport.runtime.scheduling.persistence.EventStore) backend, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection::execute),
                    com.google.android.datatransport.runtime.TransportContext.builder().setBackendName("cct").build(), (com.google.android.datatransport.TransportScheduleCallback) error -> told[0] = error, event, 1).run();
            // Passes only when the callback got that same exception instance, or null in the
            // stored case.
            assertEquals(failure, told[0]);
        }
    }
}
