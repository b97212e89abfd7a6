/*
 * Supplies PulsateDeleteUserActions objects. The repo provider is captured by the constructor or
 * create, and each get() resolves it once and builds a new instance via newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import javax.inject.Provider;
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateDeleteUserActions_Factory implements Provider<PulsateDeleteUserActions> {
  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateDeleteUserActions_Factory(Provider<PulsateUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateDeleteUserActions get() {
    // No caching here. Two get() calls give two separate objects.
    return newInstance(repoProvider.get());
  }

  public static PulsateDeleteUserActions_Factory create(Provider<PulsateUserRepo> repoProvider) {
    return new PulsateDeleteUserActions_Factory(repoProvider);
  }

  // Lets code with a ready repo skip the provider.
  public static PulsateDeleteUserActions newInstance(PulsateUserRepo repo) {
    return new PulsateDeleteUserActions(repo);
  }
}
