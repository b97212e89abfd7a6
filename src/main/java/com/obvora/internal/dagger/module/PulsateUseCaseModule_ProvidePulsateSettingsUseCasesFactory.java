package com.obvora.internal.dagger.module;

import androidx.sqlite.db.framework.d_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import mf.a_2;

/**
 * Creates the settings use cases from both a database and a settings repo.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory implements a_2 {
  private final PulsateUseCaseModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  private final a_2<PulsateSettingsRepo> repoProvider;

  public PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory(PulsateUseCaseModule module,
      a_2<PulsateAppDatabase> appDatabaseProvider, a_2<PulsateSettingsRepo> repoProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateSettingsUseCases get() {
    // The database is fetched before the repo, so any side effect in appDatabaseProvider.get()
    // happens first; both are fetched on every call.
    return providePulsateSettingsUseCases(module, appDatabaseProvider.get(), repoProvider.get());
  }

  // Only stores the three arguments; nothing is fetched until get() runs.
  public static PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory create(
      PulsateUseCaseModule module, a_2<PulsateAppDatabase> appDatabaseProvider,
      a_2<PulsateSettingsRepo> repoProvider) {
    return new PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory(module, appDatabaseProvider, repoProvider);
  }

  public static PulsateSettingsUseCases providePulsateSettingsUseCases(PulsateUseCaseModule module,
      PulsateAppDatabase appDatabase, PulsateSettingsRepo repo) {
    PulsateSettingsUseCases cases = module.providePulsateSettingsUseCases(appDatabase, repo);
    // The use cases object is passed to d_2.k before being returned unchanged.
    d_2.k(cases);
    return cases;
  }
}
