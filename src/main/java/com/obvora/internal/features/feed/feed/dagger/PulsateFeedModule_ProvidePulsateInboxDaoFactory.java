/*
 * Wraps the module's DAO method as a Provider. get() fetches the app database from its provider
 * and passes it, with the stored module, to providePulsateInboxDao, which returns the module's DAO
 * once it has gone through checkNotNullFromProvides.
 */
package com.obvora.internal.features.feed.feed.dagger;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import javax.inject.Provider;
public final class PulsateFeedModule_ProvidePulsateInboxDaoFactory implements Provider<PulsateFeedDao> {
  private final PulsateFeedModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateFeedModule_ProvidePulsateInboxDaoFactory(PulsateFeedModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateFeedDao get() {
    // Queries the database provider and calls the module on every call. This factory stores no
    // DAO, so reuse depends on the module or on the provider around it.
    return providePulsateInboxDao(module, appDatabaseProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateInboxDaoFactory create(PulsateFeedModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateFeedModule_ProvidePulsateInboxDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Each returned DAO passes through checkNotNullFromProvides first, so a change to that call affects every DAO
   * handed out here.
   */
  public static PulsateFeedDao providePulsateInboxDao(PulsateFeedModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateFeedDao dao = instance.providePulsateInboxDao(appDatabase);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
