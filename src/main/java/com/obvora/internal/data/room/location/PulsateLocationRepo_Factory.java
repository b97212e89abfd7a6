/*
 * A javax.inject Provider that builds a PulsateLocationRepo from a DAO provider.
 */
package com.obvora.internal.data.room.location;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateLocationRepo_Factory implements Provider {
  // Queried on every get, so each repo receives whatever DAO the provider returns at that moment.
  private final Provider<PulsateLocationDao> mPulsateLocationDaoProvider;

  public PulsateLocationRepo_Factory(Provider<PulsateLocationDao> mPulsateLocationDaoProvider) {
    this.mPulsateLocationDaoProvider = mPulsateLocationDaoProvider;
  }

  // Creates a new repo on each call; any scoping or caching has to come from whatever wraps this
  // factory.
  @Override
  public PulsateLocationRepo get() {
    return newInstance(mPulsateLocationDaoProvider.get());
  }

  public static PulsateLocationRepo_Factory create(
      Provider<PulsateLocationDao> mPulsateLocationDaoProvider) {
    return new PulsateLocationRepo_Factory(mPulsateLocationDaoProvider);
  }

  // Builds a repo directly from an existing DAO, bypassing any provider.
  public static PulsateLocationRepo newInstance(PulsateLocationDao mPulsateLocationDao) {
    return new PulsateLocationRepo(mPulsateLocationDao);
  }
}
