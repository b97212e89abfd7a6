/*
 * Supplies PulsateGetUserData objects. The repo provider is kept from construction, and each get()
 * resolves it and builds a new use case through newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.data;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateGetUserData_Factory implements Provider<PulsateGetUserData> {
  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateGetUserData_Factory(Provider<PulsateUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetUserData get() {
    // Each call creates a separate instance. Any sharing of the repo comes from repoProvider.
    return newInstance(repoProvider.get());
  }

  public static PulsateGetUserData_Factory create(Provider<PulsateUserRepo> repoProvider) {
    return new PulsateGetUserData_Factory(repoProvider);
  }

  // Direct path that needs no provider.
  public static PulsateGetUserData newInstance(PulsateUserRepo repo) {
    return new PulsateGetUserData(repo);
  }
}
