/*
 * Turns the app database into a PulsateJobLogsDao by way of the module, taking the database from a
 * provider each time get() is called. A null from the module fails with a NullPointerException
 * instead of being handed out.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateJobLogsDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory implements Provider<PulsateJobLogsDao> {
  private final PulsateDataManagerModule module;

  /**
   * Resolved lazily in get(), so building this factory does not request the database.
   */
  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * No caching: repeated calls repeat both the provider lookup and the module call.
   */
  @Override
  public PulsateJobLogsDao get() {
    return providePulsateJobLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory create(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory(module, appDatabaseProvider);
  }

  /**
   * The module builds the DAO, and the same reference then goes through checkNotNullFromProvides and is returned.
   */
  public static PulsateJobLogsDao providePulsateJobLogsDao(
          PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    PulsateJobLogsDao jobLogsDao = instance.providePulsateJobLogsDao(appDatabase);
    Preconditions.checkNotNullFromProvides(jobLogsDao);
    return jobLogsDao;
  }
}
