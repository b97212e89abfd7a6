/*
 * Supplies PulsateInsertUserUpdates objects. The repo provider is stored by the constructor or
 * create, and every get() resolves it and constructs a new use case through newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.updates;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateInsertUserUpdates_Factory implements Provider<PulsateInsertUserUpdates> {
  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateInsertUserUpdates_Factory(Provider<PulsateUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateInsertUserUpdates get() {
    // The repo is not resolved until this call, and nothing is reused between calls.
    return newInstance(repoProvider.get());
  }

  public static PulsateInsertUserUpdates_Factory create(Provider<PulsateUserRepo> repoProvider) {
    return new PulsateInsertUserUpdates_Factory(repoProvider);
  }

  // Constructs directly from a given repo without using the provider.
  public static PulsateInsertUserUpdates newInstance(PulsateUserRepo repo) {
    return new PulsateInsertUserUpdates(repo);
  }
}
