// Stands in for the quick balance (Apigee) connection module.
package com.banking.apigeeconnectionmodule.api;

import com.google.android.gms.wearable.DataMap;

/** Receives the watch's transaction map, or the error. */
public interface GetTransactionMapCallback {
    void onSuccess(DataMap dataMap);
    void onError(ApigeeConnection.ErrorType type);
}
