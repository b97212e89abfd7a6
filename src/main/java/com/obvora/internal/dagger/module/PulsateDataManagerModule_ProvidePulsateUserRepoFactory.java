/*
 * Supplies a PulsateUserRepo by first asking userDaoProvider for a DAO and then passing it to the
 * module's providePulsateUserRepo. Because the DAO is resolved first, a failure in the DAO binding
 * surfaces before the module is called.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;


import com.obvora.internal.data.room.user.PulsateUserDao;
import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateDataManagerModule_ProvidePulsateUserRepoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateUserDao> userDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateUserRepoFactory(PulsateDataManagerModule module,
      Provider<PulsateUserDao> userDaoProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public PulsateUserRepo get() {
    // Each call resolves the DAO and invokes the module again. The repo is shared only if the
    // module itself returns the same instance.
    return providePulsateUserRepo(module, userDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateUserRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateUserDao> userDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateUserRepoFactory(module, userDaoProvider);
  }

  public static PulsateUserRepo providePulsateUserRepo(PulsateDataManagerModule module,
      PulsateUserDao userDao) {
    // A null result here makes the following check throw a NullPointerException.
    PulsateUserRepo repo = module.providePulsateUserRepo(userDao);
    // The repo is passed to checkNotNullFromProvides before being returned, and the caller gets that same object.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}
