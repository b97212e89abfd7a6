package com.obvora.internal.dagger.module;

import androidx.sqlite.db.framework.d_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import mf.a_2;

/**
 * Creates the user use cases from a database and a user repo.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory implements a_2 {
  private final PulsateUseCaseModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  private final a_2<PulsateUserRepo> repoProvider;

  public PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory(PulsateUseCaseModule module,
      a_2<PulsateAppDatabase> appDatabaseProvider, a_2<PulsateUserRepo> repoProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateUserUseCases get() {
    // The database is fetched first, then the repo, on every call to get(); nothing is cached
    // here.
    return providePulsateUserUseCases(module, appDatabaseProvider.get(), repoProvider.get());
  }

  // Only stores the arguments; nothing is fetched until get() runs.
  public static PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory create(
      PulsateUseCaseModule module, a_2<PulsateAppDatabase> appDatabaseProvider,
      a_2<PulsateUserRepo> repoProvider) {
    return new PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory(module, appDatabaseProvider, repoProvider);
  }

  public static PulsateUserUseCases providePulsateUserUseCases(PulsateUseCaseModule module,
      PulsateAppDatabase appDatabase, PulsateUserRepo repo) {
    PulsateUserUseCases cases = module.providePulsateUserUseCases(appDatabase, repo);
    // The use cases object goes through d_2.k before the caller receives it.
    d_2.k(cases);
    return cases;
  }
}
