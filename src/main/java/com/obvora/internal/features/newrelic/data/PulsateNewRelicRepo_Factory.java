/*
 * Builds PulsateNewRelicRepo by calling its constructor directly, with a PulsateNewRelicAPI and a
 * PulsateNewRelicDao, instead of going through PulsateNewRelicModule. get() pulls one value from
 * each provider, the API first, and passes them to newInstance. Each get() creates a new repo.
 */
package com.obvora.internal.features.newrelic.data;

import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;

import javax.inject.Provider;
public final class PulsateNewRelicRepo_Factory implements Provider {
  private final Provider<PulsateNewRelicAPI> mPulsateNewRelicAPIProvider;

  private final Provider<PulsateNewRelicDao> mPulsateNewRelicDaoProvider;

  public PulsateNewRelicRepo_Factory(Provider<PulsateNewRelicAPI> mPulsateNewRelicAPIProvider,
      Provider<PulsateNewRelicDao> mPulsateNewRelicDaoProvider) {
    this.mPulsateNewRelicAPIProvider = mPulsateNewRelicAPIProvider;
    this.mPulsateNewRelicDaoProvider = mPulsateNewRelicDaoProvider;
  }

  @Override
  public PulsateNewRelicRepo get() {
    return newInstance(mPulsateNewRelicAPIProvider.get(), mPulsateNewRelicDaoProvider.get());
  }

  public static PulsateNewRelicRepo_Factory create(
      Provider<PulsateNewRelicAPI> mPulsateNewRelicAPIProvider,
      Provider<PulsateNewRelicDao> mPulsateNewRelicDaoProvider) {
    return new PulsateNewRelicRepo_Factory(mPulsateNewRelicAPIProvider, mPulsateNewRelicDaoProvider);
  }

  /**
   * Calls the constructor with no null check, unlike the module-based path, so whatever the
   * providers return is passed straight through.
   */
  public static PulsateNewRelicRepo newInstance(PulsateNewRelicAPI mPulsateNewRelicAPI,
      PulsateNewRelicDao mPulsateNewRelicDao) {
    return new PulsateNewRelicRepo(mPulsateNewRelicAPI, mPulsateNewRelicDao);
  }
}
