/*
 * Creates PulsateAnalyticsRepo objects for a javax.inject Provider graph. get() resolves a
 * PulsateAnalyticsDao from the stored provider and passes it to newInstance, which calls the repo
 * constructor directly with no module or null check in between.
 */
package com.obvora.internal.features.analytics.data.room;

import javax.inject.Provider;
public final class PulsateAnalyticsRepo_Factory implements Provider {
  private final Provider<PulsateAnalyticsDao> mPulsateAnalyticsDaoProvider;

  public PulsateAnalyticsRepo_Factory(
      Provider<PulsateAnalyticsDao> mPulsateAnalyticsDaoProvider) {
    this.mPulsateAnalyticsDaoProvider = mPulsateAnalyticsDaoProvider;
  }

  @Override
  public PulsateAnalyticsRepo get() {
    // A new repo is constructed on each call. Any sharing must come from scoping around this
    // factory.
    return newInstance(mPulsateAnalyticsDaoProvider.get());
  }

  public static PulsateAnalyticsRepo_Factory create(
      Provider<PulsateAnalyticsDao> mPulsateAnalyticsDaoProvider) {
    return new PulsateAnalyticsRepo_Factory(mPulsateAnalyticsDaoProvider);
  }

  public static PulsateAnalyticsRepo newInstance(PulsateAnalyticsDao mPulsateAnalyticsDao) {
    return new PulsateAnalyticsRepo(mPulsateAnalyticsDao);
  }
}
