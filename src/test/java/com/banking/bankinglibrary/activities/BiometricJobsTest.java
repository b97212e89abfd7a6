package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.view.KeyEvent;
import android.widget.TextView;
import biometric.BiometricFragment;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;
import com.banking.bankinglibrary.activities.fragment.FingerprintLoginFragment;
import com.banking.bankinglibrary.activities.fragment.LoginFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheetDialogFragment;
import com.banking.bankinglibrary.deposit.CheckDepositTest;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import server.BankServer;
import server.LoginDesk;
import session.SessionManager;

/**
 * J03, J04, J09: biometric login and saved users, from the app's start. The phone's sensor is
 * Robolectric's biometric prompt, driven as a finger on the sensor would; its key store is {@link DeviceKeyStore}.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricJobsTest {
    private final BankServer server = BankServer.withSampleData();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServerAndEnrolAFinger() throws Exception {
        server.start(8089);
        DeviceKeyStore.install();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // a fresh start of the app: no offer of an earlier test's screen (never destroyed here) is showing
        BiometricUtils.fingerPrintAlertDialog = null;
    }

    @After
    public void stopServer() {
        SessionManager.getInstance().clear();
        server.stop();
    }

    /** J04: the accounts screen offers biometric login; a touch of the sensor enrols the device at the bank, and turning it off removes it there. */
    @Test
    public void theOfferAfterSignInEnrolsTheDeviceAndTheSwitchTurnsItOff() throws Exception {
        FingerPrintSettingsFragment settings = enrol();
        LoginDesk.AlternateCredential credential = server.login.alternateCredentials.get(0);
        assertEquals(server.users.get("alice"), credential.user);
        assertEquals("FINGERPRINT", credential.type);
        theSwitchIsOnAndTurnsItOff(settings);
    }

    /** J03, J04: once enrolled, the login screen opens on the biometric page, which prompts; a touch of the sensor signs the user in, whose biometric settings show it on and turn it off. */
    @Test
    public void anEnrolledUserSignsInWithATouchOfTheSensorAndTheSwitchTurnsItOff() throws Exception {
        LoginActivity login = enrolAndStartAgain();
        assertEquals(1, login.loginPager.getCurrentItem());
        assertNotNull(TransfersJobsTest.fragment(login, FingerprintLoginFragment.class));
        aTouchSignsAliceIn(login);
        theSwitchIsOnAndTurnsItOff(TransfersJobsTest.fragment(Robolectric.buildActivity(FingerPrintSettingsActivity.class).setup().get(), FingerPrintSettingsFragment.class));
    }

    /** The biometric settings show the signed-in user's login on; tapping the switch and confirming removes the credential at the bank. */
    private void theSwitchIsOnAndTurnsItOff(FingerPrintSettingsFragment settings) throws Exception {
        assertTrue(settings.fingerprintSwitch.isChecked());
        settings.fingerprintSwitch.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CheckDepositTest.pump(app, () -> server.login.alternateCredentials.isEmpty());
        assertTrue(server.login.alternateCredentials.isEmpty());
        assertFalse(settings.fingerprintSwitch.isChecked());
    }

    /** J03 on the multi-user (epoxy) login screen: its biometric page, beside the username page, prompts an enrolled user; a touch signs in. */
    @Test
    public void anEnrolledUserSignsInFromTheMultiUserLoginsBiometricPage() throws Exception {
        server.multiUser = true;
        LoginActivity login = enrolAndStartAgain();
        assertNotNull(TransfersJobsTest.fragment(login, BiometricFragment.class));
        aTouchSignsAliceIn(login);
    }

    /** Alice enrols; the app is closed (what the accounts screen asked of the system goes with it) and started again. */
    private LoginActivity enrolAndStartAgain() throws Exception {
        enrol();
        SessionManager.getInstance().clear();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return AppStartTest.openLoginScreen(app);
    }

    /** A touch of the sensor on the biometric page's prompt signs alice in: the accounts screen opens on her session. */
    private void aTouchSignsAliceIn(LoginActivity login) throws Exception {
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Intent[] next = new Intent[1];
        CheckDepositTest.pump(app, () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(AccountDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(server.users.get("alice"), server.sessions.get(SessionManager.getInstance().accessToken));
    }

    /** J09: a consumer and a business user remembered on one device are offered on the login screen; the one chosen fills the user id and signs in. */
    @Test
    public void twoRememberedUsersAreOfferedAndTheChosenOneSignsIn() throws Exception {
        server.multiUser = true;
        BankServer.User carl = server.addUser(new BankServer.User("carl", "Carl1234", "100008", "Carl", "Cole"));
        carl.segmentId = "BUSINESS";
        carl.signInStep = "BUSINESS";
        signInRemembered("alice", "Secret123");
        signInRemembered("carl", "Carl1234");
        LoginActivity login = AppStartTest.openLoginScreen(app);
        ChooseUserBottomSheetDialogFragment chooser = (ChooseUserBottomSheetDialogFragment) login.getSupportFragmentManager()
                .findFragmentByTag("ChooseUserBottomSheetDialogFragment");
        assertEquals("alice", ((TextView) chooser.requireView().findViewById(R.id.retail_user)).getText().toString());
        assertEquals("carl", ((TextView) chooser.requireView().findViewById(R.id.business_user)).getText().toString());
        chooser.requireView().findViewById(R.id.business_user).performClick();
        LoginFragment form = TransfersJobsTest.fragment(login, LoginFragment.class);
        assertEquals("carl", form.userIdField.getUnmaskedText());
        ((TextView) login.findViewById(R.id.Edt_Password)).setText("Carl1234");
        login.findViewById(R.id.Btn_Login).performClick();
        Intent[] next = new Intent[1];
        CheckDepositTest.pump(app, () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(AccountDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(carl, server.sessions.get(SessionManager.getInstance().accessToken));
    }

    /** From the app's start: types the user and password with "remember me" on, presses Enter, and signs out once the accounts open. */
    private void signInRemembered(String user, String password) throws Exception {
        LoginActivity login = AppStartTest.openLoginScreen(app);
        ((TextView) login.findViewById(R.id.Edt_UserId)).setText(user);
        ((android.widget.Checkable) login.findViewById(R.id.login_save_userid_switch)).setChecked(true);
        TextView passwordField = login.findViewById(R.id.Edt_Password);
        passwordField.setText(password);
        passwordField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent[] next = new Intent[1];
        CheckDepositTest.pump(app, () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(AccountDetailActivity.class.getName(), next[0].getComponent().getClassName());
        SessionManager.getInstance().clear();
    }

    /** Signs alice in, accepts the accounts screen's offer of biometric login and touches the sensor; gives the settings page. */
    private FingerPrintSettingsFragment enrol() throws Exception {
        LoginActivity login = AppStartTest.openLoginScreen(app);
        ((TextView) login.findViewById(R.id.Edt_UserId)).setText("alice");
        ((TextView) login.findViewById(R.id.Edt_Password)).setText("Secret123");
        login.findViewById(R.id.Btn_Login).performClick();
        Intent[] next = new Intent[1];
        CheckDepositTest.pump(app, () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        // the accounts screen the sign-in opens (not laid out) offers biometric login once its accounts are in
        AccountDetailActivity accounts = Robolectric.buildActivity(AccountDetailActivity.class, next[0]).create().start().postCreate(null).resume().get();
        for (int i = 0; i < 5 && (BiometricUtils.fingerPrintAlertDialog == null || !BiometricUtils.fingerPrintAlertDialog.isShowing()); i++) {
            CheckDepositTest.pump(app, () -> BiometricUtils.fingerPrintAlertDialog != null && BiometricUtils.fingerPrintAlertDialog.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        BiometricUtils.fingerPrintAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent offer = shadowOf(accounts).getNextStartedActivity();
        assertEquals(FingerPrintSettingsActivity.class.getName(), offer.getComponent().getClassName());
        FingerPrintSettingsActivity screen = Robolectric.buildActivity(FingerPrintSettingsActivity.class, offer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(app.getString(R.string.logout_keyword)), ServicesJobsTest.toolbarActions(screen, R.id.app_header_logout));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        CheckDepositTest.pump(app, () -> !server.login.alternateCredentials.isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null
                && ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString().endsWith("login is on."));
        return TransfersJobsTest.fragment(screen, FingerPrintSettingsFragment.class);
    }

    /** The phone's key store (AndroidKeyStore), which the host lacks: AES keys kept in memory under their alias. */
    public static final class DeviceKeyStore extends Provider {
        static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

        public DeviceKeyStore() {
            super("AndroidKeyStore", "1.0", "the phone's key store");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        static void install() {
            if (!(Security.getProvider("AndroidKeyStore") instanceof DeviceKeyStore)) {
                Security.removeProvider("AndroidKeyStore");
                Security.addProvider(new DeviceKeyStore());
            }
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override protected void engineInit(SecureRandom random) {}
            @Override protected void engineInit(int keySize, SecureRandom random) {}
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }
            @Override protected SecretKey engineGenerateKey() {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Store extends KeyStoreSpi {
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {}
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) {}
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) {}
            @Override public void engineLoad(InputStream stream, char[] password) {}
        }
    }
}
