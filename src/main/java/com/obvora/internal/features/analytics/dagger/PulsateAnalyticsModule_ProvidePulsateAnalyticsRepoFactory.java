package com.obvora.internal.features.analytics.dagger;

import androidx.sqlite.db.framework.d_2;

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;

import mf.a_2;

/**
 * Delegates to the module for the repo, so the module alone decides the concrete repo built from
 * the DAO.
 */
public final class PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory implements a_2 {
  private final PulsateAnalyticsModule module;

  private final a_2<PulsateAnalyticsDao> analyticsDaoProvider;

  public PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory(PulsateAnalyticsModule module,
      a_2<PulsateAnalyticsDao> analyticsDaoProvider) {
    this.module = module;
    this.analyticsDaoProvider = analyticsDaoProvider;
  }

  @Override
  public PulsateAnalyticsRepo get() {
    // Resolving the DAO here means asking for a repo also triggers the DAO chain back to the
    // database.
    return providePulsateAnalyticsRepo(module, analyticsDaoProvider.get());
  }

  public static PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory create(
      PulsateAnalyticsModule module, a_2<PulsateAnalyticsDao> analyticsDaoProvider) {
    return new PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory(module, analyticsDaoProvider);
  }

  public static PulsateAnalyticsRepo providePulsateAnalyticsRepo(PulsateAnalyticsModule instance,
      PulsateAnalyticsDao analyticsDao) {
    PulsateAnalyticsRepo repo = instance.providePulsateAnalyticsRepo(analyticsDao);
    // The module's result goes through d_2.k before being returned, as with the other
    // module-backed factories.
    d_2.k(repo);
    return repo;
  }
}
