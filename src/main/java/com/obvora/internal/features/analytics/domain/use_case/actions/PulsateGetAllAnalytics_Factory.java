package com.obvora.internal.features.analytics.domain.use_case.actions;

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;

import mf.a_2;

/**
 * Each get() builds a new use case from whatever the repo provider returns at that moment, with no
 * caching here.
 */
public final class PulsateGetAllAnalytics_Factory implements a_2 {
  private final a_2<PulsateAnalyticsRepo> repoProvider;

  public PulsateGetAllAnalytics_Factory(a_2<PulsateAnalyticsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetAllAnalytics get() {
    return newInstance(repoProvider.get());
  }

  public static PulsateGetAllAnalytics_Factory create(
      a_2<PulsateAnalyticsRepo> repoProvider) {
    return new PulsateGetAllAnalytics_Factory(repoProvider);
  }

  /**
   * Builds the use case directly from a repo, with no provider in between.
   */
  public static PulsateGetAllAnalytics newInstance(PulsateAnalyticsRepo repo) {
    return new PulsateGetAllAnalytics(repo);
  }
}
