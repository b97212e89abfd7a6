package com.obvora.internal.features.analytics.dagger;

import androidx.sqlite.db.framework.d_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao;

import mf.a_2;

/**
 * Obtains the DAO through the module method instead of constructing it, so the module decides how
 * the DAO comes from the database.
 */
public final class PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory implements a_2 {
  private final PulsateAnalyticsModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  public PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory(PulsateAnalyticsModule module,
      a_2<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateAnalyticsDao get() {
    return providePulsateAnalyticsDao(module, appDatabaseProvider.get());
  }

  public static PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory create(
      PulsateAnalyticsModule module, a_2<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateAnalyticsModule_ProvidePulsateAnalyticsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateAnalyticsDao providePulsateAnalyticsDao(PulsateAnalyticsModule instance,
      PulsateAppDatabase appDatabase) {
    // The database is resolved from its provider before the module is asked for the DAO.
    PulsateAnalyticsDao dao = instance.providePulsateAnalyticsDao(appDatabase);
    // Passes the result through d_2.k before it is handed out, so any null check that call
    // performs happens here.
    d_2.k(dao);
    return dao;
  }
}
