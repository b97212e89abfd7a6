/*
 * Supplies PulsateNetworkConnectionMonitor objects. get reads the Application from its provider on
 * every call and passes it to newInstance, which always constructs a new monitor. The factory
 * keeps no monitor of its own.
 */
package com.obvora.internal.common;

import android.app.Application;

import javax.inject.Provider;
public final class PulsateNetworkConnectionMonitor_Factory implements Provider {
  private final Provider<Application> mApplicationProvider;

  public PulsateNetworkConnectionMonitor_Factory(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PulsateNetworkConnectionMonitor get() {
    return newInstance(mApplicationProvider.get());
  }

  public static PulsateNetworkConnectionMonitor_Factory create(
      Provider<Application> mApplicationProvider) {
    return new PulsateNetworkConnectionMonitor_Factory(mApplicationProvider);
  }

  public static PulsateNetworkConnectionMonitor newInstance(Application mApplication) {
    return new PulsateNetworkConnectionMonitor(mApplication);
  }
}
