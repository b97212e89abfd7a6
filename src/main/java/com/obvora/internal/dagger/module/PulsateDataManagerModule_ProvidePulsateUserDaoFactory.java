/*
 * Supplies a PulsateUserDao to the injection graph. Each get() asks appDatabaseProvider for a
 * database and hands it to the module's providePulsateUserDao. Callers that already hold a
 * database can use the static providePulsateUserDao and skip the Provider layer.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.user.PulsateUserDao;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateDataManagerModule_ProvidePulsateUserDaoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateUserDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateUserDao get() {
    // Nothing is cached here. Each call pulls a database and runs the module method again, so any
    // sharing of the DAO depends on the providers and the module.
    return providePulsateUserDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateUserDaoFactory create(
      PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateUserDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateUserDao providePulsateUserDao(PulsateDataManagerModule module,
      PulsateAppDatabase appDatabase) {
    // If the module returns null, the check below throws a NullPointerException rather than
    // passing null on to injection sites.
    PulsateUserDao dao = module.providePulsateUserDao(appDatabase);
    // The DAO is passed to checkNotNullFromProvides before being returned; callers receive the same object.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
