/*
 * One shared instance performs biometric enrolment and login with an AES key kept in the Android
 * Keystore. A caller sets mode and listener, calls initCipher with the same mode, wraps the cipher
 * in a CryptoObject and passes it to authenticate. The prompt's callback then runs the cipher and
 * reports one FingerPrintResult to the listener. Because the key requires user authentication, the
 * cipher can be used only after the prompt succeeds.
 */
package app.feature

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.appcompat.widget.k_2
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.banking.bankinglibrary.utils.Utils
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Holds the keystore key that biometric login is bound to. mode 1 encrypts the current user key
 * (enrolment), mode 2 decrypts the stored value (login); the outcome goes to listener.
 */
class FingerPrintHelper private constructor() {
    interface Listener {
        fun onFingerPrintResult(fingerPrintResult: FingerPrintResult?)
    }

    /**
     * Every caller shares this one field, so results go to whichever listener was set last.
     */
    var listener: Listener? = null
    /**
     * This must match the mode given to initCipher: the callback chooses encrypt or decrypt from
     * this field, not from how the cipher was set up.
     */
    var mode = 0
    /**
     * initCipher replaces this on every call; reading it before the first call throws.
     */
    lateinit var cipher: Cipher
    /**
     * This is set while a prompt is shown, and cancelling it closes that prompt. Success and error
     * clear it, but a failed attempt does not, since the prompt stays open then.
     */
    var cancellationSignal: CancellationSignal? = null
    /**
     * The manager is looked up again on every read and is null where the service is unavailable.
     */
    val fingerprintManager: FingerprintManager?
        get() = ContextCompat.getSystemService(Utils.appContext, FingerprintManager::class.java)

    /**
     * Prepares the cipher for Cipher.ENCRYPT_MODE (1) or DECRYPT_MODE (2, with the enrolment IV).
     * A key invalidated by a new enrolment is deleted and reported; any other failure gives false.
     */
    fun initCipher(mode: Int, iv: ByteArray?): Boolean {
        return try {
            // A fresh Cipher is made on every call, so one already wrapped in an earlier
            // CryptoObject is left unchanged.
            cipher = Cipher.getInstance(TRANSFORMATION)
            if (mode == Cipher.ENCRYPT_MODE) {
                cipher.init(mode, getOrCreateKey())
            } else {
                // Decrypting needs the IV from the moment the value was encrypted; with any other
                // IV, CBC yields wrong plaintext or a padding error.
                cipher.init(mode, getOrCreateKey(), IvParameterSpec(iv))
            }
            true
        } catch (e: KeyPermanentlyInvalidatedException) {
            // Deleting the invalidated key lets the next getOrCreateKey make a new one, but any
            // value encrypted with the old key can no longer be decrypted.
            KeyStore.getInstance(KEYSTORE).apply { load(null) }.deleteEntry(KEY_NAME)
            listener?.onFingerPrintResult(
                FingerPrintResult(null, null, null, FingerPrintState.AUTHENTICATION_KEY_INVALIDATED, null, -1)
            )
            false
        } catch (e: Exception) {
            e.message
            Utils.debugLog()
            false
        }
    }

