/*
 * Hands out PulsatePolygonDao objects made by the module from a PulsateAppDatabase that get()
 * pulls from its provider. The null check on the module's result runs both on the get() path and
 * on direct static calls.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.polygon.PulsatePolygonDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory implements Provider<PulsatePolygonDao> {
  private final PulsateDataManagerModule module;

  /**
   * Read only in get(), so the database is requested no earlier than the first DAO request.
   */
  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsatePolygonDao get() {
    return providePulsatePolygonDao(module, appDatabaseProvider.get());
  }

  /**
   * Same effect as the constructor; the arguments are stored without any null check.
   */
  public static PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory create(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory(module, appDatabaseProvider);
  }

  public static PulsatePolygonDao providePulsatePolygonDao(
          PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    // The module builds the DAO, and the same reference then goes through checkNotNullFromProvides and is returned.
    PulsatePolygonDao polygonDao = instance.providePulsatePolygonDao(appDatabase);
    // Throws NullPointerException on a null module result.
    Preconditions.checkNotNullFromProvides(polygonDao);
    return polygonDao;
  }
}
