/*
 * Adapts PulsateAnalyticsModule's repo provide method to a Provider over a DAO. get() resolves a
 * PulsateAnalyticsDao and passes it to the static providePulsateAnalyticsRepo, which asks the
 * module for the repo. That method then applies Dagger's null check before returning.
 */
package com.obvora.internal.features.analytics.dagger;

import dagger.internal.Preconditions;


import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;

import javax.inject.Provider;
public final class PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory implements Provider {
  private final PulsateAnalyticsModule module;

  /**
   * Resolved on every get(). The DAO is never cached in this class.
   */
  private final Provider<PulsateAnalyticsDao> analyticsDaoProvider;

  public PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory(PulsateAnalyticsModule module,
      Provider<PulsateAnalyticsDao> analyticsDaoProvider) {
    this.module = module;
    this.analyticsDaoProvider = analyticsDaoProvider;
  }

  @Override
  public PulsateAnalyticsRepo get() {
    // Order matters: the DAO is obtained first, then the module builds the repo from it. A failure
    // in the DAO provider therefore surfaces before the module is called.
    return providePulsateAnalyticsRepo(module, analyticsDaoProvider.get());
  }

  public static PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory create(
      PulsateAnalyticsModule module, Provider<PulsateAnalyticsDao> analyticsDaoProvider) {
    return new PulsateAnalyticsModule_ProvidePulsateAnalyticsRepoFactory(module, analyticsDaoProvider);
  }

  /**
   * Static form lets code that already holds a module and a DAO obtain a checked repo without
   * creating a factory.
   */
  public static PulsateAnalyticsRepo providePulsateAnalyticsRepo(PulsateAnalyticsModule instance,
      PulsateAnalyticsDao analyticsDao) {
    PulsateAnalyticsRepo repo = instance.providePulsateAnalyticsRepo(analyticsDao);
    // The module's result goes through checkNotNullFromProvides before being returned, as with the other
    // module-backed factories.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}
