/*
 * Supplies PulsateBeaconLogsDao. get resolves a PulsateAppDatabase from appDatabaseProvider and
 * passes it to the module's providePulsateBeaconLogsDao. It follows the same steps as the beacon
 * DAO factory but yields a separate DAO type from the same kind of database provider. Whether both
 * DAOs share one database object depends on the provider passed in.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateBeaconLogsDao get() {
    // The database provider is asked on each call, and no result is cached here.
    return providePulsateBeaconLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateBeaconLogsDao providePulsateBeaconLogsDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // The module's DAO is passed through checkNotNullFromProvides before it is returned.
    PulsateBeaconLogsDao dao = instance.providePulsateBeaconLogsDao(appDatabase);
    // A null DAO is rejected with NullPointerException, so get never returns null.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
