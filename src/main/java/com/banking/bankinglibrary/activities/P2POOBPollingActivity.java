/*
 * Polls the status of a payment's out-of-band check. Each poll sends a new status request through
 * NetworkService and registers this screen for its answer. An answer of 2016 schedules the next
 * poll five seconds later, and any other answer ends the screen with a result for the caller.
 * Polling runs only while the screen is resumed.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.request.beans.P2POOBStatusInfoObj;
import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;
import com.banking.bankinglibrary.services.NetworkService;

import session.SessionManager;

/**
 * Waits for the out-of-band check of a payment: asks its status every five seconds until it has
 * passed (RESULT_OK, oob_success_key true) or failed (oob_success_key false, OOB_SERVICE_ERROR);
 * the result goes to P2PActivity, which started P2POOBActivity.
 */
public class P2POOBPollingActivity extends IFSActivityController implements NetworkEventListener {
    public static final long POLL_INTERVAL_MS = 5000L;

    /**
     * Bound to the main looper, so poll and each rescheduling run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public P2POOBStatusInfoObj statusRequest;

    /**
     * Each poll builds a fresh request from the intent's payment and transaction ids;
     * statusRequest keeps the latest one so that onPause can unregister its listener.
     */
    public final Runnable poll = () -> {
        statusRequest = new P2POOBStatusInfoObj();
        statusRequest.setFICustomerId(SessionManager.getInstance().fiCustomerId);
        statusRequest.setPaymentId(getIntent().getStringExtra("oob_payment_id_key"));
        statusRequest.setTrnxId(getIntent().getStringExtra("trnxid_key"));
        SessionManager.getInstance().registerListener(statusRequest.getRequestId(), this);
        SessionManager.getInstance().addRequest(statusRequest, statusRequest.getRequestId());
        startService(new Intent(this, NetworkService.class).putExtra("requestId", statusRequest.getRequestId()));
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        TextView number = new TextView(this);
        number.setText(getIntent().getStringExtra("oob_phone_number_key"));
        number.setPadding(16, 16, 16, 16);
        layout.addView(number);
        setCustomContentView(layout);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first request goes out five seconds after the screen resumes, not at once.
        handler.postDelayed(poll, POLL_INTERVAL_MS);
    }

    @Override
    public final void onPause() {
        // Drops a pending poll and stops listening for the request in flight, so no answer reaches
        // a paused screen; onResume starts the cycle again.
        handler.removeCallbacks(poll);
        if (statusRequest != null) {
            SessionManager.getInstance().unregisterListener(statusRequest.getRequestId());
        }
        super.onPause();
    }

    @Override
    public final void onNetworkEvent(Message message) {
        // 2016 (503): the check is still open, so the status is asked again later.
        if (message.arg1 == 2016) {
            handler.postDelayed(poll, POLL_INTERVAL_MS);
            return;
        }
        Intent result = new Intent();
        // The result code is RESULT_OK either way, so the caller reads success from
        // oob_success_key, which is true only for 2002. Example: 2002 gives true and no error
        // type; any other code, such as 2001, gives false plus OOB_SERVICE_ERROR.
        result.putExtra("oob_success_key", message.arg1 == 2002);
        result.putExtra("oob_payment_id_key", getIntent().getStringExtra("oob_payment_id_key"));
        result.putExtra("trnxid_key", getIntent().getStringExtra("trnxid_key"));
        result.putExtra("state_handle_key", getIntent().getStringExtra("state_handle_key"));
        if (message.arg1 != 2002) {
            result.putExtra("oob_error_type_key", P2POOBErrorNotificationEnum.OOB_SERVICE_ERROR);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
