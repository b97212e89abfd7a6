/*
 * Supplies PulsateDeleteUserUpdates objects. The repo provider is held from construction, and each
 * get() pulls a repo from it and builds a new use case through newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.updates;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateDeleteUserUpdates_Factory implements Provider<PulsateDeleteUserUpdates> {
  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateDeleteUserUpdates_Factory(Provider<PulsateUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateDeleteUserUpdates get() {
    // Creates a new object on every call. Nothing is cached in this class.
    return newInstance(repoProvider.get());
  }

  public static PulsateDeleteUserUpdates_Factory create(Provider<PulsateUserRepo> repoProvider) {
    return new PulsateDeleteUserUpdates_Factory(repoProvider);
  }

  // Builds directly from a repo the caller already has.
  public static PulsateDeleteUserUpdates newInstance(PulsateUserRepo repo) {
    return new PulsateDeleteUserUpdates(repo);
  }
}
