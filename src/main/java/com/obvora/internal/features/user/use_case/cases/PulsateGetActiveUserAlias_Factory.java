package com.obvora.internal.features.user.use_case.cases;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import mf.a_2;

/**
 * Every get asks the repo provider again and wraps the result in a new PulsateGetActiveUserAlias,
 * with no caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateGetActiveUserAlias_Factory implements a_2<PulsateGetActiveUserAlias> {
  private final a_2<PulsateUserRepo> repoProvider;

  public PulsateGetActiveUserAlias_Factory(a_2<PulsateUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetActiveUserAlias get() {
    // Whether repeated calls share one repo depends only on what repoProvider returns.
    return newInstance(repoProvider.get());
  }

  public static PulsateGetActiveUserAlias_Factory create(a_2<PulsateUserRepo> repoProvider) {
    return new PulsateGetActiveUserAlias_Factory(repoProvider);
  }

  public static PulsateGetActiveUserAlias newInstance(PulsateUserRepo repo) {
    return new PulsateGetActiveUserAlias(repo);
  }
}
