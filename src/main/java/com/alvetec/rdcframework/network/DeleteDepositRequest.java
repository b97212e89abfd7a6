/*
 * Runnable that posts the account token and the deposit id to the delete endpoint. Any failure, a
 * refusal from the service included, is only logged under RDCFramework and the answer is
 * discarded, so callers learn nothing of the outcome.
 */
package com.alvetec.rdcframework.network;

import android.util.Log;

import deposit.DepositInfo;

import org.json.JSONObject;

/**
 * Asks the deposit service to delete a past deposit of the account.
 */
public final class DeleteDepositRequest implements Runnable {
    public final DepositInfo depositInfo;
    public final long depositId;

    public DeleteDepositRequest(DepositInfo depositInfo, long depositId) {
        this.depositInfo = depositInfo;
        this.depositId = depositId;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            body.put("token", depositInfo == null ? null : depositInfo.token);
            body.put("depositId", depositId);
            ConnectionMonitor.getInstance().post("/rdc/deposit/delete", body);
        } catch (Exception e) {
            Log.w("RDCFramework", e.toString());
        }
    }
}
