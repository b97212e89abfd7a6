/*
 * Supplies PulsateGetActiveUserAlias objects backed by a PulsateUserRepo. The provider is stored
 * at construction. Each get() asks it for a repo and builds a new use case through newInstance.
 */
package com.obvora.internal.features.user.use_case.cases;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateGetActiveUserAlias_Factory implements Provider<PulsateGetActiveUserAlias> {
  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateGetActiveUserAlias_Factory(Provider<PulsateUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetActiveUserAlias get() {
    // A fresh use case on every call. The repo is shared only if repoProvider returns the same
    // instance.
    return newInstance(repoProvider.get());
  }

  public static PulsateGetActiveUserAlias_Factory create(Provider<PulsateUserRepo> repoProvider) {
    return new PulsateGetActiveUserAlias_Factory(repoProvider);
  }

  public static PulsateGetActiveUserAlias newInstance(PulsateUserRepo repo) {
    return new PulsateGetActiveUserAlias(repo);
  }
}
