/*
 * Supplies PulsateGetUserActions objects. Each get() fetches a PulsateUserRepo from the stored
 * provider and wraps it in a new use case through newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateGetUserActions_Factory implements Provider<PulsateGetUserActions> {
  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateGetUserActions_Factory(Provider<PulsateUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetUserActions get() {
    // The provider is resolved anew on every call, not at construction.
    return newInstance(repoProvider.get());
  }

  public static PulsateGetUserActions_Factory create(Provider<PulsateUserRepo> repoProvider) {
    return new PulsateGetUserActions_Factory(repoProvider);
  }

  // Builds directly from a repo without going through the provider.
  public static PulsateGetUserActions newInstance(PulsateUserRepo repo) {
    return new PulsateGetUserActions(repo);
  }
}
