/*
 * Produces PulsateInboxDao objects through the module, feeding it a database taken from the
 * injected provider at call time. The static method lets code that already has a database build
 * the DAO without a provider.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.inbox.PulsateInboxDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateInboxDaoFactory implements Provider<PulsateInboxDao> {
  private final PulsateDataManagerModule module;

  /**
   * Only read inside get(); the constructor never calls it.
   */
  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateInboxDaoFactory(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Resolves the database first, then delegates; an exception from the provider or the module
   * propagates out of this call.
   */
  @Override
  public PulsateInboxDao get() {
    return providePulsateInboxDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateInboxDaoFactory create(
          PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateInboxDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateInboxDao providePulsateInboxDao(
          PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    // The module result goes through checkNotNullFromProvides before return and is not replaced.
    PulsateInboxDao inboxDao = instance.providePulsateInboxDao(appDatabase);
    // Throws NullPointerException when the module yields null.
    Preconditions.checkNotNullFromProvides(inboxDao);
    return inboxDao;
  }
}
