/*
 * Supplies PulsateAnalyticsManager through a javax.inject Provider. get() resolves
 * PulsateAnalyticsUseCases from the stored provider and hands it to the static newInstance.
 * create() only stores that provider, so nothing is resolved until get() runs.
 */
package com.obvora.internal.features.analytics;

import com.obvora.internal.features.analytics.domain.use_case.PulsateAnalyticsUseCases;

import javax.inject.Provider;
public final class PulsateAnalyticsManager_Factory implements Provider {
  private final Provider<PulsateAnalyticsUseCases> mUseCasesProvider;

  public PulsateAnalyticsManager_Factory(Provider<PulsateAnalyticsUseCases> mUseCasesProvider) {
    this.mUseCasesProvider = mUseCasesProvider;
  }

  @Override
  public PulsateAnalyticsManager get() {
    return newInstance(mUseCasesProvider.get());
  }

  public static PulsateAnalyticsManager_Factory create(
      Provider<PulsateAnalyticsUseCases> mUseCasesProvider) {
    return new PulsateAnalyticsManager_Factory(mUseCasesProvider);
  }

  /**
   * Static so callers that already hold use cases can build a manager without a Provider. Each
   * call returns a distinct instance.
   */
  public static PulsateAnalyticsManager newInstance(PulsateAnalyticsUseCases mUseCases) {
    return new PulsateAnalyticsManager(mUseCases);
  }
}
