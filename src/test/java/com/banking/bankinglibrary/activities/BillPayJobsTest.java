package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.banking.bankinglibrary.activities.fragment.BillPayDeliveryFragment;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.bankinglibrary.services.BillPayStartupService;
import com.banking.bankinglibrary.services.NetworkService;
import java.time.LocalDate;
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
import server.BankServer;
import server.BillPayDesk;
import session.SessionManager;

/** J18-J24: bill pay from its menu entry after sign-in, against the bank server's bill-pay desk. */
@RunWith(RobolectricTestRunner.class)
public class BillPayJobsTest {
    private final BankServer server = BankServer.withSampleData();
    private final Application app = RuntimeEnvironment.getApplication();
    private BillPayDesk.Customer alice;

    @Before
    public void signIn() throws Exception {
        server.start(8089);
        CheckDepositTest.signIn(app, "alice", "Secret123");
        alice = BillPayDesk.of(server).customer(server.users.get("alice"));
    }

    @After
    public void stopServer() {
        SessionManager.getInstance().clear();
        server.stop();
    }

    /** J18: a payee, an amount and the first business date on the Pay tab; confirmed, the payment is scheduled. */
    @Test
    public void aBillIsPaidFromThePayTab() throws Exception {
        BillPayActivity billPay = openBillPay().get();
        BillPayDeliveryFragment pay = fragment(billPay, BillPayDeliveryFragment.class);
        pump(() -> pay.selectedAccount != null);
        assertEquals("1000011", pay.selectedAccount.getFundingAccId());

        pay.toRow.performClick();
        pick(1);
        pump(() -> pay.dateValueView.getText().length() > 0);
        pay.amountRow.performClick();
        for (char digit : "4250".toCharArray()) pay.amountEntry.append(String.valueOf(digit));
        pay.rootView.findViewById(com.banking.bankinglibrary.R.id.bill_pay_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] confirmation = new Intent[1];
        pump(() -> (confirmation[0] = shadowOf(billPay).getNextStartedActivity()) != null);
        assertEquals(BillPayConfirmationActivity.class.getName(), confirmation[0].getComponent().getClassName());
        BillPayDesk.Payment payment = alice.payments.values().iterator().next();
        assertEquals("Metro Water", alice.payees.get(payment.payeeId).name);
        assertEquals(4250, payment.amount);
        assertEquals("1000011", payment.fundingAccountId);
        assertTrue(!payment.date.isBefore(LocalDate.now()));
        assertEquals("SCHEDULED", payment.status);
    }

    /** Opens bill pay as its menu entry does and runs its start-up requests until the tabs are up. */
    private ActivityController<BillPayActivity> openBillPay() throws Exception {
        ActivityController<BillPayActivity> billPay = Robolectric.buildActivity(BillPayActivity.class).setup();
        pump(() -> billPay.get().startupComplete || billPay.get().startupFailed);
        return billPay;
    }

    /** Taps the row at the position in the picker that is showing. */
    private void pick(int position) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        shadowOf(list).performItemClick(position);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity.getClass().getSimpleName());
    }

    /** Runs the requests the screens started (bill pay's start-up too) and delivers their answers, until done. */
    private void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                String service = started.getComponent().getClassName();
                if (NetworkService.class.getName().equals(service)) {
                    Robolectric.buildService(NetworkService.class, started).create().startCommand(0, 1);
                } else if (BillPayStartupService.class.getName().equals(service)) {
                    Robolectric.buildService(BillPayStartupService.class, started).create().startCommand(0, 1);
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
