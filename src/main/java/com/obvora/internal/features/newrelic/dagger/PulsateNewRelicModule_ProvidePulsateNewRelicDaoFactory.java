/*
 * Supplies the PulsateNewRelicDao by asking PulsateNewRelicModule for it rather than calling a
 * constructor. get() takes the database from its provider and passes it, with the stored module,
 * to the static providePulsateNewRelicDao, which does the actual lookup and null check.
 */
package com.obvora.internal.features.newrelic.dagger;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;

import javax.inject.Provider;
public final class PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory implements Provider {
  private final PulsateNewRelicModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory(PulsateNewRelicModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateNewRelicDao get() {
    return providePulsateNewRelicDao(module, appDatabaseProvider.get());
  }

  public static PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory create(
      PulsateNewRelicModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Static so that code already holding a module and a database can get the DAO without a factory
   * instance; if the module returns null, Dagger's checkNotNullFromProvides throws a
   * NullPointerException instead of handing it on.
   */
  public static PulsateNewRelicDao providePulsateNewRelicDao(PulsateNewRelicModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateNewRelicDao dao = instance.providePulsateNewRelicDao(appDatabase);
    // The result goes through checkNotNullFromProvides before it is returned, so callers only receive a value that
    // passed that step.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
