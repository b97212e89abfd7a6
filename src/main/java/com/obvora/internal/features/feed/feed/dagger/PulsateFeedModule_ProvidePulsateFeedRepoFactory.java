package com.obvora.internal.features.feed.feed.dagger;

import androidx.sqlite.db.framework.d_2;

import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import mf.a_2;

/**
 * Supplies PulsateFeedRepo by delegating to the module's provide method, passing a DAO resolved
 * from its provider.
 */
public final class PulsateFeedModule_ProvidePulsateFeedRepoFactory implements a_2<PulsateFeedRepo> {
  private final PulsateFeedModule module;

  private final a_2<PulsateFeedDao> feedDaoProvider;

  public PulsateFeedModule_ProvidePulsateFeedRepoFactory(PulsateFeedModule module,
      a_2<PulsateFeedDao> feedDaoProvider) {
    this.module = module;
    this.feedDaoProvider = feedDaoProvider;
  }

  @Override
  public PulsateFeedRepo get() {
    return providePulsateFeedRepo(module, feedDaoProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateFeedRepoFactory create(PulsateFeedModule module,
      a_2<PulsateFeedDao> feedDaoProvider) {
    return new PulsateFeedModule_ProvidePulsateFeedRepoFactory(module, feedDaoProvider);
  }

  /**
   * The module's result is passed to d_2.k before it is returned. Any check or effect of that call
   * applies to every repo handed out through here.
   */
  public static PulsateFeedRepo providePulsateFeedRepo(PulsateFeedModule instance,
      PulsateFeedDao feedDao) {
    PulsateFeedRepo repo = instance.providePulsateFeedRepo(feedDao);
    d_2.k(repo);
    return repo;
  }
}
