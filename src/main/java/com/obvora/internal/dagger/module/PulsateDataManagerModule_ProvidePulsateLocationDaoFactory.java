/*
 * Provides PulsateLocationDao values: get() asks the provider for a PulsateAppDatabase and
 * forwards it, with the stored module, to the static helper, which calls the module and rejects a
 * null result.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.location.PulsateLocationDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateLocationDaoFactory implements Provider<PulsateLocationDao> {
  /**
   * The module whose providePulsateLocationDao does the construction; it is final and set once in
   * the constructor.
   */
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateLocationDaoFactory(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Every call re-fetches the database and re-runs the module method; whether the DAO is shared
   * depends on them.
   */
  @Override
  public PulsateLocationDao get() {
    return providePulsateLocationDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLocationDaoFactory create(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLocationDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Static so a module and a database can be used directly. The same object passes through checkNotNullFromProvides
   * and is returned.
   */
  public static PulsateLocationDao providePulsateLocationDao(
          PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    PulsateLocationDao locationDao = instance.providePulsateLocationDao(appDatabase);
    // A null here becomes a NullPointerException.
    Preconditions.checkNotNullFromProvides(locationDao);
    return locationDao;
  }
}
