/*
 * Produces a fresh PulsateGetAllNewRelic on each get by passing a repo, freshly taken from the
 * held provider, to its constructor.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;

import javax.inject.Provider;
public final class PulsateGetAllNewRelic_Factory implements Provider {
  private final Provider<PulsateNewRelicRepo> repoProvider;

  public PulsateGetAllNewRelic_Factory(Provider<PulsateNewRelicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetAllNewRelic get() {
    return newInstance(repoProvider.get());
  }

  public static PulsateGetAllNewRelic_Factory create(Provider<PulsateNewRelicRepo> repoProvider) {
    return new PulsateGetAllNewRelic_Factory(repoProvider);
  }

  /**
   * newInstance lets a caller that already holds a repo build the object without any provider.
   */
  public static PulsateGetAllNewRelic newInstance(PulsateNewRelicRepo repo) {
    return new PulsateGetAllNewRelic(repo);
  }
}
