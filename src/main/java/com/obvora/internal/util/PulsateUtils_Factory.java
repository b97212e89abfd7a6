/*
 * Builds PulsateUtils objects from an Application provider and a PulsateRoomManager provider,
 * resolving both only when get() is called.
 */
package com.obvora.internal.util;

import android.app.Application;

import com.obvora.internal.data.room.PulsateRoomManager;

import javax.inject.Provider;
/**
 * Builds a PulsateUtils from an Application and a room manager provider.
 */
public final class PulsateUtils_Factory implements Provider {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateRoomManager> mPulsateRoomManagerProvider;

  public PulsateUtils_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateRoomManager> mPulsateRoomManagerProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateRoomManagerProvider = mPulsateRoomManagerProvider;
  }

  @Override
  public PulsateUtils get() {
    // Both providers are asked on every call, so each get() returns a new PulsateUtils.
    return newInstance(mApplicationProvider.get(), mPulsateRoomManagerProvider.get());
  }

  /**
   * Same as calling the constructor; a new factory is returned each time.
   */
  public static PulsateUtils_Factory create(Provider<Application> mApplicationProvider,
      Provider<PulsateRoomManager> mPulsateRoomManagerProvider) {
    return new PulsateUtils_Factory(mApplicationProvider, mPulsateRoomManagerProvider);
  }

  /**
   * Takes ready dependencies, for callers that already hold the Application and room manager.
   */
  public static PulsateUtils newInstance(Application mApplication,
      PulsateRoomManager mPulsateRoomManager) {
    return new PulsateUtils(mApplication, mPulsateRoomManager);
  }
}