    /** Shows the system biometric prompt over the fragment, or over the activity when there is none. */
    fun authenticate(cryptoObject: BiometricPrompt.CryptoObject, context: Context?, fragment: Fragment?) {
        // A null context falls back to the app context for both the executor and the label; the
        // main executor runs the callbacks on the main thread.
        val executor = ContextCompat.getMainExecutor(context ?: Utils.appContext)
        val callback = PromptCallback()
        val prompt = if (fragment != null) {
            BiometricPrompt(fragment, executor, callback)
        } else {
            // Without a fragment, the context must be a FragmentActivity, or the cast fails.
            BiometricPrompt(context as FragmentActivity, executor, callback)
        }
        val label = BiometricUtils.getBiometricLabel(context ?: Utils.appContext)
        // Only strong biometrics are allowed for a crypto-bound prompt, and without the
        // device-credential option the prompt needs a negative button, given the system cancel
        // text.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(label)
            .setNegativeButtonText(Utils.appContext.getString(android.R.string.cancel))
            .setAllowedAuthenticators(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
        val signal = CancellationSignal()
        // Cancelling the stored signal closes this prompt.
        signal.setOnCancelListener { prompt.cancelAuthentication() }
        cancellationSignal = signal
        prompt.authenticate(promptInfo, cryptoObject)
    }

    private fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance(KEYSTORE)
        keyStore.load(null)
        // The same key serves every enrolment and login until it is deleted, which is what lets a
        // login decrypt the value encrypted at enrolment.
        val existing = keyStore.getKey(KEY_NAME, null)
        if (existing != null) {
            return existing as SecretKey
        }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
        // Block mode and padding must agree with TRANSFORMATION. Because the key is invalidated by
        // a new biometric enrolment, adding a fingerprint later makes initCipher report
        // AUTHENTICATION_KEY_INVALIDATED.
        generator.init(
            KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build()
        )
        return generator.generateKey()
    }

    private inner class PromptCallback : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            cancellationSignal = null
            // The cipher unlocked by the prompt is preferred; the one from the last initCipher
            // call is the fallback.
            val resultCipher = result.cryptoObject?.cipher ?: cipher
            val fingerPrintResult = try {
                if (mode == Cipher.ENCRYPT_MODE) {
                    // On enrolment the result carries the Base64 ciphertext of k_2.i0() and the IV
                    // the cipher chose; both are needed to decrypt it later.
                    val data = resultCipher.doFinal(k_2.i0().toByteArray(Charsets.UTF_8))
                    FingerPrintResult(
                        Base64.encodeToString(data, Base64.NO_WRAP),
                        Base64.encodeToString(resultCipher.iv, Base64.NO_WRAP),
                        null, FingerPrintState.ENCRYPTION_SUCCESS, null, -1
                    )
                } else {
                    // On login the Base64 value stored under the "fp_en" preference is decrypted
                    // and returned as UTF-8 text in the third field.
                    val data = resultCipher.doFinal(Base64.decode(app.util.PreferenceStore.getString("fp_en"), 0))
                    FingerPrintResult(null, null, String(data, Charsets.UTF_8), FingerPrintState.AUTHENTICATION_SUCCESS, null, -1)
                }
            } catch (e: Exception) {
                // Any cipher failure, such as bad padding from a mismatched IV or ciphertext,
                // becomes CRYPTO_ERROR carrying the exception message.
                FingerPrintResult(null, null, null, FingerPrintState.CRYPTO_ERROR, e.message, -1)
            }
            listener?.onFingerPrintResult(fingerPrintResult)
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            cancellationSignal = null
            // The negative button and cancellation by user or system count as cancelled; any other
            // code is an error, and the code is passed on.
            val state = if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
                errorCode == BiometricPrompt.ERROR_CANCELED) FingerPrintState.AUTHENTICATION_CANCELLED else FingerPrintState.AUTHENTICATION_ERROR
            listener?.onFingerPrintResult(FingerPrintResult(null, null, null, state, errString.toString(), errorCode))
        }

        /**
         * An unrecognised finger leaves the prompt open for another try, so the signal is kept and
         * the code is -1.
         */
        override fun onAuthenticationFailed() {
            listener?.onFingerPrintResult(
                FingerPrintResult(null, null, null, FingerPrintState.AUTHENTICATION_FAILED,
                    Utils.appContext.getString(R.string.fingerprint_not_recognized), -1)
            )
        }
    }

    companion object {
        private const val KEYSTORE = "AndroidKeyStore"
        private const val KEY_NAME = "fingerprint_login_key"
        private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
        private var instance: FingerPrintHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FingerPrintHelper {
            // Made lazily under the companion's lock, so concurrent first calls get one instance;
            // mode, listener and cipher are then shared by every caller.
            if (instance == null) {
                instance = FingerPrintHelper()
            }
            return instance!!
        }
    }
}
