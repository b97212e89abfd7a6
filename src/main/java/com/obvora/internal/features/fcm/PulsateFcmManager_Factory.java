/*
 * Supplies PulsateFcmManager objects built from a PulsateDataManager and a PulsateUserUseCases.
 * Each dependency sits behind a provider that is resolved only when get is called, so every get
 * builds a new manager.
 */
package com.obvora.internal.features.fcm;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
public final class PulsateFcmManager_Factory implements Provider {
  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

  public PulsateFcmManager_Factory(Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
  }

  @Override
  public PulsateFcmManager get() {
    // The data manager is resolved before the user use cases, which matches the constructor's
    // parameter order.
    return newInstance(pulsateDataManagerProvider.get(), pulsateUserUseCasesProvider.get());
  }

  /**
   * Only stores the providers; neither one is queried until get runs.
   */
  public static PulsateFcmManager_Factory create(
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    return new PulsateFcmManager_Factory(pulsateDataManagerProvider, pulsateUserUseCasesProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers entirely.
   */
  public static PulsateFcmManager newInstance(PulsateDataManager pulsateDataManager,
      PulsateUserUseCases pulsateUserUseCases) {
    return new PulsateFcmManager(pulsateDataManager, pulsateUserUseCases);
  }
}
