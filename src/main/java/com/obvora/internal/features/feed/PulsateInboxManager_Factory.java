/*
 * Supplies PulsateInboxManager instances through four providers, one for each constructor
 * argument. get() resolves them all and hands them to newInstance, which calls the constructor
 * directly, while create() just wraps the providers in a new factory.
 */
package com.obvora.internal.features.feed;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
public final class PulsateInboxManager_Factory implements Provider<PulsateInboxManager> {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateDataManager> mPulsateDataManagerProvider;

  private final Provider<PulsateNewRelicManager> mPulsateNewRelicManagerProvider;

  private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  /**
   * Only keeps the providers; none is called here, so building the factory does not touch any
   * dependency.
   */
  public PulsateInboxManager_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateNewRelicManager> mPulsateNewRelicManagerProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
    this.mPulsateNewRelicManagerProvider = mPulsateNewRelicManagerProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
  }

  @Override
  public PulsateInboxManager get() {
    // Gives a fresh manager per call, with the four providers queried in argument order. Any
    // sharing of the application, the data manager or the other dependencies between calls comes
    // from those providers.
    return newInstance(mApplicationProvider.get(), mPulsateDataManagerProvider.get(), mPulsateNewRelicManagerProvider.get(), mPulsateUserUseCasesProvider.get());
  }

  public static PulsateInboxManager_Factory create(Provider<Application> mApplicationProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateNewRelicManager> mPulsateNewRelicManagerProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    return new PulsateInboxManager_Factory(mApplicationProvider, mPulsateDataManagerProvider, mPulsateNewRelicManagerProvider, mPulsateUserUseCasesProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build the manager directly, with no
   * providers involved.
   */
  public static PulsateInboxManager newInstance(Application mApplication,
      PulsateDataManager mPulsateDataManager, PulsateNewRelicManager mPulsateNewRelicManager,
      PulsateUserUseCases mPulsateUserUseCases) {
    return new PulsateInboxManager(mApplication, mPulsateDataManager, mPulsateNewRelicManager, mPulsateUserUseCases);
  }
}
