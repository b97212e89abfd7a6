/*
 * Produces a fresh PulsateInsertNewRelic on each get by passing a repo, freshly taken from the
 * held provider, to its constructor.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;

import javax.inject.Provider;
public final class PulsateInsertNewRelic_Factory implements Provider {
  private final Provider<PulsateNewRelicRepo> repoProvider;

  public PulsateInsertNewRelic_Factory(Provider<PulsateNewRelicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateInsertNewRelic get() {
    return newInstance(repoProvider.get());
  }

  public static PulsateInsertNewRelic_Factory create(Provider<PulsateNewRelicRepo> repoProvider) {
    return new PulsateInsertNewRelic_Factory(repoProvider);
  }

  /**
   * newInstance lets a caller that already holds a repo build the object without any provider.
   */
  public static PulsateInsertNewRelic newInstance(PulsateNewRelicRepo repo) {
    return new PulsateInsertNewRelic(repo);
  }
}
