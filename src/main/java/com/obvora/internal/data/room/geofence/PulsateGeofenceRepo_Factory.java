/*
 * Dependency-injection provider that builds a PulsateGeofenceRepo from a DAO provider. get() pulls
 * a DAO and calls newInstance, and the static create and newInstance let callers build the factory
 * or the repository directly.
 */
package com.obvora.internal.data.room.geofence;

import javax.inject.Provider;
public final class PulsateGeofenceRepo_Factory implements Provider<PulsateGeofenceRepo> {
  private final Provider<PulsateGeofenceDao> mPulsateGeofenceDaoProvider;

  public PulsateGeofenceRepo_Factory(Provider<PulsateGeofenceDao> mPulsateGeofenceDaoProvider) {
    this.mPulsateGeofenceDaoProvider = mPulsateGeofenceDaoProvider;
  }

  @Override
  public PulsateGeofenceRepo get() {
    // Builds a new repository on each call.
    return newInstance(mPulsateGeofenceDaoProvider.get());
  }

  public static PulsateGeofenceRepo_Factory create(
      Provider<PulsateGeofenceDao> mPulsateGeofenceDaoProvider) {
    return new PulsateGeofenceRepo_Factory(mPulsateGeofenceDaoProvider);
  }

  public static PulsateGeofenceRepo newInstance(PulsateGeofenceDao mPulsateGeofenceDao) {
    return new PulsateGeofenceRepo(mPulsateGeofenceDao);
  }
}
