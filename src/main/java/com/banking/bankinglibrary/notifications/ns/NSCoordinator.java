/*
 * Coordinates the customer's notification-service destinations through one shared instance. Each
 * requested operation becomes a task, a DeleteDestinationTask for DELETE and a SyncDestinationTask
 * for any other, recorded in pending and run one after another on a single-thread executor. Tasks
 * write what they read from the server into destinationCache and resultCache, which the find
 * methods search, and NotifyTask delivers an operation's outcome to the listeners on the main
 * thread. stop cancels the pending tasks but keeps the coordinator; shutdown also ends the
 * executor and drops the instance.
 */
package com.banking.bankinglibrary.notifications.ns;

import android.os.AsyncTask;

import com.banking.bankinglibrary.activities.fragment.MultiTaskRunnable;
import com.banking.bankinglibrary.notifications.ns.event.NSErrorEvent;
import com.banking.bankinglibrary.notifications.ns.exception.NSProcessException;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import fcm.FcmHelper;

/**
 * Runs the push destination operations of the signed-in customer one at a time, keeps the last
 * error of each operation and the destinations known locally, and tells its listeners how each
 * operation ended.
 */
public final class NSCoordinator {

    /** The destination operations listeners are told about. */
    public enum NSEnum {
        /**
         * DELETE removes a given destination; CREATE, UPDATE and EXISTING all sync this device's
         * destination and differ only inside the sync task.
         */
        CREATE, UPDATE, DELETE, EXISTING
    }

    public static NSCoordinator instance;

    /**
     * At most one error per operation; queuing the same operation again clears its entry.
     */
    public final Map<NSEnum, NSErrorEvent> errors = new ConcurrentHashMap<>();
    public final List<NSCoordinatorListener> listeners = new CopyOnWriteArrayList<>();
    public final Set<NSDestinationTask> pending = ConcurrentHashMap.newKeySet();
    /**
     * One worker thread, so queued operations run strictly in submission order, never side by
     * side.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Written by the sync task after each list call; while still null, every find method returns
     * null.
     */
    public DestinationList destinationCache;
    public NSDestinationList resultCache;

    public static synchronized NSCoordinator getInstance() {
        if (instance == null) {
            instance = new NSCoordinator();
        }
        return instance;
    }

    /** The device's push token, which the server knows this device's destination by. */
    public static String getToken() {
        return FcmHelper.getSavedToken();
    }

    /**
     * Both return the same saved token as getToken.
     */
    public static String getDeviceToken() {
        return getToken();
    }

    public static String getDestinationToken() {
        return getToken();
    }

    public static String getPlatform() {
        // Compared with Destination.platform by findDestination.
        return "ANDROID";
    }

    public static void deletePushDestination(String destinationId) {
        getInstance().addOperationForDestination(NSEnum.DELETE, destinationId);
    }

    public void addListener(NSCoordinatorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NSCoordinatorListener listener) {
        listeners.remove(listener);
    }

    /** Queues the operation: a deletion of the given destination, or a sync of this device's one. */
    public void addOperationForDestination(NSEnum operation, String destinationId) {
        errors.remove(operation);
        // destinationId is used only for DELETE; other operations ignore it.
        NSDestinationTask task = operation == NSEnum.DELETE ? new DeleteDestinationTask(destinationId, this)
                : new SyncDestinationTask(operation, this);
        pending.add(task);
        executor.execute(new MultiTaskRunnable(1, new PendingTask(task), task));
    }

    public Destination findDestination(String platform, String token) throws NSProcessException {
        if (destinationCache != null) {
            for (Destination destination : destinationCache.destinations) {
                // Needs both platform and token to match; a null argument matches nothing.
                if (platform != null && platform.equals(destination.platform) && token != null && token.equals(destination.contactInfo)) {
                    return destination;
                }
            }
        }
        return null;
    }

    public Destination findGcmDestination(String token) throws NSProcessException {
        if (destinationCache != null) {
            for (Destination destination : destinationCache.destinations) {
                // Only PUSH destinations are considered, whatever their platform.
                if (destination.protocol == Destination.Protocol.PUSH && token != null && token.equals(destination.contactInfo)) {
                    return destination;
                }
            }
        }
        return null;
    }

    public Destination getDestination(String destinationId, String token) {
        if (destinationCache != null) {
            for (Destination destination : destinationCache.destinations) {
                if (destinationId != null && destinationId.equals(destination.contactId)
                        && (token == null || token.equals(destination.contactInfo))) {
                    return destination;
                }
            }
        }
        return null;
    }

    /** Stops the operations under way; the coordinator stays usable. */
    public static synchronized void stop() {
        if (instance != null) {
            for (NSDestinationTask task : instance.pending) {
                // Each task is cancelled through its own method; the executor keeps running, so
                // new operations still start.
                task.cancelPending();
            }
            instance.pending.clear();
        }
    }

    /** Stops everything and lets the next getInstance() start afresh. */
    public static synchronized void shutdown() {
        stop();
        if (instance != null) {
            // Interrupts the running task, and listeners are dropped before the instance is
            // cleared.
            instance.executor.shutdownNow();
            instance.listeners.clear();
            instance = null;
        }
    }

    /** Marks a queued operation as done once its task has run. */
    public final class PendingTask {
        public final NSDestinationTask task;

        public PendingTask(NSDestinationTask task) {
            this.task = task;
        }

        public void finish() {
            // Touches the pending set of the coordinator that queued the task, not whichever
            // instance is current.
            pending.remove(task);
        }
    }

    /** Tells the listeners, on the main thread, how the given operation ended. */
    public static final class NotifyTask extends AsyncTask<NSEnum, Void, NSEnum> {
        public final boolean failed;

        public NotifyTask(boolean failed) {
            this.failed = failed;
        }

        @Override
        protected NSEnum doInBackground(NSEnum... operations) {
            // Passes the operation through unchanged; the only point is to move delivery to
            // onPostExecute on the main thread.
            return operations[0];
        }

        @Override
        protected void onPostExecute(NSEnum operation) {
            // Reads the current instance at delivery time, so after shutdown nobody is told and
            // after a restart the new instance's listeners are.
            NSCoordinator coordinator = instance;
            if (coordinator == null) {
                return;
            }
            for (NSCoordinatorListener listener : coordinator.listeners) {
                if (failed) {
                    listener.onFailure(operation);
                } else {
                    listener.onSuccess(operation);
                }
            }
        }
    }
}
