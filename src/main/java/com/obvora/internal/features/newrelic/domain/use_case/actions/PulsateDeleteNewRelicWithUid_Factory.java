/*
 * Produces PulsateDeleteNewRelicWithUid objects by taking a PulsateNewRelicRepo from the stored
 * provider and passing it to the constructor, so get makes a new object on every call.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;

import javax.inject.Provider;
public final class PulsateDeleteNewRelicWithUid_Factory implements Provider {
  private final Provider<PulsateNewRelicRepo> repoProvider;

  public PulsateDeleteNewRelicWithUid_Factory(Provider<PulsateNewRelicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateDeleteNewRelicWithUid get() {
    // The provider is asked again on each call, so whether objects share one repo depends on how
    // that provider scopes it.
    return newInstance(repoProvider.get());
  }

  public static PulsateDeleteNewRelicWithUid_Factory create(
      Provider<PulsateNewRelicRepo> repoProvider) {
    return new PulsateDeleteNewRelicWithUid_Factory(repoProvider);
  }

  public static PulsateDeleteNewRelicWithUid newInstance(PulsateNewRelicRepo repo) {
    return new PulsateDeleteNewRelicWithUid(repo);
  }
}
