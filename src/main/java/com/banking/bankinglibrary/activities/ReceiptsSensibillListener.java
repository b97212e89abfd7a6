package com.banking.bankinglibrary.activities;

import com.getsensibill.core.SDKInitializeListener;
import com.getsensibill.core.SensibillSDK;
import com.getsensibill.core.TransactionDataObserver;

/**
 * Once the Sensibill SDK is initialised, registers the transaction observer and starts the SDK.
 */
public final class ReceiptsSensibillListener implements SDKInitializeListener {
  public final ReceiptsActivity activity;

  public final String apiKey;

  public ReceiptsSensibillListener(ReceiptsActivity activity, String apiKey) {
    this.activity = activity;
    this.apiKey = apiKey;
  }

  @Override
  public final void onInitializationFailed() {
    ok.a_2.a.a("Failed to start Sensibill SDK");
  }

  @Override
  public final void onInitialized() {
    ok.a_2.b_2 logger = ok.a_2.a;
    logger.a("Sensibill SDK initialised");
    SensibillSDK sdk = SensibillSDK.INSTANCE;
    // The observer is registered even when no API key is given.
    sdk.addTransactionDataObserver(TransactionDataObserver.Companion.fromLambda(
        new ReceiptsActivity$setUpTransactionObserver$1(activity)));
    // A null key means the SDK is never started.
    if (apiKey != null) {
      logger.a("Starting SDK...");
      sdk.start(apiKey, new ReceiptsSensibillStartListener(activity));
    }
  }
}
