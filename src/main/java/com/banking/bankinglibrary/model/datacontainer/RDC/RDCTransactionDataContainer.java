/*
 * Holds the deposit history list as it was received. The list is null until it is assigned, and
 * the getter returns that same list.
 */
package com.banking.bankinglibrary.model.datacontainer.RDC;

import java.util.List;

/** The customer's deposit history (RDCTransactionRequest). */
public class RDCTransactionDataContainer {

    public List<RemoteDepositTransaction> remoteDepositTransactionsList;

    public List<RemoteDepositTransaction> getRemoteDepositTransactionsList() {
        return remoteDepositTransactionsList;
    }
}
