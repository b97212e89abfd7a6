/*
 * Supplies PulsateGetUserUpdates objects. Each get() resolves the stored PulsateUserRepo provider
 * and passes the repo to newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.updates;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateGetUserUpdates_Factory implements Provider<PulsateGetUserUpdates> {
  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateGetUserUpdates_Factory(Provider<PulsateUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetUserUpdates get() {
    // The provider is consulted per call, so a new use case is returned each time.
    return newInstance(repoProvider.get());
  }

  public static PulsateGetUserUpdates_Factory create(Provider<PulsateUserRepo> repoProvider) {
    return new PulsateGetUserUpdates_Factory(repoProvider);
  }

  // Skips the provider when a repo is already available.
  public static PulsateGetUserUpdates newInstance(PulsateUserRepo repo) {
    return new PulsateGetUserUpdates(repo);
  }
}
