/*
 * Builds PulsateUserRepo objects for a javax.inject Provider graph. get() resolves a
 * PulsateUserDao from the wrapped provider and passes it to newInstance, which calls the repo
 * constructor.
 */
package com.obvora.internal.data.room.user;

import javax.inject.Provider;
public final class PulsateUserRepo_Factory implements Provider {
  private final Provider<PulsateUserDao> mPulsateUserDaoProvider;

  public PulsateUserRepo_Factory(Provider<PulsateUserDao> mPulsateUserDaoProvider) {
    this.mPulsateUserDaoProvider = mPulsateUserDaoProvider;
  }

  @Override
  public PulsateUserRepo get() {
    // A DAO is requested and a new repo is constructed on every call, so sharing depends on how
    // the DAO provider and callers scope them.
    return newInstance(mPulsateUserDaoProvider.get());
  }

  public static PulsateUserRepo_Factory create(Provider<PulsateUserDao> mPulsateUserDaoProvider) {
    return new PulsateUserRepo_Factory(mPulsateUserDaoProvider);
  }

  public static PulsateUserRepo newInstance(PulsateUserDao mPulsateUserDao) {
    return new PulsateUserRepo(mPulsateUserDao);
  }
}
