/*
 * Supplies PulsateSettingsUseCases built from two dependencies, the app database and the settings
 * repo. get() resolves both providers and passes them to the module's
 * providePulsateSettingsUseCases. The static method of that name does the same work for callers
 * that already hold both instances. create() only wraps its three arguments in a new factory and
 * resolves nothing until get() is called.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory implements Provider {
  private final PulsateUseCaseModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  private final Provider<PulsateSettingsRepo> repoProvider;

  public PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory(PulsateUseCaseModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider, Provider<PulsateSettingsRepo> repoProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateSettingsUseCases get() {
    // Java evaluates arguments left to right, so appDatabaseProvider.get() runs before
    // repoProvider.get(). If the first throws, the repo provider is never asked.
    return providePulsateSettingsUseCases(module, appDatabaseProvider.get(), repoProvider.get());
  }

  public static PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory create(
      PulsateUseCaseModule module, Provider<PulsateAppDatabase> appDatabaseProvider,
      Provider<PulsateSettingsRepo> repoProvider) {
    return new PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory(module, appDatabaseProvider, repoProvider);
  }

  public static PulsateSettingsUseCases providePulsateSettingsUseCases(PulsateUseCaseModule module,
      PulsateAppDatabase appDatabase, PulsateSettingsRepo repo) {
    // When the module returns null, the check below raises a NullPointerException instead of
    // handing null to the caller.
    PulsateSettingsUseCases cases = module.providePulsateSettingsUseCases(appDatabase, repo);
    // The use cases object is passed to checkNotNullFromProvides before being returned unchanged.
    Preconditions.checkNotNullFromProvides(cases);
    return cases;
  }
}
