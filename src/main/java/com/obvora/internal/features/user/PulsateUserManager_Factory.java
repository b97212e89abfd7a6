/*
 * Builds PulsateUserManager instances from four javax.inject providers. The constructor or create
 * only stores the providers and resolves none of them. Each get() call then pulls one value from
 * every provider and passes the four values to newInstance, which calls the PulsateUserManager
 * constructor. This class keeps no built manager, so every get() produces a new one. Whether the
 * dependencies inside it are shared depends on the providers passed in.
 */
package com.obvora.internal.features.user;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.inapp.PulsateInAppManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateUserManager_Factory implements Provider<PulsateUserManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<PulsateInAppManager> pulsateInAppManagerProvider;

  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

  public PulsateUserManager_Factory(Provider<Application> applicationProvider,
      Provider<PulsateInAppManager> pulsateInAppManagerProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    this.applicationProvider = applicationProvider;
    this.pulsateInAppManagerProvider = pulsateInAppManagerProvider;
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
  }

  @Override
  public PulsateUserManager get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order. If
    // one of them throws, the later providers are not called and no manager is built.
    return newInstance(applicationProvider.get(), pulsateInAppManagerProvider.get(), pulsateDataManagerProvider.get(), pulsateUserUseCasesProvider.get());
  }

  // Wraps the providers without calling them, so it is cheap at graph setup time.
  public static PulsateUserManager_Factory create(Provider<Application> applicationProvider,
      Provider<PulsateInAppManager> pulsateInAppManagerProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    return new PulsateUserManager_Factory(applicationProvider, pulsateInAppManagerProvider, pulsateDataManagerProvider, pulsateUserUseCasesProvider);
  }

  // Builds a manager from values already in hand and bypasses the providers entirely.
  public static PulsateUserManager newInstance(Application application,
      PulsateInAppManager pulsateInAppManager, PulsateDataManager pulsateDataManager,
      PulsateUserUseCases pulsateUserUseCases) {
    return new PulsateUserManager(application, pulsateInAppManager, pulsateDataManager, pulsateUserUseCases);
  }
}
