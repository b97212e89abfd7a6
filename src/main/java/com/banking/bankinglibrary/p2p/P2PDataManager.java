/*
 * Sends batches of P2P requests through P2PService and routes each result by request type.
 * sendRequests must come first: it records each request and its arguments by type, registers this
 * object as listener under each request id and stores the queue in the session under
 * P2PService.dataKey. onNetworkEvent retries a lost connection or timeout once and abandons the
 * whole batch on any other failure. On success it starts the service again while the queue is not
 * empty and hands the result to the P2P screen's current child. With no child to receive a result,
 * isReload makes resume() refresh the fragment instead.
 */
package com.banking.bankinglibrary.p2p;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDirectory;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.services.P2PService;

import java.util.ArrayList;
import java.util.HashMap;

import session.SessionManager;

/**
 * Runs the person-to-person requests of the P2P screen in order (through P2PService) and hands
 * each result to the screen shown, or the error to the activity.
 */
public class P2PDataManager implements NetworkEventListener {
    /**
     * Request type codes; they key requests and arguments and come back as message.arg2 in
     * onNetworkEvent.
     */
    public static final int REQUEST_REGISTER = 1036;
    public static final int REQUEST_SEND_MONEY = 1037;
    public static final int REQUEST_FEE = 1038;
    public static final int REQUEST_CONTACTS = 1039;
    public static final int REQUEST_ACCOUNTS = 1040;
    public static final int REQUEST_CANCEL_PAYMENT = 1041;
    public static final int REQUEST_PAYMENTS = 1043;

    public final Context context;
    public final P2PActivity activity;
    /**
     * Set by callers; here it is only written out by saveState, like onHoldInOob.
     */
    public boolean clearOnExit;
    public boolean onHoldInOob;
    /**
     * Set when a result fails and cleared by the next sendRequests.
     */
    public boolean isError;
    /**
     * True when a success arrived with no child screen to take it; resume() consumes it.
     */
    public boolean isReload;
    /**
     * Retries used since the last success or sendRequests; one is allowed.
     */
    public int retryCount;
    /** The requests in flight by type, and the arguments each was made from. */
    private final HashMap<Integer, BaseInfoObj> requests = new HashMap<>();
    private final HashMap<Integer, Bundle> arguments = new HashMap<>();

    public P2PDataManager(Context context, P2PActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * The two arrays are paired by index, so requestArguments must be at least as long as
     * requestTypes. A type listed twice keeps only its last info and arguments in the maps, though
     * both infos are queued and registered.
     */
    public final void sendRequests(int[] requestTypes, Bundle[] requestArguments, boolean showLoading) {
        ArrayList<BaseInfoObj> queue = new ArrayList<>();
        for (int i = 0; i < requestTypes.length; i++) {
            BaseInfoObj info = P2PService.createInfoObj(requestTypes[i], requestArguments[i]);
            requests.put(requestTypes[i], info);
            arguments.put(requestTypes[i], requestArguments[i]);
            SessionManager.getInstance().registerListener(info.getRequestId(), this);
            queue.add(info);
        }
        // A new batch starts with no error and a fresh retry allowance.
        isError = false;
        retryCount = 0;
        SessionManager.getInstance().putDataContainer(P2PService.dataKey, queue);
        context.startService(new Intent(context, P2PService.class));
    }

    @Override
    public final void onNetworkEvent(Message message) {
        // arg2 is the request type, the key of both maps. A type not recorded here gives a null
        // info, which skips the retry and the unregister.
        int requestType = message.arg2;
        BaseInfoObj info = requests.get(requestType);
        // A lost connection or a timeout sends the same request once more before it counts as an error.
        if ((message.arg1 == 2004 || message.arg1 == 2009) && info != null && retryCount < 1) {
            // Example: a first timeout (2009) puts the request back with retryCount 1. A second
            // timeout on it finds retryCount not below 1 and takes the error path.
            retryCount++;
            ArrayList<BaseInfoObj> queue = queue();
            // Index 0 puts the failed request ahead of those still queued.
            queue.add(0, info);
            SessionManager.getInstance().putDataContainer(P2PService.dataKey, queue);
            context.startService(new Intent(context, P2PService.class));
            return;
        }
        // From here the request is finished whatever its status, so it stops listening.
        requests.remove(requestType);
        if (info != null) {
            SessionManager.getInstance().unregisterListener(info.getRequestId());
        }
        P2PFragment p2pFragment = activity.getP2PFragment();
        // Any status but 2002 fails the whole batch: every remaining listener is removed and the
        // session queue dropped, so the pending requests are abandoned.
        if (message.arg1 != 2002) {
            isError = true;
            for (BaseInfoObj queued : requests.values()) {
                SessionManager.getInstance().unregisterListener(queued.getRequestId());
            }
            requests.clear();
            SessionManager.getInstance().removeData(P2PService.dataKey);
            if (p2pFragment != null) {
                p2pFragment.dismissCurrentDialog();
            }
            // The error shown is the one the session stored for this request type.
            activity.showError(SessionManager.getInstance().getError(requestType));
            return;
        }
        // A success restores the retry allowance for the next request.
        retryCount = 0;
        // The loading dialog is dismissed only when the queue is empty; otherwise the service is
        // started again for the next request.
        if (queue().isEmpty()) {
            if (p2pFragment != null) {
                p2pFragment.dismissCurrentDialog();
            }
        } else {
            context.startService(new Intent(context, P2PService.class));
        }
        BankingBaseFragment child = p2pFragment != null ? p2pFragment.getCurrentChild() : null;
        if (child != null) {
            // remove both hands the child the Bundle the request was made from and forgets it. It
            // is null for a type that was never sent.
            child.onActionResult(requestType, arguments.remove(requestType));
        } else {
            // The screen is gone (the activity was away); it starts over when the activity resumes.
            isReload = true;
        }
    }

    @SuppressWarnings("unchecked")
    private ArrayList<BaseInfoObj> queue() {
        Object queue = SessionManager.getInstance().getDataContainer(P2PService.dataKey);
        // A missing container reads as an empty queue. The cast assumes only BaseInfoObj lists are
        // stored under dataKey.
        return queue != null ? (ArrayList<BaseInfoObj>) queue : new ArrayList<>();
    }

    /**
     * Meant for the activity's resume: a pending reload rebuilds the fragment once and clears the
     * flag.
     */
    public final void resume() {
        if (isReload) {
            isReload = false;
            activity.refreshFragment();
        }
    }

    public final void saveState(Bundle outState) {
        // Only the flags and retry count are saved; the maps of requests in flight are not.
        outState.putInt("p2p_datamanager_retry_count", retryCount);
        outState.putBoolean("p2p_datamanager_is_error", isError);
        outState.putBoolean("p2p_datamanager_is_reload", isReload);
        outState.putBoolean("p2p_datamanager_do_clear_on_exit", clearOnExit);
        outState.putBoolean("p2p_datamanager_on_hold_in_oob", onHoldInOob);
    }

    /** Drops the user's P2P data from the session. */
    public final void clearData() {
        // Each container is keyed by its class name, and the pending queue goes with them. The
        // requests map and registered listeners are left as they are.
        SessionManager session = SessionManager.getInstance();
        session.removeData(P2PService.dataKey);
        session.removeData(P2PUserDataContainer.class.getName());
        session.removeData(P2PContactDirectory.class.getName());
        session.removeData(P2PAccountDataContainer.class.getName());
        session.removeData(P2PTransferSpeed.class.getName());
        session.removeData(P2PFIDataContainer.class.getName());
        session.removeData(P2PPaymentsDataContainer.class.getName());
    }
}
