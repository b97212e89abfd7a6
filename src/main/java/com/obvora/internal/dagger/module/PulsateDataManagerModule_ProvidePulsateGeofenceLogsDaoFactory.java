/*
 * Hands out PulsateGeofenceLogsDao instances: get() fetches a PulsateAppDatabase from its provider
 * and lets the module turn it into the DAO. The static helper does the same work for callers that
 * already hold both inputs.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory implements Provider<PulsateGeofenceLogsDao> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Keeps no cached value, so each call asks the provider and the module again; whether one DAO is
   * shared depends on them.
   */
  @Override
  public PulsateGeofenceLogsDao get() {
    return providePulsateGeofenceLogsDao(module, appDatabaseProvider.get());
  }

  /**
   * Same effect as the constructor: both references are stored and nothing is resolved yet.
   */
  public static PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory create(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateGeofenceLogsDao providePulsateGeofenceLogsDao(
          PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    PulsateGeofenceLogsDao geofenceLogsDao = instance.providePulsateGeofenceLogsDao(appDatabase);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(geofenceLogsDao);
    return geofenceLogsDao;
  }
}
