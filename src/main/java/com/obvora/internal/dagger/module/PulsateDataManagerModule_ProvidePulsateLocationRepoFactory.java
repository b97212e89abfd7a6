/*
 * Supplies a PulsateLocationRepo by chaining two steps: a PulsateLocationDao is taken from its
 * provider, then the module builds the repo around it. Failures from either step, including the
 * null check, propagate out of get().
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.location.PulsateLocationDao;
import com.obvora.internal.data.room.location.PulsateLocationRepo;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateLocationRepoFactory implements Provider<PulsateLocationRepo> {
  private final PulsateDataManagerModule module;

  /**
   * Consulted once per get() call and before the module method runs, so the DAO lookup always
   * precedes repo construction.
   */
  private final Provider<PulsateLocationDao> locationDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateLocationRepoFactory(
          PulsateDataManagerModule module, Provider<PulsateLocationDao> locationDaoProvider) {
    this.module = module;
    this.locationDaoProvider = locationDaoProvider;
  }

  @Override
  public PulsateLocationRepo get() {
    return providePulsateLocationRepo(module, locationDaoProvider.get());
  }

  /**
   * Stores the module and the DAO provider exactly as given; neither is checked for null here.
   */
  public static PulsateDataManagerModule_ProvidePulsateLocationRepoFactory create(
          PulsateDataManagerModule module, Provider<PulsateLocationDao> locationDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLocationRepoFactory(module, locationDaoProvider);
  }

  public static PulsateLocationRepo providePulsateLocationRepo(
          PulsateDataManagerModule instance, PulsateLocationDao locationDao) {
    // The module builds the repo first, and only then is it passed to checkNotNullFromProvides. The returned
    // reference is the one the module gave.
    PulsateLocationRepo locationRepo = instance.providePulsateLocationRepo(locationDao);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(locationRepo);
    return locationRepo;
  }
}
