package com.banking.bankinglibrary.notifications.ns;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator.NSEnum;
import com.banking.bankinglibrary.notifications.ns.event.NSErrorEvent;
import com.banking.bankinglibrary.notifications.ns.exception.NSProcessException;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import message.DeleteDestinationMessage;
import message.RemoveTrackingMessage;

import result.NSResult;

import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * This is a multi-step task to delete a notification destination from the server and then from the
 * local cache. If either step fails, a NSErrorEvent is generated.
 */

public final class DeleteDestinationTask extends NSDestinationTask {

    public final String destinationId;

    public DeleteDestinationTask(String dest, NSCoordinator coordinator) {
        super(coordinator);
        destinationId = dest;
    }

    // *** EventListener ***

    @Override
    public final synchronized void postEvent(NSErrorEvent result) {
        result.toString();
        Utils.logDebug();
        publishEvent(NSEnum.DELETE, result); // notify coordinator
        // Record the error before changing state, so the final notification in run() sees it and
        // does not also report success.
        state = STATE_FINAL;
        // The task thread is blocked in wait() inside performStep(); without this notify it would
        // sleep until interrupted.
        notifyAll(); // wake up the waiting task thread
    }

    @Override
    public final synchronized void postResult(NSResult result) {
        result.toString();
        Utils.logDebug();
        if (result.event == NSEventEnum.DELETE_DESTINATION) {
            // delete destination from the local cache
            NSCoordinator nsCoord = coordinatorRef.get();
            if (nsCoord != null) {
                DestinationList cache = nsCoord.destinationCache;
                if (cache != null)
                    cache.removeDestination(destinationId);
                // Called only so that the shared instance exists before it is read from the static
                // field below.
                NSCoordinator.getInstance();
                NSCoordinator shared = NSCoordinator.instance;
                if (shared != null)
                    shared.resultCache = null;
            }
            // STATE_SUCCESS makes the next performStep() dispatch the remove-tracking step; any
            // other result ends the task.
            state = STATE_SUCCESS;
        } else {
            // Any result other than a delete, such as the remove-tracking result, ends the task.
            state = STATE_FINAL;
        }
        notifyAll(); // wake up the waiting task thread
    }

    // *** NSDestinationTask ***
    @Override
    public final NSEnum getOperation() {
        return NSEnum.DELETE;
    }

    @Override
    public final synchronized void performStep() {
        // each case should either end in a dispatch or use a mechanism to transition between steps.
        // otherwise it will result in state buffoonery
        switch (state) {
            // First step: build and send the server delete. The response comes back through
            // postResult or postEvent.
            case STATE_RUNNING:
                try {
                    DeleteDestinationMessage request = buildDeleteRequest(getFiId(), getCustomerId(), destinationId);
                    dispatch(request);
                } catch (SecureVaultException | UnknownHostException | GWSecurityException
                        | NSProcessException ex) {
                    // exception thrown when generating the request. report to coordinator.
                    Utils.logError();
                    // The error is published before the state goes final, so run() does not
                    // publish a success notification as well.
                    reportError(NSEnum.DELETE, NSEventEnum.DELETE_DESTINATION, ex);
                    state = STATE_FINAL;
                }
                break;
            // Second step, reached only after the server delete succeeded and the local cache was
            // updated.
            case STATE_SUCCESS:
                // next. remove tracking
                dispatch(new RemoveTrackingMessage(this));
                break;
            default:
                // unrecognized state.
                state = STATE_FINAL;
        }
        // if not complete and not paused, give up operation slot by waiting for notification
        if (STATE_FINAL != state && STATE_NOOP != state) {
            try {
                wait();
            } catch (InterruptedException e) {
                Utils.logDebug();
            }
        }
    }

    @Override
    public final void prepare() {
        NSCoordinator coordinator = coordinatorRef.get();
        // With no coordinator or no destination id there is nothing to delete, so the task ends
        // without dispatching anything.
        if (coordinator == null || TextUtils.isEmpty(destinationId)) {
            // nothing to sync. Lost coordinator
            state = STATE_FINAL;
        } else {
            state = STATE_RUNNING;
        }
    }

    public final DeleteDestinationMessage buildDeleteRequest(final String fiId, final String customerId, final String destId)
            throws SecureVaultException, UnknownHostException, GWSecurityException {
        // specify destinationId query parameter
        final int resId = R.string.delete_notification_destination;
        // The path fills the resource pattern with fiId, customerId and destId, in that order. The
        // signed headers are computed over this path, so both must use the same string.
        String path = Utils.formatString(resId, /*fiId=*/fiId, /*customerId=*/customerId, destId);

        String url = RequestHeaders.buildUrl(path);
        // headers
        HashMap<String, String> headers = RequestHeaders.buildSignedHeaders(3, path);

        return new DeleteDestinationMessage(url, headers, this, destId);
    }

}
