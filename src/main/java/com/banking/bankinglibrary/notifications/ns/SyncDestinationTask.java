package com.banking.bankinglibrary.notifications.ns;

import com.banking.bankinglibrary.notifications.ns.NSCoordinator.NSEnum;
import com.banking.bankinglibrary.notifications.ns.event.NSErrorEvent;
import com.banking.bankinglibrary.utils.Utils;

import app.core.PrefsStore;
import fcm.FcmHelper;
import result.NSResult;
import results.GetDestinationsResult;

/**
 * Finds, creates or updates this device's push destination (EXISTING, CREATE, UPDATE): reads the
 * customer's destinations, takes the one holding the device's token, otherwise points the stored
 * destination at the new token (UPDATE) or adds one, and reads the list again to learn its id,
 * which is kept as the device's destination id.
 */
public final class SyncDestinationTask extends NSDestinationTask {

    private static final int STATE_LISTED = 13;

    public final NSEnum operation;
    /** A create or update has been sent; the next list must hold the token. */
    public boolean sent;

    public SyncDestinationTask(NSEnum operation, NSCoordinator coordinator) {
        super(coordinator);
        this.operation = operation;
    }

    @Override
    public final NSEnum getOperation() {
        return operation;
    }

    @Override
    public final void prepare() {
        state = null == coordinatorRef.get() ? STATE_FINAL : STATE_RUNNING;
    }

    @Override
    public final synchronized void postEvent(NSErrorEvent event) {
        publishEvent(operation, event);
        state = STATE_FINAL;
        notifyAll();
    }

    @Override
    public final synchronized void postResult(NSResult result) {
        NSCoordinator coordinator = coordinatorRef.get();
        if (result instanceof GetDestinationsResult && null != coordinator) {
            coordinator.destinationCache = ((GetDestinationsResult) result).destinations;
            coordinator.resultCache = ((GetDestinationsResult) result).destinations;
            state = STATE_LISTED;
        } else {
            // created or updated: list again for the id
            state = STATE_RUNNING;
        }
        notifyAll();
    }

    @Override
    public final synchronized void performStep() {
        NSCoordinator coordinator = coordinatorRef.get();
        try {
            if (null == coordinator) {
                state = STATE_FINAL;
            } else if (STATE_RUNNING == state) {
                dispatch(buildGetRequest(getFiId(), getCustomerId()));
            } else if (STATE_LISTED == state) {
                String token = NSCoordinator.getToken();
                Destination found = coordinator.findGcmDestination(token);
                Destination stored = coordinator.getDestination(FcmHelper.getDestinationId(), null);
                if (null != found) {
                    PrefsStore prefs = FcmHelper.getPrefs();
                    if (null != prefs) {
                        prefs.writeString(FcmHelper.KEY_DEST_ID, found.contactId);
                        prefs.writeBoolean(FcmHelper.KEY_DESTINATION_NEW, false);
                    }
                    state = STATE_FINAL;
                } else if (sent) {
                    reportError(operation, NSEventEnum.GET_DESTINATIONS,
                            new IllegalStateException("No destination holds the device token"));
                    state = STATE_FINAL;
                } else if (NSEnum.UPDATE == operation && null != stored) {
                    sent = true;
                    stored.contactInfo = token;
                    dispatch(buildUpdateRequest(getFiId(), getCustomerId(), stored));
                } else {
                    sent = true;
                    dispatch(buildAddRequest(getFiId(), getCustomerId(), null));
                }
            } else {
                state = STATE_FINAL;
            }
        } catch (Exception ex) {
            Utils.logError();
            reportError(operation, NSEventEnum.GET_DESTINATIONS, ex);
            state = STATE_FINAL;
        }
        // wait for the answer of the request just sent
        if (STATE_FINAL != state && STATE_NOOP != state) {
            try {
                wait();
            } catch (InterruptedException e) {
                Utils.logDebug();
            }
        }
    }
}
