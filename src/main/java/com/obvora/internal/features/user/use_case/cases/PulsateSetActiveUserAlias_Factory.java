/*
 * Supplies PulsateSetActiveUserAlias objects. The stored repo provider is queried on every get(),
 * and the repo it returns goes straight into newInstance.
 */
package com.obvora.internal.features.user.use_case.cases;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateSetActiveUserAlias_Factory implements Provider<PulsateSetActiveUserAlias> {
  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateSetActiveUserAlias_Factory(Provider<PulsateUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateSetActiveUserAlias get() {
    return newInstance(repoProvider.get());
  }

  // Does not call the provider yet. Resolution waits until get().
  public static PulsateSetActiveUserAlias_Factory create(Provider<PulsateUserRepo> repoProvider) {
    return new PulsateSetActiveUserAlias_Factory(repoProvider);
  }

  // Direct construction path for callers that already hold a PulsateUserRepo.
  public static PulsateSetActiveUserAlias newInstance(PulsateUserRepo repo) {
    return new PulsateSetActiveUserAlias(repo);
  }
}
