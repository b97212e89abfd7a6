/*
 * Builds a PulsateInsertAnalytics on demand. get pulls a PulsateAnalyticsRepo from the held
 * provider and passes it to newInstance, so each call yields a new use case object.
 */
package com.obvora.internal.features.analytics.domain.use_case.actions;

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;

import javax.inject.Provider;
public final class PulsateInsertAnalytics_Factory implements Provider {
  private final Provider<PulsateAnalyticsRepo> repoProvider;

  public PulsateInsertAnalytics_Factory(Provider<PulsateAnalyticsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateInsertAnalytics get() {
    // The repo is resolved on every call, so whether use cases share one repo depends on that
    // provider's scope.
    return newInstance(repoProvider.get());
  }

  public static PulsateInsertAnalytics_Factory create(
      Provider<PulsateAnalyticsRepo> repoProvider) {
    return new PulsateInsertAnalytics_Factory(repoProvider);
  }

  public static PulsateInsertAnalytics newInstance(PulsateAnalyticsRepo repo) {
    return new PulsateInsertAnalytics(repo);
  }
}
