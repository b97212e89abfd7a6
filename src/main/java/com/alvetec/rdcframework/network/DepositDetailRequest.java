/*
 * Runnable that posts the token with the deposit id and status to the detail endpoint and hands
 * the parsed answer to the callback. Network errors, refusals and JSON errors all go to onFailure
 * instead, and both callback methods run on whatever thread runs this task.
 */
package com.alvetec.rdcframework.network;

import com.alvetec.rdcframework.model.DepositModel;

import deposit.DepositInfo;

import org.json.JSONObject;

/**
 * Asks the deposit service for the document of a past deposit; the answer holds its "URL".
 */
public final class DepositDetailRequest implements Runnable {
    public final long depositId;
    public final String depositStatus;
    public final ConnectionMonitor.JsonCallback callback;

    public DepositDetailRequest(long depositId, String depositStatus, ConnectionMonitor.JsonCallback callback) {
        this.depositId = depositId;
        this.depositStatus = depositStatus;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Read when the task runs, not when it is built, so the token is whatever the model
            // holds at that moment; a null info sends no token.
            DepositInfo info = DepositModel.getInstance().depositInfo.getValue();
            JSONObject body = new JSONObject();
            body.put("token", info == null ? null : info.token);
            body.put("depositId", depositId);
            body.put("depositStatus", depositStatus);
            callback.onResponse(ConnectionMonitor.getInstance().post("/rdc/deposit/detail", body));
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
