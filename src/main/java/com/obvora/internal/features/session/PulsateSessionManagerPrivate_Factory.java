/*
 * Creates PulsateSessionManagerPrivate from an Application and a PulsateDataManager, each taken
 * from its own provider when get runs. The static create and newInstance methods let callers build
 * the factory, or the object itself, directly.
 */
package com.obvora.internal.features.session;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;

import javax.inject.Provider;
public final class PulsateSessionManagerPrivate_Factory implements Provider {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateDataManager> mPulsateDataManagerProvider;

  public PulsateSessionManagerPrivate_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
  }

  @Override
  public PulsateSessionManagerPrivate get() {
    // Both providers are asked on every call, the application first and then the data manager, and
    // their results reach the constructor in that order; nothing is cached here.
    return newInstance(mApplicationProvider.get(), mPulsateDataManagerProvider.get());
  }

  public static PulsateSessionManagerPrivate_Factory create(
      Provider<Application> mApplicationProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider) {
    return new PulsateSessionManagerPrivate_Factory(mApplicationProvider, mPulsateDataManagerProvider);
  }

  public static PulsateSessionManagerPrivate newInstance(Application mApplication,
      PulsateDataManager mPulsateDataManager) {
    return new PulsateSessionManagerPrivate(mApplication, mPulsateDataManager);
  }
}
