/*
 * Supplies the PulsateNewRelicRepo through PulsateNewRelicModule, which combines a
 * PulsateNewRelicAPI with a PulsateNewRelicDao. get() asks the API provider and then the DAO
 * provider for one value each, in that order, and passes both with the stored module to the static
 * providePulsateNewRelicRepo. That method lets the module build the repo and rejects a null
 * result.
 */
package com.obvora.internal.features.newrelic.dagger;

import dagger.internal.Preconditions;


import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;

import javax.inject.Provider;
public final class PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory implements Provider {
  private final PulsateNewRelicModule module;

  private final Provider<PulsateNewRelicAPI> newRelicAPIProvider;

  private final Provider<PulsateNewRelicDao> newRelicDaoProvider;

  public PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory(PulsateNewRelicModule module,
      Provider<PulsateNewRelicAPI> newRelicAPIProvider,
      Provider<PulsateNewRelicDao> newRelicDaoProvider) {
    this.module = module;
    this.newRelicAPIProvider = newRelicAPIProvider;
    this.newRelicDaoProvider = newRelicDaoProvider;
  }

  @Override
  public PulsateNewRelicRepo get() {
    // The API and DAO are fetched anew on each call, so one get() triggers both providers; if
    // either throws, the module is never called.
    return providePulsateNewRelicRepo(module, newRelicAPIProvider.get(), newRelicDaoProvider.get());
  }

  public static PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory create(
      PulsateNewRelicModule module, Provider<PulsateNewRelicAPI> newRelicAPIProvider,
      Provider<PulsateNewRelicDao> newRelicDaoProvider) {
    return new PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory(module, newRelicAPIProvider, newRelicDaoProvider);
  }

  /**
   * If the module's method returns null, checkNotNullFromProvides throws a NullPointerException,
   * so a repo reaches the caller only when the module produced one.
   */
  public static PulsateNewRelicRepo providePulsateNewRelicRepo(PulsateNewRelicModule instance,
      PulsateNewRelicAPI newRelicAPI, PulsateNewRelicDao newRelicDao) {
    PulsateNewRelicRepo repo = instance.providePulsateNewRelicRepo(newRelicAPI, newRelicDao);
    // The result goes through checkNotNullFromProvides before reaching callers.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}
