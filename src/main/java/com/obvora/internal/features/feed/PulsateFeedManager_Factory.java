/*
 * Builds PulsateFeedManager instances for dependency injection. The factory holds one Provider per
 * constructor argument. Each get() call asks every provider for a value and passes the six results
 * to newInstance, which calls the constructor. create() is the static way to build the factory,
 * and newInstance lets a caller that already holds the dependencies construct the manager without
 * providers.
 */
package com.obvora.internal.features.feed;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;
import com.obvora.internal.util.PulsateUtils;

import javax.inject.Provider;
/**
 * Implements javax.inject.Provider, so any code holding a Provider<PulsateFeedManager> can call
 * get() without knowing the six dependencies behind it.
 */
public final class PulsateFeedManager_Factory implements Provider<PulsateFeedManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<PulsateInboxManager> pulsateInboxManagerProvider;

  private final Provider<PulsateUtils> pulsateUtilsProvider;

  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  private final Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider;

  private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs; the
   * parameter order here matches create() and newInstance.
   */
  public PulsateFeedManager_Factory(Provider<Application> applicationProvider,
      Provider<PulsateInboxManager> pulsateInboxManagerProvider,
      Provider<PulsateUtils> pulsateUtilsProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    this.applicationProvider = applicationProvider;
    this.pulsateInboxManagerProvider = pulsateInboxManagerProvider;
    this.pulsateUtilsProvider = pulsateUtilsProvider;
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    this.pulsateSettingsUseCasesProvider = pulsateSettingsUseCasesProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
  }

  @Override
  public PulsateFeedManager get() {
    // Each call constructs a new manager and asks all six providers again, left to right. Whether
    // the dependencies are shared between calls rests on those providers, not on this factory.
    return newInstance(applicationProvider.get(), pulsateInboxManagerProvider.get(), pulsateUtilsProvider.get(), pulsateDataManagerProvider.get(), pulsateSettingsUseCasesProvider.get(), pulsateUserUseCasesProvider.get());
  }

  public static PulsateFeedManager_Factory create(
      Provider<Application> applicationProvider,
      Provider<PulsateInboxManager> pulsateInboxManagerProvider,
      Provider<PulsateUtils> pulsateUtilsProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    return new PulsateFeedManager_Factory(applicationProvider, pulsateInboxManagerProvider, pulsateUtilsProvider, pulsateDataManagerProvider, pulsateSettingsUseCasesProvider, pulsateUserUseCasesProvider);
  }

  public static PulsateFeedManager newInstance(Application application,
      PulsateInboxManager pulsateInboxManager, PulsateUtils pulsateUtils,
      PulsateDataManager pulsateDataManager, PulsateSettingsUseCases pulsateSettingsUseCases,
      PulsateUserUseCases pulsateUserUseCases) {
    return new PulsateFeedManager(application, pulsateInboxManager, pulsateUtils, pulsateDataManager, pulsateSettingsUseCases, pulsateUserUseCases);
  }
}
