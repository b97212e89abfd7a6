/*
 * Adapts PulsateAnalyticsModule's DAO provide method to a Provider. get() resolves the app
 * database and routes through the static providePulsateAnalyticsDao, so every caller takes the
 * same path. That path includes the module call and the null check from Dagger's Preconditions.
 * create() and the constructor only store the module and database provider.
 */
package com.obvora.internal.features.analytics.dagger;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao;

import javax.inject.Provider;
public final class PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory implements Provider {
  /**
   * The same module instance is reused for every get(). What each call returns is decided by the
   * module's own method.
   */
  private final PulsateAnalyticsModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory(PulsateAnalyticsModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateAnalyticsDao get() {
    // The database provider is consulted here rather than in the constructor, so building the
    // factory does not call it.
    return providePulsateAnalyticsDao(module, appDatabaseProvider.get());
  }

  public static PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory create(
      PulsateAnalyticsModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateAnalyticsDao providePulsateAnalyticsDao(PulsateAnalyticsModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateAnalyticsDao dao = instance.providePulsateAnalyticsDao(appDatabase);
    // Passes the result through checkNotNullFromProvides before it is handed out, so any null check that call
    // performs happens here.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
