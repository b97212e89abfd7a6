/*
 * Handles the result of Sensibill SDK initialization for the receipts screen: a failure is only
 * logged, while success sets up the activity's transaction observer and then starts the SDK with
 * the API key.
 */
package com.banking.bankinglibrary.activities;

import com.getsensibill.core.SDKInitializeListener;
import com.getsensibill.core.SensibillSDK;

public final class ReceiptsSensibillListener implements SDKInitializeListener {
  public final ReceiptsActivity activity;

  public final String apiKey;

  public ReceiptsSensibillListener(ReceiptsActivity activity, String apiKey) {
    this.activity = activity;
    this.apiKey = apiKey;
  }

  @Override
  public final void onInitializationFailed() {
    timber.log.Timber.d("Failed to start Sensibill SDK");
  }

  @Override
  public final void onInitialized() {
    timber.log.Timber.Forest logger = timber.log.Timber.Forest;
    logger.d("Sensibill SDK initialised");
    SensibillSDK sdk = SensibillSDK.INSTANCE;
    activity.setUpTransactionObserver();
    // A null key leaves the SDK initialized but not started, with the observer already set up
    // either way.
    if (apiKey != null) {
      logger.d("Starting SDK...");
      sdk.start(apiKey, new ReceiptsSdkListener(activity));
    }
  }
}
