package com.banking.bankinglibrary.epoxylogin

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.biometric.BiometricManager
import app.util.PreferenceStore
import com.banking.bankinglibrary.R
import kotlinx.coroutines.z_2

/**
 * What the device offers for biometric login: fingerprint where it has a sensor, otherwise face
 * unlock. The type's name is the alternate-credential type sent to the server.
 */
object BiometricUtils {
    enum class BiometricType { FINGERPRINT, FACE }

    /** The enable-biometrics offer shown after login, kept so that a second one is not stacked. */
    @JvmField
    var fingerPrintAlertDialog: AlertDialog? = null

    /** True when this user logs in with biometrics. */
    @JvmStatic
    val biometricStatus: Boolean
        get() = "fingerprint_login" == PreferenceStore.getString(z_2.n(), null)

    @JvmStatic
    fun isFingerprintEnabledDevice(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)

    @JvmStatic
    fun hasFaceUnlock(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)

    @JvmStatic
    fun getBiometricType(context: Context): BiometricType =
        if (!isFingerprintEnabledDevice(context) && hasFaceUnlock(context)) BiometricType.FACE else BiometricType.FINGERPRINT

    @JvmStatic
    fun isFaceUnlock(context: Context?): Boolean =
        context != null && getBiometricType(context) == BiometricType.FACE

    /** A strong biometric is enrolled and usable. */
    @JvmStatic
    fun isBiometricAvailable(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS

    @JvmStatic
    fun isFaceUnlockAvailable(context: Context): Boolean = isFaceUnlock(context) && isBiometricAvailable(context)

    @JvmStatic
    fun getBiometricLabel(context: Context): String = context.getString(
        if (isFaceUnlock(context)) R.string.biometric_label_face else R.string.biometric_label_fingerprint
    )

    @JvmStatic
    fun getBiometricName(context: Context): String = getBiometricLabel(context)
}
