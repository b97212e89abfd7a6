/*
 * Builds PulsateGeofenceManager objects for dependency injection: the constructor keeps providers
 * for the Application and the PulsateDataManager, and each get() pulls one value from each and
 * passes them through newInstance to the manager's constructor. Nothing is cached here, so every
 * get() returns a new manager.
 */
package com.obvora.internal.features.location.geofence;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;

import javax.inject.Provider;
public final class PulsateGeofenceManager_Factory implements Provider {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateDataManager> mPulsateDataManagerProvider;

  public PulsateGeofenceManager_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
  }

  @Override
  public PulsateGeofenceManager get() {
    // Java evaluates the arguments left to right, so the Application provider is asked first;
    // whether either value is shared between managers depends only on the providers passed in.
    return newInstance(mApplicationProvider.get(), mPulsateDataManagerProvider.get());
  }

  public static PulsateGeofenceManager_Factory create(Provider<Application> mApplicationProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider) {
    return new PulsateGeofenceManager_Factory(mApplicationProvider, mPulsateDataManagerProvider);
  }

  public static PulsateGeofenceManager newInstance(Application application,
      PulsateDataManager mPulsateDataManager) {
    return new PulsateGeofenceManager(application, mPulsateDataManager);
  }
}
