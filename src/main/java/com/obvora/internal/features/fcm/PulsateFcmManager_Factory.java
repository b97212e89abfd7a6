package com.obvora.internal.features.fcm;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import mf.a_2;

/**
 * Each get() asks both providers again and builds a new manager, and nothing is cached here.
 */
public final class PulsateFcmManager_Factory implements a_2 {
  private final a_2<PulsateDataManager> pulsateDataManagerProvider;

  private final a_2<PulsateUserUseCases> pulsateUserUseCasesProvider;

  public PulsateFcmManager_Factory(a_2<PulsateDataManager> pulsateDataManagerProvider,
      a_2<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
  }

  @Override
  public PulsateFcmManager get() {
    // The data manager is fetched before the user use cases, which matches the constructor's
    // parameter order.
    return newInstance(pulsateDataManagerProvider.get(), pulsateUserUseCasesProvider.get());
  }

  /**
   * The parameter order must match the constructor order, data manager first and then user use
   * cases.
   */
  public static PulsateFcmManager_Factory create(
      a_2<PulsateDataManager> pulsateDataManagerProvider,
      a_2<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    return new PulsateFcmManager_Factory(pulsateDataManagerProvider, pulsateUserUseCasesProvider);
  }

  /**
   * Builds the manager directly from ready instances, with no providers involved.
   */
  public static PulsateFcmManager newInstance(PulsateDataManager pulsateDataManager,
      PulsateUserUseCases pulsateUserUseCases) {
    return new PulsateFcmManager(pulsateDataManager, pulsateUserUseCases);
  }
}
