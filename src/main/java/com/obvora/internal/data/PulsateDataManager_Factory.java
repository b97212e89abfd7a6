/*
 * Builds PulsateDataManager instances from four providers: the application, the Room manager, the
 * request manager and the user use cases. get() asks each provider for a value and passes the
 * results to the constructor through newInstance, so every call yields a new manager. create()
 * only stores the providers, and nothing is resolved until get() runs. newInstance can be called
 * directly when all four objects are already at hand.
 */
package com.obvora.internal.data;

import android.app.Application;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.room.PulsateRoomManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateDataManager_Factory implements Provider {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateRoomManager> mPulsateRoomManagerProvider;

  private final Provider<PulsateRequestManager> mPulsateRequestManagerProvider;

  private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  public PulsateDataManager_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateRoomManager> mPulsateRoomManagerProvider,
      Provider<PulsateRequestManager> mPulsateRequestManagerProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateRoomManagerProvider = mPulsateRoomManagerProvider;
    this.mPulsateRequestManagerProvider = mPulsateRequestManagerProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
  }

  @Override
  public PulsateDataManager get() {
    // Arguments resolve left to right: the Application provider is queried first and the use cases
    // provider last. An exception in one leaves the later providers unasked.
    return newInstance(mApplicationProvider.get(), mPulsateRoomManagerProvider.get(), mPulsateRequestManagerProvider.get(), mPulsateUserUseCasesProvider.get());
  }

  public static PulsateDataManager_Factory create(Provider<Application> mApplicationProvider,
      Provider<PulsateRoomManager> mPulsateRoomManagerProvider,
      Provider<PulsateRequestManager> mPulsateRequestManagerProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    return new PulsateDataManager_Factory(mApplicationProvider, mPulsateRoomManagerProvider, mPulsateRequestManagerProvider, mPulsateUserUseCasesProvider);
  }

  public static PulsateDataManager newInstance(Application mApplication,
      PulsateRoomManager mPulsateRoomManager, PulsateRequestManager mPulsateRequestManager,
      PulsateUserUseCases mPulsateUserUseCases) {
    // No null check is made here. Whatever the providers returned goes to the constructor
    // unchanged.
    return new PulsateDataManager(mApplication, mPulsateRoomManager, mPulsateRequestManager, mPulsateUserUseCases);
  }
}
