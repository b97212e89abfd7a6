/*
 * Maps a request status and optional server error data to an ErrorStatus whose container carries
 * the "Sorry" title resource and a message. Only SERVER_ERROR with data can end the session on a
 * 401 or carry the server's error code. Every other case dismisses with a fixed network text.
 */
package com.banking.bankinglibrary.components.errorhandler;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Turns a request's failure into the error to show: a 401 from the server ends the session, a
 * server error shows the server's message, a network failure the matching network text.
 */
public class ErrorStatusFactory {

    /**
     * Every status built here gets the AlertTitle_Sorry resource and no title text, so the dialog
     * shows the resource title.
     */
    public ErrorStatus create(ErrorStatus.Action action, String message) {
        ErrorStatusContainer container = new ErrorStatusContainer();
        container.titleResId = R.string.AlertTitle_Sorry;
        container.message = message;
        return new ErrorStatus(action, container);
    }

    public ErrorStatus createErrorStatus(NetworkEventListener.Status status, ErrorDataContainer error) {
        // SERVER_ERROR with null data skips this block and reaches the switch's default branch,
        // which shows the Network_Error text.
        if (status == NetworkEventListener.Status.SERVER_ERROR && error != null) {
            if (error.getHttpStatusCode() == 401) {
                // A 401 uses the server's message as it is; when that is null, the dialog shows an
                // empty message.
                return create(ErrorStatus.Action.SESSION_TIMEOUT, error.getErrorMessage());
            }
            // An empty or null server message becomes AlertMessage_BackendServerError. For
            // example, a 500 with no message shows that text, with the server's error code still
            // attached.
            ErrorStatus errorStatus = create(ErrorStatus.Action.DISMISS, TextUtils.isEmpty(error.getErrorMessage())
                    ? Utils.getString(R.string.AlertMessage_BackendServerError) : error.getErrorMessage());
            errorStatus.container.errorCode = error.getErrorCode();
            return errorStatus;
        }
        // The status must not be null, because switching on a null enum throws
        // NullPointerException.
        switch (status) {
            case NO_CONNECTION:
                return create(ErrorStatus.Action.DISMISS, Utils.getString(R.string.AlertMessage_NetworkErrorInternet));
            case SERVICE_UNAVAILABLE:
                return create(ErrorStatus.Action.DISMISS, Utils.getString(R.string.AlertMessage_ServiceUnavailable));
            // This branch covers every other status, including SERVER_ERROR without error data.
            default:
                return create(ErrorStatus.Action.DISMISS, Utils.getString(R.string.Network_Error));
        }
    }
}
