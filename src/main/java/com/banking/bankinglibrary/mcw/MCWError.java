package com.banking.bankinglibrary.mcw;

import com.banking.bankinglibrary.R;

/**
 * The ways an ATM withdrawal can fail, each with the texts shown and the actions offered. The
 * withdrawal screen's repeat action switches on the ordinal, so the order is fixed: unknown and
 * network errors retry, a rejected or unauthorised initiation starts over, a terminal mismatch
 * scans again.
 */
public enum MCWError {
    MCW_UNKNOWN_ERROR(R.string.AlertMessage_BackendServerError, true, true, true, false, false),
    MCW_INITIATE_BAD_REQUEST_ERROR(R.string.AlertMessage_BackendServerError, true, false, true, false, false),
    MCW_INTERACTION_NETWORK_ERROR(R.string.AlertMessage_NetworkErrorInternet, true, true, true, false, false),
    MCW_OAUTH2_NETWORK_ERROR(R.string.AlertMessage_NetworkErrorInternet, false, true, true, true, true),
    MCW_INITIATE_AUTH_ERROR(R.string.Network_Error, true, false, true, true, false),
    MCW_TID_MISMATCH(R.string.mcw_consult_atm_message, true, true, true, false, true);

    private final int errorMsgResId;
    private final boolean repeat;
    private final boolean save;
    private final boolean cancel;
    private final boolean logout;
    private final boolean resetsInteractionId;

    MCWError(int errorMsgResId, boolean repeat, boolean save, boolean cancel, boolean logout,
             boolean resetsInteractionId) {
        this.errorMsgResId = errorMsgResId;
        this.repeat = repeat;
        this.save = save;
        this.cancel = cancel;
        this.logout = logout;
        this.resetsInteractionId = resetsInteractionId;
    }

    public int getErrorTtlResId() {
        return R.string.AlertTitle_Sorry;
    }

    public int getErrorMsgResId() {
        return errorMsgResId;
    }

    public boolean showRepeat() {
        return repeat;
    }

    public boolean showSave() {
        return save;
    }

    public boolean showCancel() {
        return cancel;
    }

    public boolean showLogout() {
        return logout;
    }

    /** The ATM's interaction id read from its code can no longer be used. */
    public boolean resetsInteractionId() {
        return resetsInteractionId;
    }
}
