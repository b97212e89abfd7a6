package com.banking.bankinglibrary.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.activities.CameraActivity;
import com.alvetec.rdcframework.activities.DepositSubmitActivity;
import com.alvetec.rdcframework.activities.RegistrationActivity;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.views.ItemPagerViews;
import com.banking.bankinglibrary.activities.RDCCheckDepositActivity;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import app.deposit.DepositFragment;
import threading.AppExecutors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import server.BankServer;
import session.SessionManager;

/** J28: the deposit kit from RDCCheckDepositActivity: several checks, each captured front and back with its amount, submitted, accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall phone, so that the kit's whole list lays out at once
public class DepositKitTest {
    private final BankServer server = BankServer.withSampleData();
    private final Application app = RuntimeEnvironment.getApplication();
    private DepositFragment kit;

    @Before
    public void startServerAndLogIn() throws Exception {
        server.start(8089);
        server.rdcRegistered.add("100001");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CheckDepositTest.signIn(app, "alice", "Secret123");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        SessionManager.getInstance().clear();
        // The kit's open deposits live in its database for the whole process; each test starts without one.
        if (DepositModel.getInstance() != null) AppExecutors.getInstance().diskIO.submit(DepositModel.getInstance().database::clearAllTables).get();
    }

    @Test
    public void threeChecksWithBothSidesAndAmountsAreAccepted() throws Exception {
        openKit();
        capture(page(0).scanButton, Color.LTGRAY, true);
        enterAmount(0, "125.00");
        kit.actionsHolder.addItemButton.performClick();
        capture(null, Color.GRAY, true);
        enterAmount(1, "40.50");
        kit.actionsHolder.addItemButton.performClick();
        capture(null, Color.GRAY, true);
        enterAmount(2, "10.00");
        pump(() -> kit.actionsHolder.submitButton.isEnabled());

        kit.actionsHolder.submitButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DepositSubmitActivity submit = Robolectric.buildActivity(DepositSubmitActivity.class, started(DepositSubmitActivity.class)).setup().get();
        pump(() -> submit.doneButton.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.rdc_submitted), submit.statusText.getText().toString());
        List<BankServer.Deposit> checks = server.deposits.get("100001");
        assertEquals(3, checks.size());
        assertEquals(12500, checks.get(0).amount);
        assertEquals(4050, checks.get(1).amount);
        assertEquals(1000, checks.get(2).amount);
        for (BankServer.Deposit check : checks) {
            assertEquals("1000011", check.accountId);
            assertEquals("ACCEPTED", check.status);
            assertFalse(check.frontImage.isEmpty());
            assertFalse(check.backImage.isEmpty());
        }
    }

    @Test
    public void aCheckWithoutItsBackOrATotalAboveTheLimitIsNotSubmitted() throws Exception {
        openKit();
        capture(page(0).scanButton, Color.LTGRAY, false);
        enterAmount(0, "6000.00");
        pump(() -> app.getString(R.string.rdc_image_back_image_reqd).equals(page(0).detailText.getText().toString()));
        assertFalse(kit.actionsHolder.submitButton.isEnabled());

        capture(page(0).backScanButton, Color.LTGRAY, true);
        pump(() -> kit.actionsHolder.submitButton.isEnabled());
        kit.actionsHolder.submitButton.performClick();
        TextView refusal = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.rdc_deposit_limit_exceeded), refusal.getText().toString());
        assertTrue(server.deposits.isEmpty());
    }

    /** A customer not yet registered is shown the kit's terms as the kit opens; once they are accepted, the kit takes a check. */
    @Test
    public void aCustomerNotYetRegisteredAcceptsTheTermsAndDeposits() throws Exception {
        server.rdcRegistered.remove("100001");
        DepositFragment.registrationPrompted = false; // the kit prompts once in a process
        RDCCheckDepositActivity screen = Robolectric.buildActivity(RDCCheckDepositActivity.class).setup().get();
        RegistrationActivity terms = Robolectric.buildActivity(RegistrationActivity.class, started(RegistrationActivity.class)).setup().get();
        pump(() -> terms.bottomBar.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.rdc_deposit_terms), shadowOf(terms.content).getLastLoadDataWithBaseURL().data);
        terms.bottomBar.getChildAt(0).performClick();
        pump(terms::isFinishing);
        assertTrue(server.rdcRegistered.contains("100001"));

        kit = fragment(screen);
        kit.accountHolder.spinner.setSelection(1);
        pump(() -> kit.itemPagerHolder != null && page(0) != null && page(0).scanButton.isEnabled());
        capture(page(0).scanButton, Color.LTGRAY, true);
    }

    /** The second check removed from its page, the first one is selected again: the items read Item 1 of 1. */
    @Test
    public void aRemovedSecondCheckLeavesTheFirstSelected() throws Exception {
        openKit();
        capture(page(0).scanButton, Color.LTGRAY, true);
        enterAmount(0, "25.00");
        kit.actionsHolder.addItemButton.performClick();
        capture(null, Color.GRAY, true);
        enterAmount(1, "7.00");
        page(1).removeButton.performClick();
        pump(() -> kit.viewModel.getItems().getValue().size() == 1);
        assertEquals(0, (int) kit.viewModel.getSelectedIndex().getValue());
        assertEquals("Item 1 of 1", kit.viewModel.itemsHeader.getValue());
    }

    /** The kit's deposit screen, once the deposit accounts are loaded and the first one is picked. */
    private void openKit() throws Exception {
        RDCCheckDepositActivity screen = Robolectric.buildActivity(RDCCheckDepositActivity.class).setup().get();
        pump(() -> fragment(screen) != null && fragment(screen).accountHolder != null
                && DepositModel.getInstance().registrationStatus == DepositModel.RDCRegistrationStatus.REGISTERED);
        kit = fragment(screen);
        kit.accountHolder.spinner.setSelection(1);
        pump(() -> kit.itemPagerHolder != null && page(0) != null && page(0).scanButton.isEnabled());
    }

    /**
     * Opens the capture screen (by the button, or as the kit did itself), takes the front, keeps it
     * on its preview, and in auto mode takes the back: the camera hands in each picture as a bitmap.
     */
    private void capture(View button, int colour, boolean withBack) throws Exception {
        if (button != null) button.performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started(CameraActivity.class)).setup().get();
        pump(() -> camera.depositItem != null);
        if (camera.imageSide == DepositModel.RDCImageSide.FRONT) {
            // Back from the instructions, the alignment guide grows in over the camera, then fades away.
            shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertFalse(camera.findViewById(R.id.textAlign).isShown());
            camera.cameraPreview.pictureCallback.onPictureTaken(jpeg(colour), camera.cameraPreview.camera);
            pump(() -> camera.acceptButton.hasOnClickListeners() && camera.previewToolbar.isShown());
            // Use picture and Retake stand on the screen, as a phone shows them, before the front is accepted.
            for (View control : new View[] {camera.acceptButton, camera.deleteButton}) {
                int[] at = new int[2];
                control.getLocationOnScreen(at);
                assertTrue(control.getHeight() > 0 && at[1] >= 0 && at[1] + control.getHeight() <= app.getResources().getDisplayMetrics().heightPixels);
            }
            camera.acceptButton.performClick();
        }
        if (withBack) {
            camera.cameraPreview.pictureCallback.onPictureTaken(jpeg(colour), camera.cameraPreview.camera);
            pump(camera::isFinishing);
            assertTrue(camera.isFinishing());
            // The kit's list shows the check with both sides before the user goes on.
            long check = camera.depositItem.timestamp;
            pump(() -> kit.viewModel.getItems().getValue().stream().anyMatch(i -> i.timestamp == check && i.hasScanSize()));
        }
    }

    /** The next screen of this kind that was started; the capture screens' instruction pages are passed over. */
    private Intent started(Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        pump(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(screen.getName())) return (next[0] = i) != null;
            }
            return false;
        });
        assertTrue("no " + screen.getSimpleName(), next[0] != null);
        return next[0];
    }

    /** Swipes the item pager to the item's page (the kit's list redraw stops its own scroll there), then types the amount. */
    private void enterAmount(int index, String amount) throws Exception {
        kit.itemPagerHolder.pager.smoothScrollToPosition(index);
        pump(() -> page(index) != null && kit.viewModel.getSelectedIndex().getValue() == index);
        page(index).amountEdit.setText(amount);
        page(index).amountEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private ItemPagerViews page(int index) {
        return (ItemPagerViews) kit.itemPagerHolder.pager.findViewHolderForAdapterPosition(index);
    }

    /** A check side as the camera hands it in: a picture of the given colour, a check's shape; small, as Robolectric writes PNGs uncompressed and a stored image must fit the 2 MB cursor window. */
    private static byte[] jpeg(int colour) {
        Bitmap picture = Bitmap.createBitmap(800, 360, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static DepositFragment fragment(RDCCheckDepositActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DepositFragment) return (DepositFragment) f;
        }
        return null;
    }

    private void pump(BooleanSupplier done) throws InterruptedException {
        pump(app, done);
    }

    /** Runs the screens' requests and background work, a frame at a time so that the lists lay out, until done. */
    static void pump(Application app, BooleanSupplier done) throws InterruptedException {
        CheckDepositTest.pump(app, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }
}
