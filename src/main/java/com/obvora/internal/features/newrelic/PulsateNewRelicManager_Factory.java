/*
 * Builds PulsateNewRelicManager objects from two providers, one for the PulsateDataManager and one
 * for PulsateNewRelicUseCases. The constructor or create() stores the providers, and each get()
 * pulls a fresh value from both and hands them to newInstance, which calls the manager's
 * constructor. No result is kept, so repeated get() calls each produce a separate manager.
 */
package com.obvora.internal.features.newrelic;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases;

import javax.inject.Provider;
public final class PulsateNewRelicManager_Factory implements Provider {
  private final Provider<PulsateDataManager> mPulsateDataManagerProvider;

  private final Provider<PulsateNewRelicUseCases> mUseCasesProvider;

  public PulsateNewRelicManager_Factory(Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateNewRelicUseCases> mUseCasesProvider) {
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
    this.mUseCasesProvider = mUseCasesProvider;
  }

  @Override
  public PulsateNewRelicManager get() {
    // The data manager is requested before the use cases because arguments are evaluated left to
    // right; a provider that fails throws before any manager is built.
    return newInstance(mPulsateDataManagerProvider.get(), mUseCasesProvider.get());
  }

  public static PulsateNewRelicManager_Factory create(
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateNewRelicUseCases> mUseCasesProvider) {
    return new PulsateNewRelicManager_Factory(mPulsateDataManagerProvider, mUseCasesProvider);
  }

  public static PulsateNewRelicManager newInstance(PulsateDataManager mPulsateDataManager,
      PulsateNewRelicUseCases mUseCases) {
    return new PulsateNewRelicManager(mPulsateDataManager, mUseCases);
  }
}
