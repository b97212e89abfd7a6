/*
 * Turns the analytics repo into PulsateAnalyticsUseCases by delegating to PulsateAnalyticsModule.
 * get() resolves a repo from repoProvider and calls the static providePulsateAnalyticsUseCases,
 * where the module builds the use cases. The result then passes through Dagger's Preconditions
 * check before being returned.
 */
package com.obvora.internal.features.analytics.dagger;

import dagger.internal.Preconditions;


import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;
import com.obvora.internal.features.analytics.domain.use_case.PulsateAnalyticsUseCases;

import javax.inject.Provider;
public final class PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory implements Provider {
  private final PulsateAnalyticsModule module;

  private final Provider<PulsateAnalyticsRepo> repoProvider;

  public PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory(PulsateAnalyticsModule module,
      Provider<PulsateAnalyticsRepo> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateAnalyticsUseCases get() {
    // No caching: each call resolves a repo and asks the module again.
    return providePulsateAnalyticsUseCases(module, repoProvider.get());
  }

  public static PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory create(
      PulsateAnalyticsModule module, Provider<PulsateAnalyticsRepo> repoProvider) {
    return new PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory(module, repoProvider);
  }

  /**
   * Callers with a module and repo in hand can use this directly and still get the null check
   * applied.
   */
  public static PulsateAnalyticsUseCases providePulsateAnalyticsUseCases(PulsateAnalyticsModule instance,
      PulsateAnalyticsRepo repo) {
    PulsateAnalyticsUseCases cases = instance.providePulsateAnalyticsUseCases(repo);
    // The result is passed through checkNotNullFromProvides before being returned, matching the DAO and repo
    // factories.
    Preconditions.checkNotNullFromProvides(cases);
    return cases;
  }
}
