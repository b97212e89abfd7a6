/*
 * Builds a PulsateDeleteAllAnalytics on demand. get pulls a PulsateAnalyticsRepo from the held
 * provider and hands it to newInstance, so each call yields a new use case object.
 */
package com.obvora.internal.features.analytics.domain.use_case.actions;

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;

import javax.inject.Provider;
public final class PulsateDeleteAllAnalytics_Factory implements Provider {
  private final Provider<PulsateAnalyticsRepo> repoProvider;

  public PulsateDeleteAllAnalytics_Factory(Provider<PulsateAnalyticsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateDeleteAllAnalytics get() {
    // The repo provider is queried on every call, so whether instances share one repo depends on
    // that provider's scope.
    return newInstance(repoProvider.get());
  }

  public static PulsateDeleteAllAnalytics_Factory create(
      Provider<PulsateAnalyticsRepo> repoProvider) {
    return new PulsateDeleteAllAnalytics_Factory(repoProvider);
  }

  public static PulsateDeleteAllAnalytics newInstance(PulsateAnalyticsRepo repo) {
    return new PulsateDeleteAllAnalytics(repo);
  }
}
