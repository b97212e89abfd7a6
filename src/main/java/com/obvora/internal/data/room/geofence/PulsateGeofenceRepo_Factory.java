package com.obvora.internal.data.room.geofence;

import mf.a_2;

/**
 * Provider that builds a new repo on each get() call, fetching the DAO from its provider at that
 * moment.
 */
public final class PulsateGeofenceRepo_Factory implements a_2<PulsateGeofenceRepo> {
  private final a_2<PulsateGeofenceDao> mPulsateGeofenceDaoProvider;

  public PulsateGeofenceRepo_Factory(a_2<PulsateGeofenceDao> mPulsateGeofenceDaoProvider) {
    this.mPulsateGeofenceDaoProvider = mPulsateGeofenceDaoProvider;
  }

  @Override
  public PulsateGeofenceRepo get() {
    return newInstance(mPulsateGeofenceDaoProvider.get());
  }

  public static PulsateGeofenceRepo_Factory create(
      a_2<PulsateGeofenceDao> mPulsateGeofenceDaoProvider) {
    return new PulsateGeofenceRepo_Factory(mPulsateGeofenceDaoProvider);
  }

  public static PulsateGeofenceRepo newInstance(PulsateGeofenceDao mPulsateGeofenceDao) {
    return new PulsateGeofenceRepo(mPulsateGeofenceDao);
  }
}
