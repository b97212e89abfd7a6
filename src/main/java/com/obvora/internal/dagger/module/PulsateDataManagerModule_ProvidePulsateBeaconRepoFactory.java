package com.obvora.internal.dagger.module;

import androidx.sqlite.db.framework.d_2;

import com.obvora.internal.data.room.beacon.PulsateBeaconDao;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;

import inject.Provider;

/**
 * Builds the beacon repo on top of the beacon DAO.
 */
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
    // The DAO is fetched on each call, so the repo wraps whatever DAO its provider returns at that
    // time.
    return providePulsateBeaconRepo(module, beaconDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateBeaconDao> beaconDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory(module, beaconDaoProvider);
  }

  public static PulsateBeaconRepo providePulsateBeaconRepo(PulsateDataManagerModule instance,
      PulsateBeaconDao beaconDao) {
    // The module's repo is passed through d_2.k before it is returned.
    PulsateBeaconRepo repo = instance.providePulsateBeaconRepo(beaconDao);
    d_2.k(repo);
    return repo;
  }
}
