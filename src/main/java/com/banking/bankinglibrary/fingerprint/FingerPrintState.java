package com.banking.bankinglibrary.fingerprint;

/**
 * Outcome of a biometric enrolment or login step. Screens switch on the ordinal, so the order is
 * fixed: 0 decryption failure, 4 authenticated, 5 cancelled, 6 error, 9 key invalidated, 12 server
 * error, 13 credentials deleted.
 */
public enum FingerPrintState {
    CRYPTO_ERROR,
    ENROLLMENT_SUCCESS,
    ENROLLMENT_ERROR,
    UNENROLLMENT_ERROR,
    AUTHENTICATION_SUCCESS,
    AUTHENTICATION_CANCELLED,
    AUTHENTICATION_ERROR,
    TIMEOUT_ERROR,
    SYSTEM_ERROR,
    AUTHENTICATION_KEY_INVALIDATED,
    ENCRYPTION_SUCCESS,
    AUTHENTICATION_FAILED,
    SERVER_ERROR,
    ALTERNATE_CREDENTIALS_DELETE
}
