package com.obvora.internal.features.feed.feed.dagger;

import androidx.sqlite.db.framework.d_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import mf.a_2;

/**
 * Supplies the feed DAO from the app database via the module method, despite the method being
 * named for the inbox DAO.
 */
public final class PulsateFeedModule_ProvidePulsateInboxDaoFactory implements a_2<PulsateFeedDao> {
  private final PulsateFeedModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  public PulsateFeedModule_ProvidePulsateInboxDaoFactory(PulsateFeedModule module,
      a_2<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateFeedDao get() {
    return providePulsateInboxDao(module, appDatabaseProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateInboxDaoFactory create(PulsateFeedModule module,
      a_2<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateFeedModule_ProvidePulsateInboxDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Each returned DAO passes through d_2.k first, so a change to that call affects every DAO
   * handed out here.
   */
  public static PulsateFeedDao providePulsateInboxDao(PulsateFeedModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateFeedDao dao = instance.providePulsateInboxDao(appDatabase);
    d_2.k(dao);
    return dao;
  }
}
