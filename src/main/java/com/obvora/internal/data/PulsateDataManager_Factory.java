package com.obvora.internal.data;

import android.app.Application;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.room.PulsateRoomManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import mf.a_2;

/**
 * Builds a PulsateDataManager from four dependencies, each fetched through its own get().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateDataManager_Factory implements a_2 {
  private final a_2<Application> mApplicationProvider;

  private final a_2<PulsateRoomManager> mPulsateRoomManagerProvider;

  private final a_2<PulsateRequestManager> mPulsateRequestManagerProvider;

  private final a_2<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  public PulsateDataManager_Factory(a_2<Application> mApplicationProvider,
      a_2<PulsateRoomManager> mPulsateRoomManagerProvider,
      a_2<PulsateRequestManager> mPulsateRequestManagerProvider,
      a_2<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateRoomManagerProvider = mPulsateRoomManagerProvider;
    this.mPulsateRequestManagerProvider = mPulsateRequestManagerProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
  }

  @Override
  public PulsateDataManager get() {
    // The four get() calls run left to right: application, room manager, request manager, then
    // user use cases. Each call to this get() constructs a new manager.
    return newInstance(mApplicationProvider.get(), mPulsateRoomManagerProvider.get(), mPulsateRequestManagerProvider.get(), mPulsateUserUseCasesProvider.get());
  }

  // Only stores the four arguments; no dependency is fetched at creation time.
  public static PulsateDataManager_Factory create(a_2<Application> mApplicationProvider,
      a_2<PulsateRoomManager> mPulsateRoomManagerProvider,
      a_2<PulsateRequestManager> mPulsateRequestManagerProvider,
      a_2<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    return new PulsateDataManager_Factory(mApplicationProvider, mPulsateRoomManagerProvider, mPulsateRequestManagerProvider, mPulsateUserUseCasesProvider);
  }

  // The arguments must stay in constructor order. All four are declared as different types, so a
  // mix-up fails at compile time.
  public static PulsateDataManager newInstance(Application mApplication,
      PulsateRoomManager mPulsateRoomManager, PulsateRequestManager mPulsateRequestManager,
      PulsateUserUseCases mPulsateUserUseCases) {
    return new PulsateDataManager(mApplication, mPulsateRoomManager, mPulsateRequestManager, mPulsateUserUseCases);
  }
}
