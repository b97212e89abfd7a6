package app.feature

import com.banking.bankinglibrary.fingerprint.FingerPrintState

/**
 * One biometric step's outcome: the cipher output (Base64 data and IV) on enrolment, the clear
 * value on login, the state, a message for the user and the prompt's error code (-1 for none).
 */
class FingerPrintResult(
    @JvmField var encryptedData: String? = null,
    @JvmField var iv: String? = null,
    @JvmField var decryptedData: String? = null,
    @JvmField var state: FingerPrintState = FingerPrintState.SYSTEM_ERROR,
    @JvmField var message: String? = null,
    @JvmField var errorCode: Int = -1
)
