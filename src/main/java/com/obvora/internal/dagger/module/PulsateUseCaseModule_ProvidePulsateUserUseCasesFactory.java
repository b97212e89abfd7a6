/*
 * Supplies PulsateUserUseCases from the app database and the user repo. Each get() resolves the
 * database provider, then the repo provider, and passes both to the module's
 * providePulsateUserUseCases. Nothing is stored between calls. When repoProvider is a
 * PulsateDataManagerModule_ProvidePulsateUserRepoFactory, one get() here also pulls a DAO, and
 * that DAO needs a database of its own.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory implements Provider {
  private final PulsateUseCaseModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory(PulsateUseCaseModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider, Provider<PulsateUserRepo> repoProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateUserUseCases get() {
    // The database is obtained before the repo because Java evaluates arguments left to right.
    return providePulsateUserUseCases(module, appDatabaseProvider.get(), repoProvider.get());
  }

  public static PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory create(
      PulsateUseCaseModule module, Provider<PulsateAppDatabase> appDatabaseProvider,
      Provider<PulsateUserRepo> repoProvider) {
    return new PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory(module, appDatabaseProvider, repoProvider);
  }

  public static PulsateUserUseCases providePulsateUserUseCases(PulsateUseCaseModule module,
      PulsateAppDatabase appDatabase, PulsateUserRepo repo) {
    // A null from the module is rejected by the following check with a NullPointerException.
    PulsateUserUseCases cases = module.providePulsateUserUseCases(appDatabase, repo);
    // The use cases object goes through checkNotNullFromProvides before the caller receives it.
    Preconditions.checkNotNullFromProvides(cases);
    return cases;
  }
}
