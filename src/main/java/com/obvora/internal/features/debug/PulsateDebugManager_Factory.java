/*
 * Builds a PulsateDebugManager from five dependencies: the Application, a PulsateDebugDataManager,
 * a PulsateRequestManager, a PulsateDataManager and a PulsateSettingsUseCases. Each one is held as
 * a provider, so nothing is resolved when the factory itself is built. get resolves all five at
 * once and passes them to newInstance. create is a static shortcut to the constructor that takes
 * the same five providers in the same order.
 */
package com.obvora.internal.features.debug;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import javax.inject.Provider;
public final class PulsateDebugManager_Factory implements Provider {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateDebugDataManager> mPulsateDebugDataManagerProvider;

  private final Provider<PulsateRequestManager> mPulsateRequestManagerProvider;

  private final Provider<PulsateDataManager> mPulsateDataManagerProvider;

  private final Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider;

  public PulsateDebugManager_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateDebugDataManager> mPulsateDebugDataManagerProvider,
      Provider<PulsateRequestManager> mPulsateRequestManagerProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateDebugDataManagerProvider = mPulsateDebugDataManagerProvider;
    this.mPulsateRequestManagerProvider = mPulsateRequestManagerProvider;
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
    this.mPulsateSettingsUseCasesProvider = mPulsateSettingsUseCasesProvider;
  }

  @Override
  public PulsateDebugManager get() {
    // The five providers are queried left to right on every call, so each get builds a new
    // PulsateDebugManager. If any provider throws, construction never happens.
    return newInstance(mApplicationProvider.get(), mPulsateDebugDataManagerProvider.get(), mPulsateRequestManagerProvider.get(), mPulsateDataManagerProvider.get(), mPulsateSettingsUseCasesProvider.get());
  }

  /**
   * Wraps the given providers without resolving any of them; the resolving is deferred until get
   * runs.
   */
  public static PulsateDebugManager_Factory create(
      Provider<Application> mApplicationProvider,
      Provider<PulsateDebugDataManager> mPulsateDebugDataManagerProvider,
      Provider<PulsateRequestManager> mPulsateRequestManagerProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider) {
    return new PulsateDebugManager_Factory(mApplicationProvider, mPulsateDebugDataManagerProvider, mPulsateRequestManagerProvider, mPulsateDataManagerProvider, mPulsateSettingsUseCasesProvider);
  }

  /**
   * Takes dependencies that are already resolved and bypasses the providers. The arguments go to
   * the PulsateDebugManager constructor in the same order they arrive.
   */
  public static PulsateDebugManager newInstance(Application mApplication,
      PulsateDebugDataManager mPulsateDebugDataManager,
      PulsateRequestManager mPulsateRequestManager, PulsateDataManager mPulsateDataManager,
      PulsateSettingsUseCases mPulsateSettingsUseCases) {
    return new PulsateDebugManager(mApplication, mPulsateDebugDataManager, mPulsateRequestManager, mPulsateDataManager, mPulsateSettingsUseCases);
  }
}
