/*
 * Adapts the module's use-case method to a Provider. get() takes a feed repo and a user repo from
 * their providers and passes both, with the module, to the static providePulsateFeedUseCases,
 * which returns the module's result after checkNotNullFromProvides.
 */
package com.obvora.internal.features.feed.feed.dagger;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases;

import javax.inject.Provider;
public final class PulsateFeedModule_ProvidePulsateFeedUseCasesFactory implements Provider<PulsateFeedUseCases> {
  private final PulsateFeedModule module;

  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateUserRepo> userRepoProvider;

  /**
   * The module is held directly rather than through a provider, so one module instance backs every
   * get() call of this factory.
   */
  public PulsateFeedModule_ProvidePulsateFeedUseCasesFactory(PulsateFeedModule module,
      Provider<PulsateFeedRepo> repoProvider, Provider<PulsateUserRepo> userRepoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateFeedUseCases get() {
    // The feed repo provider is asked before the user repo provider. Nothing is cached, so each
    // call produces whatever the module returns for the two fresh lookups.
    return providePulsateFeedUseCases(module, repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateFeedUseCasesFactory create(
      PulsateFeedModule module, Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    return new PulsateFeedModule_ProvidePulsateFeedUseCasesFactory(module, repoProvider, userRepoProvider);
  }

  /**
   * The created use cases go through checkNotNullFromProvides before being returned, the same as in the other module
   * factories.
   */
  public static PulsateFeedUseCases providePulsateFeedUseCases(PulsateFeedModule instance,
      PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    PulsateFeedUseCases cases = instance.providePulsateFeedUseCases(repo, userRepo);
    Preconditions.checkNotNullFromProvides(cases);
    return cases;
  }
}
