/*
 * Supplies PulsateBeaconDao. get resolves a PulsateAppDatabase from appDatabaseProvider and passes
 * it to the module's providePulsateBeaconDao. No DAO can be produced unless the database provider
 * succeeds first. The beacon repo factory in this package takes a Provider<PulsateBeaconDao>,
 * which forms the chain database, then DAO, then repo.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.beacon.PulsateBeaconDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateBeaconDao get() {
    // A database is requested on every call, and this factory keeps neither the database nor the
    // DAO.
    return providePulsateBeaconDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateBeaconDao providePulsateBeaconDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // The module's DAO is passed through checkNotNullFromProvides before it is returned.
    PulsateBeaconDao dao = instance.providePulsateBeaconDao(appDatabase);
    // A null DAO throws NullPointerException here rather than reaching the repo.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
