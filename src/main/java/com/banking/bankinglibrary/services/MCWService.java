/*
 * Starts an ATM withdrawal from the MCWTransaction in the intent. It builds a fresh event bus and
 * an McwTransactionHandler around that bus, this service, the transaction and a new
 * StagedTransactionStore. It sets the session's mcwState to FETCH_AUTH_TOKEN, posts
 * AuthenticatingEvent and hands the handler a token exchange request carrying the transaction.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.banking.bankinglibrary.mcw.MCWServiceState;
import com.banking.bankinglibrary.mcw.MCWTransaction;
import com.banking.bankinglibrary.model.request.beans.OAuth2TokenExchangeInfoObj;

import app.core.StagedTransactionStore;
import bus.EventDispatcher;
import events.AuthenticatingEvent;
import interactor.CryptoBuyInteractor;
import mcw.McwTransactionHandler;
import session.SessionManager;

/**
 * Runs an ATM withdrawal (extra "mcwTransactionKey"): first the OAuth2 token exchange (request
 * 1070), then McwTransactionHandler starts the ATM interaction and reports the outcome.
 */
public class MCWService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MCWTransaction transaction = (MCWTransaction) intent.getSerializableExtra("mcwTransactionKey");
        EventDispatcher bus = new EventDispatcher();
        McwTransactionHandler handler = new McwTransactionHandler(bus, this, transaction, new StagedTransactionStore());
        // The state is set before the event is posted and the request is started.
        SessionManager.getInstance().mcwState = new CryptoBuyInteractor(null, MCWServiceState.FETCH_AUTH_TOKEN);
        bus.post(new AuthenticatingEvent());
        OAuth2TokenExchangeInfoObj tokenInfoObj = new OAuth2TokenExchangeInfoObj();
        // Type 1070 marks this request as the OAuth2 token exchange.
        tokenInfoObj.setRequestType(1070);
        tokenInfoObj.setTransaction(transaction);
        handler.startNetworkRequest(tokenInfoObj);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
