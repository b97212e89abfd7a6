/*
 * Assembles a PulsateSessionManager from six collaborators: the private session manager, a
 * coroutine helper, the lifecycle manager, utilities, and the user and settings use-case groups.
 * The constructor only stores the six providers; none is asked for a value until get runs. Each
 * get resolves all six and hands them to newInstance, which is the only place here that calls the
 * manager's constructor. The PulsateSessionManagerPrivate it receives can itself come from
 * PulsateSessionManagerPrivate_Factory.
 */
package com.obvora.internal.features.session;

import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;
import com.obvora.internal.lifecycle.PulsateLifecycleManager;
import com.obvora.internal.pulsate.PulsateManagerCoroutineHelper;
import com.obvora.internal.util.PulsateUtils;

import javax.inject.Provider;
public final class PulsateSessionManager_Factory implements Provider {
  private final Provider<PulsateSessionManagerPrivate> pulsateSessionManagerPrivateProvider;

  private final Provider<PulsateManagerCoroutineHelper> pulsateManagerCoroutineHelperProvider;

  private final Provider<PulsateLifecycleManager> pulsateLifecycleManagerProvider;

  private final Provider<PulsateUtils> pulsateUtilsProvider;

  private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

  private final Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider;

  /**
   * Storing providers rather than values defers every lookup, so building this factory triggers no
   * construction of the collaborators.
   */
  public PulsateSessionManager_Factory(
      Provider<PulsateSessionManagerPrivate> pulsateSessionManagerPrivateProvider,
      Provider<PulsateManagerCoroutineHelper> pulsateManagerCoroutineHelperProvider,
      Provider<PulsateLifecycleManager> pulsateLifecycleManagerProvider,
      Provider<PulsateUtils> pulsateUtilsProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider) {
    this.pulsateSessionManagerPrivateProvider = pulsateSessionManagerPrivateProvider;
    this.pulsateManagerCoroutineHelperProvider = pulsateManagerCoroutineHelperProvider;
    this.pulsateLifecycleManagerProvider = pulsateLifecycleManagerProvider;
    this.pulsateUtilsProvider = pulsateUtilsProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
    this.pulsateSettingsUseCasesProvider = pulsateSettingsUseCasesProvider;
  }

  @Override
  public PulsateSessionManager get() {
    // Java evaluates arguments from left to right, so the providers are asked in the listed order,
    // private manager first and settings use cases last. A new PulsateSessionManager results from
    // every call, though the collaborators may be shared if their providers return the same
    // object.
    return newInstance(pulsateSessionManagerPrivateProvider.get(), pulsateManagerCoroutineHelperProvider.get(), pulsateLifecycleManagerProvider.get(), pulsateUtilsProvider.get(), pulsateUserUseCasesProvider.get(), pulsateSettingsUseCasesProvider.get());
  }

  /**
   * Each provider has its own type parameter, so passing them in the wrong order fails to compile
   * rather than miswiring the manager.
   */
  public static PulsateSessionManager_Factory create(
      Provider<PulsateSessionManagerPrivate> pulsateSessionManagerPrivateProvider,
      Provider<PulsateManagerCoroutineHelper> pulsateManagerCoroutineHelperProvider,
      Provider<PulsateLifecycleManager> pulsateLifecycleManagerProvider,
      Provider<PulsateUtils> pulsateUtilsProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider) {
    return new PulsateSessionManager_Factory(pulsateSessionManagerPrivateProvider, pulsateManagerCoroutineHelperProvider, pulsateLifecycleManagerProvider, pulsateUtilsProvider, pulsateUserUseCasesProvider, pulsateSettingsUseCasesProvider);
  }

  /**
   * If PulsateSessionManager's constructor gains, loses or reorders a parameter, this method, get,
   * create and the fields must change together to keep the same order.
   */
  public static PulsateSessionManager newInstance(
      PulsateSessionManagerPrivate pulsateSessionManagerPrivate,
      PulsateManagerCoroutineHelper pulsateManagerCoroutineHelper,
      PulsateLifecycleManager pulsateLifecycleManager, PulsateUtils pulsateUtils,
      PulsateUserUseCases pulsateUserUseCases, PulsateSettingsUseCases pulsateSettingsUseCases) {
    return new PulsateSessionManager(pulsateSessionManagerPrivate, pulsateManagerCoroutineHelper, pulsateLifecycleManager, pulsateUtils, pulsateUserUseCases, pulsateSettingsUseCases);
  }
}
