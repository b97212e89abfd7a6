/*
 * Base class for notification-destination operations that run as a small state machine on a worker
 * thread. run() calls prepare() to pick the first state, then repeats performStep() until the
 * state is STATE_FINAL or STATE_NOOP. Subclass steps send messages through dispatch(), and the
 * replies come back through the EventListener callbacks, which move the state on. Errors are
 * stored per operation in the coordinator's errors map and announced to listeners with a
 * NotifyTask; when the loop ends with no stored error for getOperation(), a success NotifyTask is
 * started instead.
 */
package com.banking.bankinglibrary.notifications.ns;

import android.os.AsyncTask;

import base.ClearableRequest;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator.NSEnum;
import com.banking.bankinglibrary.notifications.ns.event.NSErrorEvent;
import com.banking.bankinglibrary.notifications.ns.exception.NSProcessException;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import message.CreateDestinationMessage;
import message.GetDestinationsMessage;
import message.UpdateDestinationMessage;

import app.request.EventListener;

import session.SessionManager;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.HashMap;

public abstract class NSDestinationTask implements Runnable, EventListener {

    /**
     * The constructor starts every task at STATE_NOOP, and run() stops on STATE_NOOP as well as
     * STATE_FINAL, so a task that prepare() leaves at STATE_NOOP performs no steps.
     */
    protected static final int STATE_NOOP = 0;
    /**
     * These are the intermediate steps: in DeleteDestinationTask, RUNNING sends the server delete
     * and SUCCESS, set by postResult, sends the tracking removal.
     */
    protected static final int STATE_RUNNING = 11;
    protected static final int STATE_SUCCESS = 12;
    protected static final int STATE_FINAL = 99;

    public String fiId;
    public String customerId;

    /**
     * Subclasses change it inside synchronized methods on this task, pairing wait() in performStep
     * with notifyAll() in the result callbacks.
     */
    public int state; // must be serialized using synchronized modifier
    /**
     * Held weakly so a pending task does not keep the coordinator alive; each use checks get() for
     * null and skips the coordinator work once it is gone.
     */
    public final WeakReference<NSCoordinator> coordinatorRef;
    public NSRequestDispatcher dispatcher = null;

    public NSDestinationTask(NSCoordinator coordinator) {
        coordinatorRef = new WeakReference<>(coordinator);
        state = STATE_NOOP;
    }

    /**
     * Builds the new dispatcher, cancels whatever the previous one still had pending, then records
     * and launches the new one, so this task tracks at most one dispatcher at a time.
     */
    public final void dispatch(ClearableRequest request) {
        NSRequestDispatcher reqDispatch = new NSRequestDispatcher(request, this);
        cancelPending();
        dispatcher = reqDispatch;
        reqDispatch.dispatch(request); // launch next async request
    }

    /**
     * Cached once the SessionManager supplies a value; while it stays null, each call retries the
     * lookup and throws NSProcessException with NO_CUSTOMER_ID, which DeleteDestinationTask
     * reports as a DELETE error.
     */
    public final String getCustomerId() throws NSProcessException {
        if (customerId == null) {
            SessionManager instance = SessionManager.getInstance();
            if (instance != null)
                customerId = instance.customerId;
            if (customerId == null)
                throw new NSProcessException(NSProcessException.ErrorEnum.NO_CUSTOMER_ID,
                        "Missing FI customer Id. Is data store loaded?");
        }
        return customerId;
    }

    /**
     * Resolved lazily from the fiid string resource and kept for later calls; it declares no
     * checked exception, unlike getCustomerId.
     */
    public final String getFiId() {
        if (fiId == null) {
            fiId = Utils.resolveValue(
                    Utils.getString(R.string.fiid));
        }
        return fiId;
    }

    public abstract NSEnum getOperation();

