/*
 * Drives the bill-pay screens end to end under Robolectric against a local bank server on port
 * 8089, signing the sample user in before each test. Tests set up cases and check results by
 * reading and changing that user's bill-pay records on the server's desk directly. Screens are
 * reached the way a user reaches them: menu entries, taps on rows and buttons, and started Intents
 * that next() turns into built activities. The app's requests are only queued as started services,
 * so pump() runs that queue, lets the server answer and idles the main looper until a condition
 * holds. Each bill pay screen opened is recorded so @After can stop it before the session is
 * cleared and the server stops.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayAddPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayDeliveryFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosureFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayEBillEnrollmentFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayEditPayeeDetailsFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayManageEBillFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayPayeeHistoryFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayPayeeOptionsFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayPaymentDetailsFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayRegistrationFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayScheduledPaymentsFragment;
import com.banking.bankinglibrary.activities.fragment.EditBillPaymentFragment;
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.bankinglibrary.services.BillPayStartupService;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.sso.payrailz.PayrailzWebViewConnect;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import app.core.BillPayManager;
import server.BankServer;
import server.BillPayDesk;
import session.SessionManager;

/** J18-J24: bill pay from its menu entry after sign-in, against the bank server's bill-pay desk. */
@RunWith(RobolectricTestRunner.class)
public class BillPayJobsTest {
    /**
     * A fresh server with sample data for each test instance; JUnit builds a new instance per
     * test, so changes to its records do not carry over to the next test.
     */
    private final BankServer server = BankServer.withSampleData();
    /**
     * The Robolectric application of the running test, used to read resources, grant permissions
     * and collect the services the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server-side record of the signed-in user; tests change its fields before opening screens
     * and assert on its payments, payees, eBills and rules afterwards.
     */
    private BillPayDesk.Customer alice;
    /** The bill pay screens opened, stopped at the end so that no later test's events reach them. */
    private final List<ActivityController<BillPayActivity>> billPayScreens = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server.start(8089);
        CheckDepositTest.signIn(app, "alice", "Secret123");
        // Looks up the desk's customer for the same user object the server signed in, so its state
        // is the one the app's requests read and change.
        alice = BillPayDesk.of(server).customer(server.users.get("alice"));
    }

    @After
    public void stopServer() {
        // Screens are stopped first, while the session and server still exist, so their lifecycle
        // callbacks do not fire into a later test's state.
        billPayScreens.forEach(screen -> screen.pause().stop());
        // The session is a process-wide singleton, so it must be cleared or the next test would
        // start already signed in.
        SessionManager.getInstance().clear();
        server.stop();
    }

    /** J18: a payee, an amount and the first business date on the Pay tab; confirmed, the payment is scheduled (an amount below the minimum is refused first). */
    @Test
    public void aBillIsPaidFromThePayTab() throws Exception {
        BillPayActivity billPay = openBillPay().get();
        BillPayDeliveryFragment pay = fragment(billPay, BillPayDeliveryFragment.class);
        // The Pay tab loads its funding accounts through requests; until one is selected the payee
        // and amount rows are not ready to use.
        pump(() -> pay.selectedAccount != null);
        // The account selected by default is checked by its id, which the scheduled payment later
        // carries as its funding account.
        assertEquals("1000011", pay.selectedAccount.getFundingAccId());

        // Opens the payee picker dialog; pick(1) then taps its second row.
        pay.toRow.performClick();
        pick(1);
        // Picking a payee starts a request for its first business date; the date row fills only
        // when that answer arrives.
        pump(() -> pay.dateValueView.getText().length() > 0);
        pay.amountRow.performClick();
        // Below the bill-pay minimum (1.00) the amount is refused before anything is sent.
        for (char digit : "50".toCharArray()) pay.amountEntry.append(String.valueOf(digit));
        // Entry digits are cents, as 4250 stored as 4250 below shows, so the "50" typed here is
        // 0.50, under the 1.00 minimum.
        pay.rootView.findViewById(R.id.bill_pay_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is a dialog built from the Invalid_ammount_filled string with the minimum
        // filled in as "$1.00".
        assertEquals(app.getString(R.string.Invalid_ammount_filled, "$1.00"), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // The desk still holds only the one payment from its sample data, so nothing reached the
        // server.
        assertEquals(1, alice.payments.size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's dismissal run before the entry is changed.
        shadowOf(Looper.getMainLooper()).idle();
        // setText replaces the digits appended earlier; 4250 is stored on the desk as 4250, that
        // is 42.50.
        pay.amountEntry.setText("4250");
        confirmPayment(billPay, pay);

        // The new payment is found by its amount, since the desk's sample payment sits in the same
        // map.
        BillPayDesk.Payment payment = alice.payments.values().stream().filter(p -> p.amount == 4250).findFirst().orElseThrow(AssertionError::new);
        assertEquals("Metro Water", alice.payees.get(payment.payeeId).name);
        assertEquals("1000011", payment.fundingAccountId);
        // The first business date depends on the day of the run, so only its lower bound, today,
        // is checked.
        assertTrue(!payment.date.isBefore(LocalDate.now()));
        assertEquals("SCHEDULED", payment.status);
    }

    /** J18: with expedited payments on, a payee picked on the Pay tab gets its first business date once its expedited options arrive. */
    @Test
    public void withExpeditedPaymentsOnAPickedPayeeGetsItsDate() throws Exception {
        BillPayActivity billPay = openBillPay().get();
        BillPayDeliveryFragment pay = fragment(billPay, BillPayDeliveryFragment.class);
        pump(() -> pay.selectedAccount != null);
        // The configuration is reached statically and shared, so the flag is set only after
        // start-up and reset in finally, or later tests would run with expedited payments on.
        BillPayManager.getConfiguration().expeditedPaymentsEnabled = true;
        try {
            assertTrue(BillPayManager.isExpeditedEnabled());
            pay.toRow.performClick();
            pick(1);
            // With expedited payments on, the date arrives only after the payee's expedited
            // options are fetched, which pump drives through the queued services.
            pump(() -> pay.dateValueView.getText().length() > 0);
            assertTrue("no date shown", pay.dateValueView.getText().length() > 0);
        } finally {
            BillPayManager.getConfiguration().expeditedPaymentsEnabled = false;
        }
    }

    /** J23: declining the bill-pay terms asks first, naming the provider; its OK leaves bill pay with the terms not accepted. */
    @Test
    public void decliningTheBillPayTermsClosesBillPay() throws Exception {
        // With the terms not accepted on the desk, bill pay's start-up starts the disclosures
        // screen instead of showing its tabs.
        alice.disclosureAccepted = false;
        ActivityController<BillPayDisclosuresActivity> terms = next(openBillPay().get(), BillPayDisclosuresActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        BillPayDisclosureFragment disclosure = fragment(terms.get(), BillPayDisclosureFragment.class);
        // The disclosure arrives through the view model; the reject button is tapped only once it
        // is there.
        pump(() -> disclosure.viewModel.disclosure.getValue() != null);
        disclosure.requireView().findViewById(R.id.bill_pay_disclosure_reject).performClick();
        AlertDialog decline = (AlertDialog) ShadowDialog.getLatestDialog();
        // Title and message are both formatted with the provider name the server reports.
        assertEquals(app.getString(R.string.bill_pay_reject_disclosure_header, "Sample Bill Pay"), shadowOf(decline).getTitle().toString());
        assertEquals(app.getString(R.string.bill_pay_reject_disclosure_message, "Sample Bill Pay"), shadowOf(decline).getMessage().toString());
        decline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK finishes the disclosures screen, and the desk's flag stays false because nothing was
        // accepted.
        assertTrue(terms.get().isFinishing());
        assertFalse(alice.disclosureAccepted);
    }

    /** J19: a payee found by name is added on the Payee tab, its account number changed from its options, then it is deleted. */
    @Test
    public void aPayeeIsAddedChangedAndDeleted() throws Exception {
        ActivityController<BillPayActivity> billPay = openBillPay();
        // The add button lives on the Payee tab fragment's root view.
        fragment(billPay.get(), BillPayPayeeFragment.class).rootView.findViewById(R.id.bill_pay_add_payee_button).performClick();
        ActivityController<BillPayAddPayeeActivity> addScreen = next(billPay.get(), BillPayAddPayeeActivity.class);
        BillPayAddPayeeFragment add = fragment(addScreen.get(), BillPayAddPayeeFragment.class);
        add.searchEntry.setText("wire");
        add.rootView.findViewById(R.id.bill_pay_merchant_search_button).performClick();
        // The merchant search answers through a request; the first match is then tapped.
        pump(() -> !add.merchants.isEmpty());
        shadowOf(add.merchantList).performItemClick(0);
        add.accountNumberEntry.setText("AW-5521");
        add.rootView.findViewById(R.id.bill_pay_button).performClick();
        // The add screen finishes once the server has accepted the payee.
        pump(() -> addScreen.get().isFinishing());
        // The payee is read back from the desk by name; this same object is later checked for the
        // edited account number and for its removal.
        BillPayDesk.Payee added = payee("Acme Wireless");
        assertEquals("AW-5521", added.accountNumber);

        // The add screen's started Intent is handed to the running bill pay screen through
        // newIntent, as to an activity already running, so its payee list reloads.
        billPay.newIntent(shadowOf(addScreen.get()).getNextStartedActivity());
        BillPayExistingPayeeFragment payees = payeeList(billPay.get());
        // The sample data has two payees, as the count after deletion shows, so three rows means
        // the new one is listed; row 2 is then tapped as the added payee.
        pump(() -> payees.list.getAdapter().getItemCount() == 3);
        row(payees.list, 2).performClick();
        ActivityController<BillPayPayeeOptionsActivity> optionsScreen = next(billPay.get(), BillPayPayeeOptionsActivity.class);
        View options = fragment(optionsScreen.get(), BillPayPayeeOptionsFragment.class).rootView;
        // Edit opens the details screen; saving there finishes it once the server stores the new
        // number, which the desk object then shows.
        options.findViewById(R.id.bill_pay_payee_option_edit).performClick();
        ActivityController<BillPayEditPayeeDetailsActivity> editScreen = next(optionsScreen.get(), BillPayEditPayeeDetailsActivity.class);
        BillPayEditPayeeDetailsFragment edit = fragment(editScreen.get(), BillPayEditPayeeDetailsFragment.class);
        edit.accountNumberEntry.setText("AW-5522");
        edit.rootView.findViewById(R.id.bill_pay_button).performClick();
        pump(() -> editScreen.get().isFinishing());
        assertEquals("AW-5522", added.accountNumber);

        // Delete asks for confirmation; its positive button sends the deletion.
        options.findViewById(R.id.bill_pay_payee_option_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(() -> optionsScreen.get().isFinishing());
        assertFalse(alice.payees.containsKey(added.id));
        // Handing the started Intent back again reloads the list, which drops to the two sample
        // payees.
        billPay.newIntent(shadowOf(optionsScreen.get()).getNextStartedActivity());
        assertEquals(2, payees.list.getAdapter().getItemCount());
    }

    /** J19: a payee's history lists the payments made to it, and a payment opens its details. */
    @Test
    public void aPayeesHistoryListsItsPayments() throws Exception {
        ActivityController<BillPayActivity> billPay = openBillPay();
        // The second payee's history is expected to hold exactly one payment, the desk's first.
        ActivityController<BillPayPayeeOptionsActivity> optionsScreen = openPayeeOptions(billPay.get(), 1);
        fragment(optionsScreen.get(), BillPayPayeeOptionsFragment.class).rootView.findViewById(R.id.bill_pay_payee_option_history).performClick();
        ActivityController<BillPayPayeeHistoryActivity> historyScreen = next(optionsScreen.get(), BillPayPayeeHistoryActivity.class);
        BillPayPayeeHistoryFragment history = fragment(historyScreen.get(), BillPayPayeeHistoryFragment.class);
        // The adapter is set only when the history answer arrives.
        pump(() -> history.list.getAdapter() != null);
        assertEquals(1, history.list.getAdapter().getItemCount());
        row(history.list, 0).performClick();
        Intent details = shadowOf(historyScreen.get()).getNextStartedActivity();
        assertEquals(BillPayPaymentDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is told which payment to show by its id extra, matched against the
        // desk's first payment.
        assertEquals(alice.payments.keySet().iterator().next(), details.getStringExtra("paymentId"));
    }

    /** J20: the Scheduled tab lists the payment due next week; from its details its amount is changed, then it is canceled. */
    @Test
    public void aScheduledPaymentIsChangedThenCanceled() throws Exception {
        ActivityController<BillPayActivity> billPay = openBillPay();
        BillPayScheduledPaymentsFragment scheduled = fragment(billPay.get(), BillPayScheduledPaymentsFragment.class);
        // The Scheduled tab fills from a request; its first entry must be the desk's payment.
        pump(() -> !scheduled.payments.isEmpty());
        BillPayDesk.Payment payment = alice.payments.values().iterator().next();
        assertEquals(payment.id, scheduled.payments.get(0).getPaymentId());
        ActivityController<BillPayPaymentDetailsActivity> detailsScreen = openScheduledPayment(billPay.get(), scheduled);
        BillPayPaymentDetailsFragment details = fragment(detailsScreen.get(), BillPayPaymentDetailsFragment.class);
        ActivityController<BillPayEditPaymentActivity> editScreen = editPayment(detailsScreen.get());
        EditBillPaymentFragment edit = fragment(editScreen.get(), EditBillPaymentFragment.class);
        // Save stays disabled until something on the form changes.
        assertFalse(edit.saveButton.isEnabled());
        // 6100 is stored as 6100 on the desk, that is 61.00.
        edit.amountEntry.setText("6100");
        edit.saveButton.performClick();
        pump(() -> editScreen.get().isFinishing());
        // The desk updates its payment object in place, so the reference taken earlier shows the
        // new amount.
        assertEquals(6100, payment.amount);

        // Cancel is on the details screen, still open behind the finished edit screen.
        details.rootView.findViewById(R.id.bill_pay_cancel_payment_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(() -> detailsScreen.get().isFinishing());
        assertEquals("CANCELED", payment.status);
    }

    /** J20: a payment due today, opened from the Scheduled tab, offers its date picker in Edit payment, on today. */
    @Test
    public void aPaymentDueTodayOpensItsDatePicker() throws Exception {
        // The desk's payment is moved to today before bill pay opens, so the screens load it with
        // that date.
        alice.payments.values().iterator().next().date = LocalDate.now();
        BillPayActivity billPay = openBillPay().get();
        BillPayScheduledPaymentsFragment scheduled = fragment(billPay, BillPayScheduledPaymentsFragment.class);
        pump(() -> !scheduled.payments.isEmpty());
        // Opens the first scheduled payment, then Edit payment from its details.
        EditBillPaymentFragment edit = fragment(editPayment(openScheduledPayment(billPay, scheduled).get()).get(), EditBillPaymentFragment.class);
        edit.rootView.findViewById(R.id.bill_pay_date_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker is found by walking the dialog window's view tree.
        DatePicker picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        // DatePicker months run from 0, hence the +1 before comparing with today.
        assertEquals(LocalDate.now(), LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
    }

    /** J18, J21: the unpaid eBill banner leads to the bill; paying it fills the Pay tab with its amount, and the bill is paid and no longer counted, also after bill pay resumes. */
    @Test
    public void anUnpaidEBillIsPaidFromItsBanner() throws Exception {
        // A second biller's eBill beside the one the desk gives the customer.
        payee("Metro Water").eBillStatus = "ACTIVE";
        // The constructor is called through reflection, setAccessible letting it run whatever its
        // access; its arguments follow the parameter types: two strings, two amounts and two
        // dates.
        Constructor<BillPayDesk.EBill> eBill = BillPayDesk.EBill.class.getDeclaredConstructor(String.class, String.class, long.class, long.class, LocalDate.class, LocalDate.class);
        eBill.setAccessible(true);
        // Stored under a key equal to its id, as the bill screens look bills up by id.
        alice.eBills.put("EBW", eBill.newInstance("EBW", payee("Metro Water").id, 5_820L, 1_000L, LocalDate.now().plusDays(20), LocalDate.now()));
        ActivityController<BillPayActivity> billPay = openBillPay();
        BillPayDeliveryFragment pay = fragment(billPay.get(), BillPayDeliveryFragment.class);
        // The banner shows only after the unpaid-bills request returns.
        pump(() -> pay.unpaidBillsBanner.getVisibility() == View.VISIBLE);
        BillPayManageEBillFragment bill = openBillFromBanner(billPay.get(), pay);
        // The desk's own eBill fills the entry as 123.45, which is stored as 12_345 below.
        assertEquals("123.45", pay.amountEntry.getText().toString());
        confirmPayment(billPay.get(), pay);
        // Looked up by the id the bill screen showed, so this checks the bill that was actually
        // paid.
        BillPayDesk.EBill paid = alice.eBills.get(bill.eBill.getBillId());
        assertEquals("PAID", paid.status);
        assertTrue(alice.payments.values().stream().anyMatch(p -> paid.id.equals(p.billId) && p.amount == 12_345));
        // Pause and resume make the Pay tab ask for unpaid bills again; one remains, the bill
        // added above.
        billPay.pause().resume();
        // The message is the plural resource for a count of 1.
        assertEquals(app.getResources().getQuantityString(R.plurals.bill_pay_unpaid_bills_message, 1, 1), pay.unpaidBillsBanner.messageView.getText().toString());

        // With the first bill paid, the sheet's first row is now the added bill.
        assertEquals("EBW", openBillFromBanner(billPay.get(), pay).eBill.getBillId());
        confirmPayment(billPay.get(), pay);
        assertEquals("PAID", alice.eBills.get("EBW").status);
        billPay.pause().resume();
        // unpaidBillsRequested stays true while the refresh is in flight; waiting for false means
        // the banner reflects the new answer, here hidden.
        pump(() -> !pay.unpaidBillsRequested);
        assertEquals(View.GONE, pay.unpaidBillsBanner.getVisibility());
    }

    /** Opens the first bill of the unpaid eBills banner's sheet and takes its Pay to the Pay tab. */
    private BillPayManageEBillFragment openBillFromBanner(BillPayActivity billPay, BillPayDeliveryFragment pay) throws Exception {
        // The banner's action opens a dialog sheet whose list holds the unpaid bills.
        pay.unpaidBillsBanner.actionButton.performClick();
        row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class), 0).performClick();
        Intent manage = shadowOf(billPay).getNextStartedActivity();
        // The manage screen is built from the Intent bill pay started, so its result code and
        // Intent are what its Pay button set.
        ActivityController<BillPayManageEBillActivity> billScreen = Robolectric.buildActivity(BillPayManageEBillActivity.class, manage).setup();
        BillPayManageEBillFragment bill = fragment(billScreen.get(), BillPayManageEBillFragment.class);
        pump(() -> bill.eBill != null);
        bill.rootView.findViewById(R.id.bill_pay_button).performClick();
        // Robolectric does not route results between separately built activities, so the result is
        // handed back by hand, matched to the starting Intent.
        shadowOf(billPay).receiveResult(manage, shadowOf(billScreen.get()).getResultCode(), shadowOf(billScreen.get()).getResultIntent());
        // The Pay tab's date fills once the bill's payee date request answers.
        pump(() -> pay.dateValueView.getText().length() > 0);
        return bill;
    }

    /** J20, J21: an eBill payment canceled from its confirmation leaves the eBill unpaid, so the banner offers it again. */
    @Test
    public void aCanceledEBillPaymentOffersTheEBillAgain() throws Exception {
        ActivityController<BillPayActivity> billPay = openBillPay();
        BillPayDeliveryFragment pay = fragment(billPay.get(), BillPayDeliveryFragment.class);
        pump(() -> pay.unpaidBillsBanner.getVisibility() == View.VISIBLE);
        String billId = openBillFromBanner(billPay.get(), pay).eBill.getBillId();
        // The confirmation screen is built from the Intent confirmPayment returns, since its
        // cancel button is there.
        ActivityController<BillPayConfirmationActivity> confirmation = Robolectric.buildActivity(BillPayConfirmationActivity.class, confirmPayment(billPay.get(), pay)).setup();
        confirmation.get().findViewById(R.id.bill_pay_confirmation_cancel_payment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(() -> confirmation.get().isFinishing());
        // Resume reruns the unpaid-bills request; the banner shows again only if the cancellation
        // returned the bill to unpaid.
        billPay.pause().resume();
        pump(() -> !pay.unpaidBillsRequested);
        assertEquals(View.VISIBLE, pay.unpaidBillsBanner.getVisibility());
        assertEquals(billId, openBillFromBanner(billPay.get(), pay).eBill.getBillId());
    }

    /** J21: a payee is enrolled in eBills from its options, in the billing cycle picked. */
    @Test
    public void aPayeeIsEnrolledInEBills() throws Exception {
        // Position 1 is the payee the assertions below look up by name.
        ActivityController<BillPayPayeeOptionsActivity> optionsScreen = openPayeeOptions(openBillPay().get(), 1);
        fragment(optionsScreen.get(), BillPayPayeeOptionsFragment.class).rootView.findViewById(R.id.bill_pay_payee_option_ebill).performClick();
        ActivityController<BillPayEBillEnrollmentActivity> enrollScreen = next(optionsScreen.get(), BillPayEBillEnrollmentActivity.class);
        BillPayEBillEnrollmentFragment enroll = fragment(enrollScreen.get(), BillPayEBillEnrollmentFragment.class);
        // The billing cycles are rows in a list; row 1 is the cycle checked below.
        row(enroll.cycles, 1).performClick();
        enroll.rootView.findViewById(R.id.bill_pay_button).performClick();
        // The screen finishes once the server answers; the desk's payee then holds the status and
        // cycle.
        pump(() -> enrollScreen.get().isFinishing());
        assertEquals("ACTIVE", payee("Metro Water").eBillStatus);
        assertEquals("Quarterly", payee("Metro Water").billingCycle);
    }

    /** J22: a monthly automatic payment of a fixed amount, ending after 12 payments, is set up for a payee. */
    @Test
    public void aRecurringAutomaticPaymentIsSetUp() throws Exception {
        ActivityController<BillPayAutomaticPaymentActivity> autoPayScreen = openAutomaticPayment(1);
        BillPayAutomaticPaymentFragment autoPay = fragment(autoPayScreen.get(), BillPayAutomaticPaymentFragment.class);
        autoPay.rootView.findViewById(R.id.bill_pay_from_row).performClick();
        // The first funding account, the one the rule's fundingAccountId is checked against.
        pick(0);
        autoPay.rootView.findViewById(R.id.bill_pay_auto_pay_frequency_row).performClick();
        // The third frequency option; the rule must then say MONTHLY.
        pick(2);
        // 2500 becomes "25.00" in the stored rule, so the entry is in cents.
        autoPay.amountEntry.setText("2500");
        autoPay.rootView.findViewById(R.id.bill_pay_auto_pay_end_row).performClick();
        ActivityController<BillPayAutomaticPaymentEndConfigurationsActivity> endScreen =
                next(autoPayScreen.get(), BillPayAutomaticPaymentEndConfigurationsActivity.class);
        // On a date offers its picker; canceled, the end is picked again.
        shadowOf((ListView) endScreen.get().findViewById(R.id.bill_pay_auto_pay_options)).performItemClick(2);
        // Idling lets the date dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog endDate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(endDate.getWindow().getDecorView(), DatePicker.class));
        // The negative button drops the date, leaving the end screen open for another choice.
        endDate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Option 1 asks for a number of payments in a dialog with a text entry.
        shadowOf((ListView) endScreen.get().findViewById(R.id.bill_pay_auto_pay_options)).performItemClick(1);
        AlertDialog count = (AlertDialog) ShadowDialog.getLatestDialog();
        find(count.getWindow().getDecorView(), EditText.class).setText("12");
        count.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A count accepted by its dialog finishes the end screen.
        assertTrue(endScreen.get().isFinishing());
        // Pause and resume, as returning from the end screen does, before the form is saved.
        autoPayScreen.pause().resume();
        autoPay.rootView.findViewById(R.id.bill_pay_button).performClick();
        pump(() -> autoPayScreen.get().isFinishing());
        // The desk keeps each rule as JSON text keyed by payee id, so the checks are substring
        // matches on quoted fields and do not depend on field order.
        String rule = alice.paymentRules.get(payee("Metro Water").id);
        assertTrue(rule, rule.contains("\"frequency\":\"MONTHLY\"") && rule.contains("\"amount\":\"25.00\"")
                && rule.contains("\"paymentCount\":\"12\"") && rule.contains("\"fundingAccountId\":\"1000011\""));
    }

    /** J22: a payee's eBills are paid automatically: the minimum due, three days before the due date. */
    @Test
    public void anEBillAutomaticPaymentIsSetUp() throws Exception {
        // Payee 0 this time, whose rule is looked up below under the other payee's name.
        ActivityController<BillPayAutomaticPaymentActivity> autoPayScreen = openAutomaticPayment(0);
        BillPayAutomaticPaymentFragment autoPay = fragment(autoPayScreen.get(), BillPayAutomaticPaymentFragment.class);
        autoPay.rootView.findViewById(R.id.bill_pay_from_row).performClick();
        // The second funding account, the 1000012 checked in the rule.
        pick(1);
        // Switches the form to an eBill rule before its amount and date options are set.
        autoPay.eBillRule.performClick();
        autoPay.rootView.findViewById(R.id.bill_pay_auto_pay_amount_option_row).performClick();
        ActivityController<BillPayAutomaticPaymentAmountConfigurationActivity> amountScreen =
                next(autoPayScreen.get(), BillPayAutomaticPaymentAmountConfigurationActivity.class);
        // Option 1 is the minimum due; the screen's button saves the choice.
        shadowOf((ListView) amountScreen.get().findViewById(R.id.bill_pay_auto_pay_options)).performItemClick(1);
        amountScreen.get().findViewById(R.id.bill_pay_button).performClick();
        autoPay.rootView.findViewById(R.id.bill_pay_auto_pay_date_option_row).performClick();
        ActivityController<BillPayAutomaticPaymentDateActivity> dateScreen = next(autoPayScreen.get(), BillPayAutomaticPaymentDateActivity.class);
        // Option 1 asks, in a dialog, for a number of days before the due date.
        shadowOf((ListView) dateScreen.get().findViewById(R.id.bill_pay_auto_pay_options)).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog payday = (AlertDialog) ShadowDialog.getLatestDialog();
        find(payday.getWindow().getDecorView(), EditText.class).setText("3");
        payday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An accepted number finishes the date screen, as with the end screen above.
        assertTrue(dateScreen.get().isFinishing());
        autoPayScreen.pause().resume();
        autoPay.rootView.findViewById(R.id.bill_pay_button).performClick();
        pump(() -> autoPayScreen.get().isFinishing());
        String rule = alice.paymentRules.get(payee("City Power & Light").id);
        assertTrue(rule, rule.contains("\"ruleType\":\"EBILL\"") && rule.contains("\"amountType\":\"MINIMUM_DUE\"")
                && rule.contains("\"priorDays\":\"3\"") && rule.contains("\"fundingAccountId\":\"1000012\""));
    }

    /** J23: a user not registered for bill pay is sent to the bank's registration page; once registered there, bill pay comes up. */
    @Test
    public void anUnregisteredUserRegistersFromBillPay() throws Exception {
        // For an unregistered customer, bill pay's start-up finishes the screen and starts the
        // registration screen.
        alice.registered = false;
        ActivityController<BillPayActivity> billPay = openBillPay();
        assertTrue(billPay.get().isFinishing());
        ActivityController<BillPayRegistrationActivity> registration = next(billPay.get(), BillPayRegistrationActivity.class);
        WebView web = fragment(registration.get(), BillPayRegistrationFragment.class).webView;
        // The shadow WebView only records the URL it was told to load, so the page is fetched here
        // directly.
        String page = shadowOf(web).getLastLoadedUrl();
        // The browser's part: the page is shown with the session's headers, and its form sent with the terms agreed to.
        HttpURLConnection form = (HttpURLConnection) new URL(page).openConnection();
        // The headers the app passed along with the URL carry the session, so the server accepts
        // the request.
        shadowOf(web).getLastAdditionalHttpHeaders().forEach(form::setRequestProperty);
        // The hidden token is cut out with a regex over the whole body; (?s) lets the match span
        // lines, and with no match replaceFirst gives the body back unchanged.
        String token = new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replaceFirst("(?s).*name=\"token\" value=\"([^\"]+)\".*", "$1");
        HttpURLConnection submit = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed so the 303 and its Location header can be read.
        submit.setInstanceFollowRedirects(false);
        submit.setDoOutput(true);
        // The form is posted as URL-encoded fields carrying the token and the agreement.
        submit.getOutputStream().write(("token=" + token + "&agree=yes").getBytes(StandardCharsets.UTF_8));
        assertEquals(303, submit.getResponseCode());
        // The redirect target is resolved against the page URL and reported to the WebViewClient
        // as a started page; the registration screen reacts to it by starting bill pay.
        shadowOf(web).getWebViewClient().onPageStarted(web, new URL(new URL(page), submit.getHeaderField("Location")).toString(), null);

        assertTrue(alice.registered);
        // The registration screen starts bill pay again; its Intent carries the success flag.
        ActivityController<BillPayActivity> registered = startBillPay(shadowOf(registration.get()).getNextStartedActivity());
        assertTrue(registered.getIntent().getBooleanExtra("bill_pay_registration_success", false));
        // startBillPay waits for either flag, so both are checked.
        assertTrue(registered.get().startupComplete && !registered.get().startupFailed);
    }

    /** J23: a user who has not accepted the bill-pay terms is shown them; accepting brings bill pay up. */
    @Test
    public void theBillPayTermsAreAcceptedFirst() throws Exception {
        alice.disclosureAccepted = false;
        ActivityController<BillPayActivity> billPay = openBillPay();
        ActivityController<BillPayDisclosuresActivity> terms = next(billPay.get(), BillPayDisclosuresActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        BillPayDisclosureFragment disclosure = fragment(terms.get(), BillPayDisclosureFragment.class);
        pump(() -> disclosure.viewModel.disclosure.getValue() != null);
        // The disclosure page is served by the local test server.
        assertEquals("http://127.0.0.1:8089/billpay/disclosure.html", shadowOf(disclosure.webView).getLastLoadedUrl());
        disclosure.requireView().findViewById(R.id.bill_pay_disclosure_accept).performClick();
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the Intent it took, since getNextStartedActivity removes
        // it from the queue.
        pump(() -> (started[0] = shadowOf(terms.get()).getNextStartedActivity()) != null);
        assertTrue(alice.disclosureAccepted);
        ActivityController<BillPayActivity> accepted = startBillPay(started[0]);
        assertTrue(accepted.get().startupComplete && !accepted.get().startupFailed);
    }

    /** J24: web bill pay opens signed on from the More page; its contacts button reaches the phone through the app's bridge, which asks for the permission and answers the page. */
    @Test
    public void theWebBillPayPageReachesThePhoneThroughTheBridge() throws Exception {
        // The web bill-pay entry is not on the bottom bar, so openMenuEntry finds it on the More
        // page.
        ActivityController<SSOBrowserActivity> browser = Robolectric.buildActivity(SSOBrowserActivity.class,
                AppStartTest.openMenuEntry("Pay Bills Online")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf(fragment(browser.get(), SSOBrowserFragment.class).webView);
        // The sign-on address is on the local server.
        assertEquals("http://127.0.0.1:8089/v1/fis/DI1234/sso", web.getLastLoadedUrl());
        // The browser's part: the sign-on, with the session's headers, leads to the page that calls the bridge.
        HttpURLConnection page = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        // The same session headers the WebView was given.
        web.getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page must list the payee and call the bridge, naming its callback.
        assertTrue(html, html.contains("Metro Water") && html.contains("ContactsReader.authorizeGetContacts('onContactsAuthorized')"));

        ((PayrailzWebViewConnect.ContactsReader) web.getJavascriptInterface("ContactsReader")).authorizeGetContacts("onContactsAuthorized");
        shadowOf(Looper.getMainLooper()).idle();
        // Without the contacts permission, the bridge asks for it.
        ShadowActivity.PermissionsRequest asked = shadowOf(browser.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // Robolectric shows no permission dialog, so the grant is made and its result delivered by
        // hand.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        browser.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The answer reaches the page as its callback evaluated with "authorized".
        assertEquals("onContactsAuthorized(\"authorized\")", web.getLastEvaluatedJavascript());
    }

    /** Confirms the payment on the Pay tab and waits for its confirmation screen, whose intent it gives. */
    private Intent confirmPayment(BillPayActivity billPay, BillPayDeliveryFragment pay) throws Exception {
        // Pay shows a confirmation dialog; its positive button sends the payment.
        pay.rootView.findViewById(R.id.bill_pay_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] confirmation = new Intent[1];
        // The confirmation screen starts only after the server's answer.
        pump(() -> (confirmation[0] = shadowOf(billPay).getNextStartedActivity()) != null);
        assertEquals(BillPayConfirmationActivity.class.getName(), confirmation[0].getComponent().getClassName());
        return confirmation[0];
    }

    /** Taps the first payment on the Scheduled tab and opens its details. */
    private ActivityController<BillPayPaymentDetailsActivity> openScheduledPayment(BillPayActivity billPay, BillPayScheduledPaymentsFragment scheduled) throws Exception {
        // Rows exist only once row() has laid out the list.
        row(scheduled.list, 0).performClick();
        ActivityController<BillPayPaymentDetailsActivity> detailsScreen = next(billPay, BillPayPaymentDetailsActivity.class);
        // The details fragment's payment is set only after its load answers.
        pump(() -> fragment(detailsScreen.get(), BillPayPaymentDetailsFragment.class).payment != null);
        return detailsScreen;
    }

    /** Edit payment, from a payment's details. */
    private static ActivityController<BillPayEditPaymentActivity> editPayment(BillPayPaymentDetailsActivity details) {
        // The details screen's edit button starts the edit screen.
        fragment(details, BillPayPaymentDetailsFragment.class).rootView.findViewById(R.id.bill_pay_edit_payment_button).performClick();
        return next(details, BillPayEditPaymentActivity.class);
    }

    /**
     * Opens bill pay afresh, goes to the payee at the position, taps automatic payment, and waits
     * until the form has its rule view model and funding accounts.
     */
    private ActivityController<BillPayAutomaticPaymentActivity> openAutomaticPayment(int payee) throws Exception {
        ActivityController<BillPayPayeeOptionsActivity> optionsScreen = openPayeeOptions(openBillPay().get(), payee);
        fragment(optionsScreen.get(), BillPayPayeeOptionsFragment.class).rootView.findViewById(R.id.bill_pay_payee_option_autopay).performClick();
        ActivityController<BillPayAutomaticPaymentActivity> autoPay = next(optionsScreen.get(), BillPayAutomaticPaymentActivity.class);
        BillPayAutomaticPaymentFragment form = fragment(autoPay.get(), BillPayAutomaticPaymentFragment.class);
        pump(() -> form.paymentRuleViewModel != null && form.fundingAccounts != null);
        return autoPay;
    }

    /** Taps the payee at the position on the Payee tab and opens its options. */
    private ActivityController<BillPayPayeeOptionsActivity> openPayeeOptions(BillPayActivity billPay, int position) {
        // The payee rows are on the existing-payee list that payeeList finds.
        row(payeeList(billPay).list, position).performClick();
        return next(billPay, BillPayPayeeOptionsActivity.class);
    }

    /**
     * The existing-payee list is a child fragment of the Payee tab, which fragment() does not
     * search, so it is taken from the tab's child manager.
     */
    private BillPayExistingPayeeFragment payeeList(BillPayActivity billPay) {
        return (BillPayExistingPayeeFragment) fragment(billPay, BillPayPayeeFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.bill_pay_existing_payee_fragment);
    }

    /**
     * The first payee with exactly this name; none found fails the test with an AssertionError.
     */
    private BillPayDesk.Payee payee(String name) {
        return alice.payees.values().stream().filter(p -> p.name.equals(name)).findFirst().orElseThrow(AssertionError::new);
    }

    /** The screen the activity started last, of the given type, built as the system builds it. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes the Intent off the queue, so a later call sees the one after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start, post-create and resume with that Intent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The row at the position, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        // A phone-sized layout binds only the rows that fit in 1920 pixels, unlike the 20000-pixel
        // layout of AppStartTest.tapListEntry; a position outside them has no view holder and the
        // next line throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens bill pay as its menu entry does and runs its start-up requests until the tabs are up. */
    private ActivityController<BillPayActivity> openBillPay() throws Exception {
        // The label must match a bottom-bar or More page entry, or the Intent is null.
        return startBillPay(AppStartTest.openMenuEntry("Bill Pay"));
    }

    private ActivityController<BillPayActivity> startBillPay(Intent intent) throws Exception {
        // Each screen is recorded before pumping, so @After stops it even when start-up fails or
        // the wait runs out.
        ActivityController<BillPayActivity> billPay = Robolectric.buildActivity(BillPayActivity.class, intent).setup();
        billPayScreens.add(billPay);
        // Start-up ends in one of the two flags; tests read which.
        pump(() -> billPay.get().startupComplete || billPay.get().startupFailed);
        return billPay;
    }

    /** Taps the row at the position in the picker that is showing. */
    private void pick(int position) {
        // The picker is the most recent dialog; its list is found among its views.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        // Tapping through the shadow runs the list's item click listener.
        shadowOf(list).performItemClick(position);
    }

    /**
     * Depth-first over the view tree, checking the view itself first; gives the first match in
     * that order, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only the activity's top-level fragments are searched, not child fragments; no match fails
     * the test.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity.getClass().getSimpleName());
    }

    /** Runs the requests the screens started (bill pay's start-up too) and delivers their answers, until done. */
    private void pump(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of about 50 ms each; when done never holds the loop just ends, and
        // the caller's next assertion reports it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Intent started;
            // Robolectric only queues started services; each is taken off the queue and run here,
            // and classes other than these two are dropped.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                String service = started.getComponent().getClassName();
                if (NetworkService.class.getName().equals(service)) {
                    // A new service instance is built for each queued command.
                    Robolectric.buildService(NetworkService.class, started).create().startCommand(0, 1);
                } else if (BillPayStartupService.class.getName().equals(service)) {
                    Robolectric.buildService(BillPayStartupService.class, started).create().startCommand(0, 1);
                }
            }
            // The sleep gives work off the main thread time to get the server's answers; idle then
            // runs what was posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** J18: a payee's unpaid eBill offers its amounts on the Pay tab; the minimum due, picked, fills the amount and is paid for the bill. */
    @Test
    public void aPresetEBillAmountIsPaid() throws Exception {
        BillPayActivity billPay = openBillPay().get();
        BillPayDeliveryFragment pay = fragment(billPay, BillPayDeliveryFragment.class);
        // Waits for both the funding account and the unpaid-bills banner, so the bill's amounts
        // are known before the payee is picked.
        pump(() -> pay.selectedAccount != null && pay.unpaidBillsBanner.getVisibility() == View.VISIBLE);
        pay.toRow.performClick();
        // The first payee is the one with the unpaid eBill.
        pick(0);
        pump(() -> pay.dateValueView.getText().length() > 0);
        pay.amountRow.performClick();
        // The amount picker offers the bill's amounts; its first row fills "25.00", paid as 2_500.
        pick(0);
        assertEquals("25.00", pay.amountEntry.getText().toString());
        confirmPayment(billPay, pay);
        // The desk's first eBill is the bill paid here.
        BillPayDesk.EBill bill = alice.eBills.values().iterator().next();
        assertEquals("PAID", bill.status);
        assertTrue(alice.payments.values().stream().anyMatch(p -> bill.id.equals(p.billId) && p.amount == 2_500));
    }
}
