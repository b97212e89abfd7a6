package com.obvora.internal.dagger.module;

import androidx.sqlite.db.framework.d_2;

import com.obvora.internal.data.room.user.PulsateUserDao;
import com.obvora.internal.data.room.user.PulsateUserRepo;

import mf.a_2;

/**
 * Creates the user repo from the DAO supplied by userDaoProvider, through the module's
 * providePulsateUserRepo.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateDataManagerModule_ProvidePulsateUserRepoFactory implements a_2 {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateUserDao> userDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateUserRepoFactory(PulsateDataManagerModule module,
      a_2<PulsateUserDao> userDaoProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public PulsateUserRepo get() {
    // The DAO is fetched through get() on every call, and a new repo request goes to the module
    // each time.
    return providePulsateUserRepo(module, userDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateUserRepoFactory create(
      PulsateDataManagerModule module, a_2<PulsateUserDao> userDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateUserRepoFactory(module, userDaoProvider);
  }

  public static PulsateUserRepo providePulsateUserRepo(PulsateDataManagerModule module,
      PulsateUserDao userDao) {
    PulsateUserRepo repo = module.providePulsateUserRepo(userDao);
    // The repo is passed to d_2.k before being returned, and the caller gets that same object.
    d_2.k(repo);
    return repo;
  }
}
