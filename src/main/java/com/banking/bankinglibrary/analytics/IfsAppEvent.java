package com.banking.bankinglibrary.analytics;

import java.util.Locale;

/**
 * The user actions reported to analytics as events.
 */
public enum IfsAppEvent {
    CALL,
    ESIGN_ACCEPTED,
    FACE_UNLOCK_ENABLE_SUCCESS,
    FINGER_PRINT_ENABLE_SUCCESS,
    FINGER_PRINT_LOGIN_SUCCESS,
    LOGOUT_FROM_ACTIONBAR,
    MAKE_TRANSFER,
    MOBILE_CASH_SUCCESS,
    RDC_DEPOSIT_CHECK,
    SCHEDULE_BILL_PAY,
    SCHEDULE_EBILL_PAY,
    TCPA_ACCEPTED,
    TRACK_ACCOUNT_PREFERENCES_TAP_EDIT,
    TRACK_EXPEDITED_ELECTRONIC_PAYMENT,
    TRACK_OVERNIGHT_CHECK_PAYMENT,
    USER_ACCESS_DISABLE,
    USER_ACCESS_ENABLE;

    /** The name sent to analytics, such as "face_unlock_enable_success". */
    public String getTrackingName() {
        return name().toLowerCase(Locale.US);
    }
}
