/*
 * Produces a PulsateLogsDao from the app database via the module, taking the database from a
 * provider at the moment get() is called. The static helper is the one place in this class where
 * the module is called and its result null-checked.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateLogsDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateLogsDaoFactory implements Provider<PulsateLogsDao> {
  private final PulsateDataManagerModule module;

  /**
   * Not touched by the constructor; only get() reads it.
   */
  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateLogsDaoFactory(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Each call repeats the database lookup and the module call; this class holds no result.
   */
  @Override
  public PulsateLogsDao get() {
    return providePulsateLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLogsDaoFactory create(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLogsDaoFactory(module, appDatabaseProvider);
  }

  /**
   * The module result goes through checkNotNullFromProvides and is returned as the same reference.
   */
  public static PulsateLogsDao providePulsateLogsDao(
          PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    PulsateLogsDao logsDao = instance.providePulsateLogsDao(appDatabase);
    Preconditions.checkNotNullFromProvides(logsDao);
    return logsDao;
  }
}
