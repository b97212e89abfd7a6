package com.obvora.internal.data.room.inbox;

import mf.a_2;

/**
 * Creates a new inbox repo on each get() call, using the DAO its provider supplies at that moment.
 */
public final class PulsateInboxRepo_Factory implements a_2<PulsateInboxRepo> {
  private final a_2<PulsateInboxDao> mPulsateInboxDaoProvider;

  public PulsateInboxRepo_Factory(a_2<PulsateInboxDao> mPulsateInboxDaoProvider) {
    this.mPulsateInboxDaoProvider = mPulsateInboxDaoProvider;
  }

  @Override
  public PulsateInboxRepo get() {
    return newInstance(mPulsateInboxDaoProvider.get());
  }

  public static PulsateInboxRepo_Factory create(
      a_2<PulsateInboxDao> mPulsateInboxDaoProvider) {
    return new PulsateInboxRepo_Factory(mPulsateInboxDaoProvider);
  }

  public static PulsateInboxRepo newInstance(PulsateInboxDao mPulsateInboxDao) {
    return new PulsateInboxRepo(mPulsateInboxDao);
  }
}
