/*
 * Builds PulsateManagerCoroutineHelper objects from two stored providers. Each get() asks both
 * providers for their current values and passes them to newInstance, so every call yields a new
 * helper, while whether the dependencies are shared is left to those providers. create() wraps two
 * providers in a new factory.
 */
package com.obvora.internal.pulsate;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;

import javax.inject.Provider;
/**
 * Builds a PulsateManagerCoroutineHelper from the data manager and the private session manager.
 */
public final class PulsateManagerCoroutineHelper_Factory implements Provider {
  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  private final Provider<PulsateSessionManagerPrivate> pulsateSessionManagerPrivateProvider;

  public PulsateManagerCoroutineHelper_Factory(Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateSessionManagerPrivate> pulsateSessionManagerPrivateProvider) {
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    this.pulsateSessionManagerPrivateProvider = pulsateSessionManagerPrivateProvider;
  }

  @Override
  public PulsateManagerCoroutineHelper get() {
    return newInstance(pulsateDataManagerProvider.get(), pulsateSessionManagerPrivateProvider.get());
  }

  public static PulsateManagerCoroutineHelper_Factory create(
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateSessionManagerPrivate> pulsateSessionManagerPrivateProvider) {
    return new PulsateManagerCoroutineHelper_Factory(pulsateDataManagerProvider, pulsateSessionManagerPrivateProvider);
  }

  /**
   * Builds a helper directly from ready dependencies, with no providers involved.
   */
  public static PulsateManagerCoroutineHelper newInstance(PulsateDataManager pulsateDataManager,
      PulsateSessionManagerPrivate pulsateSessionManagerPrivate) {
    return new PulsateManagerCoroutineHelper(pulsateDataManager, pulsateSessionManagerPrivate);
  }
}
