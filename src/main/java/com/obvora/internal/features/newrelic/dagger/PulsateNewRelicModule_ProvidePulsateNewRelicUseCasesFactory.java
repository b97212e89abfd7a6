/*
 * Supplies PulsateNewRelicUseCases by passing a PulsateNewRelicRepo to PulsateNewRelicModule.
 * get() takes one repo from its provider and forwards it, with the stored module, to the static
 * providePulsateNewRelicUseCases, which asks the module to build the use cases and refuses a null
 * result.
 */
package com.obvora.internal.features.newrelic.dagger;

import dagger.internal.Preconditions;


import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases;

import javax.inject.Provider;
public final class PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory implements Provider {
  private final PulsateNewRelicModule module;

  private final Provider<PulsateNewRelicRepo> repoProvider;

  public PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory(PulsateNewRelicModule module,
      Provider<PulsateNewRelicRepo> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateNewRelicUseCases get() {
    // The repo is requested on every call, so whether all use cases share one repo depends on how
    // the repo provider is scoped.
    return providePulsateNewRelicUseCases(module, repoProvider.get());
  }

  public static PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory create(
      PulsateNewRelicModule module, Provider<PulsateNewRelicRepo> repoProvider) {
    return new PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory(module, repoProvider);
  }

  /**
   * Throws a NullPointerException when the module returns null, so callers never get a missing
   * use-cases object.
   */
  public static PulsateNewRelicUseCases providePulsateNewRelicUseCases(
      PulsateNewRelicModule instance, PulsateNewRelicRepo repo) {
    PulsateNewRelicUseCases cases = instance.providePulsateNewRelicUseCases(repo);
    // The result goes through checkNotNullFromProvides before reaching callers.
    Preconditions.checkNotNullFromProvides(cases);
    return cases;
  }
}
