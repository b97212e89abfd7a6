/*
 * Dependency-injection provider for PulsateInboxRepo. get() fetches a DAO from the wrapped
 * provider and builds a new repository through newInstance, while create and newInstance allow
 * construction without a factory instance.
 */
package com.obvora.internal.data.room.inbox;

import javax.inject.Provider;
public final class PulsateInboxRepo_Factory implements Provider<PulsateInboxRepo> {
  private final Provider<PulsateInboxDao> mPulsateInboxDaoProvider;

  public PulsateInboxRepo_Factory(Provider<PulsateInboxDao> mPulsateInboxDaoProvider) {
    this.mPulsateInboxDaoProvider = mPulsateInboxDaoProvider;
  }

  @Override
  public PulsateInboxRepo get() {
    // Builds a new repository on each call.
    return newInstance(mPulsateInboxDaoProvider.get());
  }

  public static PulsateInboxRepo_Factory create(
      Provider<PulsateInboxDao> mPulsateInboxDaoProvider) {
    return new PulsateInboxRepo_Factory(mPulsateInboxDaoProvider);
  }

  public static PulsateInboxRepo newInstance(PulsateInboxDao mPulsateInboxDao) {
    return new PulsateInboxRepo(mPulsateInboxDao);
  }
}