    /**
     * Formats the add path from fiId and customerId and signs headers over that path. It then
     * packs the coordinator's token and platform, tid and the platform-name resource into the
     * message, with this task as listener.
     */
    public final CreateDestinationMessage buildAddRequest(final String fiId,
                              final String customerId,
                              final String tid)
            throws SecureVaultException, UnknownHostException, GWSecurityException {
        // specify fiId and customerId query parameters
        final int i = R.string.add_notification_destination;
        String path = Utils.formatString(i, /*fiId=*/fiId, /*customerId=*/customerId);

        // headers
        HashMap<String, String> headers = RequestHeaders.buildSignedHeaders(1, path);

        String url = RequestHeaders.buildUrl(path);

        String token = NSCoordinator.getToken();

        String platform = NSCoordinator.getPlatform();

        CreateDestinationMessage request = new CreateDestinationMessage(url, headers, this,
                platform,
                token,
                tid, Utils.getString(R.string.ns_platform_string));

        return request;
    }

    /**
     * The message carries no body, so NSRequestDispatcher sends it with an empty payload.
     */
    public final GetDestinationsMessage buildGetRequest(final String fiId, final String customerId)
            throws SecureVaultException, UnknownHostException, GWSecurityException {
        // specify fiId and customerId query parameters
        final int resId = R.string.get_notification_destinations;
        String path = Utils.formatString(resId, /*fiId=*/fiId, /*customerId=*/customerId);

        // headers
        HashMap<String, String> headers = RequestHeaders.buildSignedHeaders(2, path);
        String url = RequestHeaders.buildUrl(path);

        return new GetDestinationsMessage(url, headers, this);
    }

    public final UpdateDestinationMessage buildUpdateRequest(String fiId,
                                               String customerId,
                                               Destination destination)
            throws SecureVaultException, UnknownHostException, GWSecurityException {
        // specify fiId and customerId query parameters
        final int resId = R.string.update_notification_destination;
        String path = Utils.formatString(resId, /*fiId=*/fiId, /*customerId=*/customerId);

        // headers
        HashMap<String, String> headers = RequestHeaders.buildSignedHeaders(4, path);
        String url = RequestHeaders.buildUrl(path);

        return new UpdateDestinationMessage(url, headers, this, destination);
    }

    /**
     * A reported error also suppresses the success notification at the end of run(), since that
     * check looks up the same errors entry.
     */
    public final void reportError(NSEnum operation, NSEventEnum cause, Exception error) {
        NSErrorEvent event = new NSErrorEvent(cause, error);
        publishEvent(operation, event);
    }

    /**
     * With no coordinator the event is dropped. A NotifyTask built with true is started on the
     * thread pool only when listeners are registered.
     */
    public final void publishEvent(NSEnum operation, NSErrorEvent event) {
        NSCoordinator coordinator = coordinatorRef.get();
        if (coordinator != null) {
            coordinator.errors.put(operation, event);

            if (!coordinator.listeners.isEmpty()) {
                NSCoordinator.NotifyTask task = new NSCoordinator.NotifyTask(true);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, operation);
            }
        }
    }

    public abstract void performStep();

    public abstract void prepare();

    /**
     * Does nothing when no dispatcher is held; otherwise it cancels that dispatcher's pending
     * AsyncTasks and forgets it.
     */
    public final void cancelPending() {
        if (dispatcher != null) {
            Utils.logDebug();
            dispatcher.cancelPending();
            dispatcher = null;
        }
    }

    @Override // runnable
    public final void run() {
        // performStep() runs again after each wakeup until a callback or an error moves the state
        // to STATE_FINAL or STATE_NOOP.
        prepare();
        while (STATE_FINAL != state && state != STATE_NOOP) {
            performStep();
        }

        // if there is no pending error and something is waiting for result info
        NSCoordinator coordinator = coordinatorRef.get();
        // Success is announced only when no error is stored for this operation and someone is
        // listening; a NotifyTask built with false runs on the thread pool.
        if (coordinator != null) {
            NSEnum operation = getOperation();
            NSErrorEvent event = coordinator.errors.get(operation);
            if (event == null && !coordinator.listeners.isEmpty()) {
                NSCoordinator.NotifyTask task = new NSCoordinator.NotifyTask(false);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, operation);
            }
        }
    }
}
