/*
 * Supplies PulsateBeaconRepo instances for dependency injection. Each get call takes a DAO from
 * the wrapped provider and passes it to newInstance, which builds a new repository. create only
 * wraps a provider and builds nothing.
 */
package com.obvora.internal.data.room.beacon;

public final class PulsateBeaconRepo_Factory implements javax.inject.Provider<PulsateBeaconRepo> {
  private final javax.inject.Provider<PulsateBeaconDao> mPulsateBeaconDaoProvider;

  public PulsateBeaconRepo_Factory(javax.inject.Provider<PulsateBeaconDao> mPulsateBeaconDaoProvider) {
    this.mPulsateBeaconDaoProvider = mPulsateBeaconDaoProvider;
  }

  @Override
  public PulsateBeaconRepo get() {
    // Whether repeated calls share one DAO depends on the scope of the wrapped provider.
    return newInstance(mPulsateBeaconDaoProvider.get());
  }

  public static PulsateBeaconRepo_Factory create(
      javax.inject.Provider<PulsateBeaconDao> mPulsateBeaconDaoProvider) {
    return new PulsateBeaconRepo_Factory(mPulsateBeaconDaoProvider);
  }

  public static PulsateBeaconRepo newInstance(PulsateBeaconDao mPulsateBeaconDao) {
    return new PulsateBeaconRepo(mPulsateBeaconDao);
  }
}
