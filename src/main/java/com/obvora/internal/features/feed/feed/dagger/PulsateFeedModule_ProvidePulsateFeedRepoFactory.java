/*
 * Turns the module's repo method into a Provider. get() fetches a DAO from feedDaoProvider and
 * hands it, with the module, to the static providePulsateFeedRepo, which calls the module and
 * passes the result through checkNotNullFromProvides.
 */
package com.obvora.internal.features.feed.feed.dagger;

import dagger.internal.Preconditions;


import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import javax.inject.Provider;
public final class PulsateFeedModule_ProvidePulsateFeedRepoFactory implements Provider<PulsateFeedRepo> {
  private final PulsateFeedModule module;

  private final Provider<PulsateFeedDao> feedDaoProvider;

  public PulsateFeedModule_ProvidePulsateFeedRepoFactory(PulsateFeedModule module,
      Provider<PulsateFeedDao> feedDaoProvider) {
    this.module = module;
    this.feedDaoProvider = feedDaoProvider;
  }

  @Override
  public PulsateFeedRepo get() {
    // Every call asks the DAO provider again and calls the module again, so this factory keeps no
    // repo between calls.
    return providePulsateFeedRepo(module, feedDaoProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateFeedRepoFactory create(PulsateFeedModule module,
      Provider<PulsateFeedDao> feedDaoProvider) {
    return new PulsateFeedModule_ProvidePulsateFeedRepoFactory(module, feedDaoProvider);
  }

  /**
   * The module's result is passed to checkNotNullFromProvides before it is returned. Any check or effect of that call
   * applies to every repo handed out through here.
   */
  public static PulsateFeedRepo providePulsateFeedRepo(PulsateFeedModule instance,
      PulsateFeedDao feedDao) {
    PulsateFeedRepo repo = instance.providePulsateFeedRepo(feedDao);
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}
