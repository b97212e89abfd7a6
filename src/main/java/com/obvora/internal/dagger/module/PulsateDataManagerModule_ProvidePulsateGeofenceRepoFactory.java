/*
 * Builds a PulsateGeofenceRepo from a PulsateGeofenceDao taken from another provider, so a repo
 * request first triggers a DAO request. The module holds the construction logic; this class only
 * wires the input through and checks the result.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.geofence.PulsateGeofenceDao;
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory implements Provider<PulsateGeofenceRepo> {
  private final PulsateDataManagerModule module;

  /**
   * Its get() runs inside this factory's get() before the module method, so a failure there
   * surfaces from this call.
   */
  private final Provider<PulsateGeofenceDao> geofenceDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory(
      PulsateDataManagerModule module, Provider<PulsateGeofenceDao> geofenceDaoProvider) {
    this.module = module;
    this.geofenceDaoProvider = geofenceDaoProvider;
  }

  @Override
  public PulsateGeofenceRepo get() {
    return providePulsateGeofenceRepo(module, geofenceDaoProvider.get());
  }

  /**
   * Only stores the two references; nothing is resolved until get() is called.
   */
  public static PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateGeofenceDao> geofenceDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory(module, geofenceDaoProvider);
  }

  public static PulsateGeofenceRepo providePulsateGeofenceRepo(
      PulsateDataManagerModule instance, PulsateGeofenceDao geofenceDao) {
    // The module builds the repo first, and the same object then goes through checkNotNullFromProvides and is
    // returned.
    PulsateGeofenceRepo geofenceRepo = instance.providePulsateGeofenceRepo(geofenceDao);
    Preconditions.checkNotNullFromProvides(geofenceRepo);
    return geofenceRepo;
  }
}
