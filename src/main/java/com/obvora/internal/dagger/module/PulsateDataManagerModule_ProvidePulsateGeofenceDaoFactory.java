/*
 * Supplies a PulsateGeofenceDao on demand by asking the app database provider for a database and
 * passing it to the module's own method. The result is checked for null before it reaches the
 * caller.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory implements Provider<PulsateGeofenceDao> {
  private final PulsateDataManagerModule module;

  /**
   * Read on each get() call and never by the constructor, so the database is only requested when a
   * DAO is needed.
   */
  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateGeofenceDao get() {
    return providePulsateGeofenceDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateGeofenceDao providePulsateGeofenceDao(
      PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    // The same reference passes through checkNotNullFromProvides and is returned unchanged.
    PulsateGeofenceDao geofenceDao = instance.providePulsateGeofenceDao(appDatabase);
    // A null from the module stops here with a NullPointerException rather than reaching an
    // injection site.
    Preconditions.checkNotNullFromProvides(geofenceDao);
    return geofenceDao;
  }
}
