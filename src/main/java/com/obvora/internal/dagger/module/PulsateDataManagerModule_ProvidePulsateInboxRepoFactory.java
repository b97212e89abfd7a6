/*
 * Gives out PulsateInboxRepo objects built by the module from a PulsateInboxDao, which comes from
 * a second provider. Each get() therefore resolves the DAO before the repo, and the result is
 * null-checked before it is returned.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.inbox.PulsateInboxDao;
import com.obvora.internal.data.room.inbox.PulsateInboxRepo;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateInboxRepoFactory implements Provider<PulsateInboxRepo> {
  private final PulsateDataManagerModule module;

  /**
   * Queried on every get(); this class keeps no DAO of its own between calls.
   */
  private final Provider<PulsateInboxDao> inboxDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateInboxRepoFactory(
          PulsateDataManagerModule module, Provider<PulsateInboxDao> inboxDaoProvider) {
    this.module = module;
    this.inboxDaoProvider = inboxDaoProvider;
  }

  @Override
  public PulsateInboxRepo get() {
    return providePulsateInboxRepo(module, inboxDaoProvider.get());
  }

  /**
   * Same effect as calling the constructor: both references are stored and nothing is resolved
   * yet.
   */
  public static PulsateDataManagerModule_ProvidePulsateInboxRepoFactory create(
          PulsateDataManagerModule module, Provider<PulsateInboxDao> inboxDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateInboxRepoFactory(module, inboxDaoProvider);
  }

  /**
   * Static so the repo can be built from a module and a DAO already at hand. The result passes
   * through checkNotNullFromProvides unchanged.
   */
  public static PulsateInboxRepo providePulsateInboxRepo(
          PulsateDataManagerModule instance, PulsateInboxDao inboxDao) {
    PulsateInboxRepo inboxRepo = instance.providePulsateInboxRepo(inboxDao);
    Preconditions.checkNotNullFromProvides(inboxRepo);
    return inboxRepo;
  }
}
