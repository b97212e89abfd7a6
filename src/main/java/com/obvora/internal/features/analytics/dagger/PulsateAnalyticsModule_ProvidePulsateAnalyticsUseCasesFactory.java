package com.obvora.internal.features.analytics.dagger;

import androidx.sqlite.db.framework.d_2;

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;
import com.obvora.internal.features.analytics.domain.use_case.PulsateAnalyticsUseCases;

import mf.a_2;

/**
 * Use cases come from the module, built on a repo resolved through the provider at every get call.
 */
public final class PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory implements a_2 {
  private final PulsateAnalyticsModule module;

  private final a_2<PulsateAnalyticsRepo> repoProvider;

  public PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory(PulsateAnalyticsModule module,
      a_2<PulsateAnalyticsRepo> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateAnalyticsUseCases get() {
    return providePulsateAnalyticsUseCases(module, repoProvider.get());
  }

  public static PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory create(
      PulsateAnalyticsModule module, a_2<PulsateAnalyticsRepo> repoProvider) {
    return new PulsateAnalyticsModule_ProvidePulsateAnalyticsUseCasesFactory(module, repoProvider);
  }

  public static PulsateAnalyticsUseCases providePulsateAnalyticsUseCases(PulsateAnalyticsModule instance,
      PulsateAnalyticsRepo repo) {
    PulsateAnalyticsUseCases cases = instance.providePulsateAnalyticsUseCases(repo);
    // The result is passed through d_2.k before being returned, matching the DAO and repo
    // factories.
    d_2.k(cases);
    return cases;
  }
}
