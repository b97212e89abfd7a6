/*
 * Supplies PulsateBeaconRepo, the last step of the database, DAO, repo chain. get resolves a
 * PulsateBeaconDao from beaconDaoProvider and passes it to the module's providePulsateBeaconRepo.
 * When that provider is the beacon DAO factory, each get here also walks back through the database
 * provider.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.beacon.PulsateBeaconDao;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateBeaconDao> beaconDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory(PulsateDataManagerModule module,
      Provider<PulsateBeaconDao> beaconDaoProvider) {
    this.module = module;
    this.beaconDaoProvider = beaconDaoProvider;
  }

  @Override
  public PulsateBeaconRepo get() {
    // The DAO is fetched anew on every call; this factory holds no repo between calls.
    return providePulsateBeaconRepo(module, beaconDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateBeaconDao> beaconDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory(module, beaconDaoProvider);
  }

  public static PulsateBeaconRepo providePulsateBeaconRepo(PulsateDataManagerModule instance,
      PulsateBeaconDao beaconDao) {
    // The module's repo is passed through checkNotNullFromProvides before it is returned.
    PulsateBeaconRepo repo = instance.providePulsateBeaconRepo(beaconDao);
    // A null repo is turned into a NullPointerException here instead of being returned.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}
