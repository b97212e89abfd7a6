/*
 * Builds Pulsate objects from four dependencies: the Application, an analytics manager, the
 * manager held by pulsateNewRelicManagerProvider, and a network connection monitor. get pulls one
 * value from each provider and hands them to newInstance, which calls the Pulsate constructor
 * directly. Nothing is cached, so each get call makes a new Pulsate and asks every provider again.
 * Keeping a single shared instance is up to whatever wraps this factory.
 */
package com.obvora.internal;

import android.app.Application;

import com.obvora.internal.common.PulsateNetworkConnectionMonitor;
import com.obvora.internal.features.analytics.PulsateAnalyticsManager;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager;

import javax.inject.Provider;
public final class Pulsate_Factory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<PulsateAnalyticsManager> pulsateAnalyticsManagerProvider;

  private final Provider<PulsateNewRelicManager> pulsateNewRelicManagerProvider;

  private final Provider<PulsateNetworkConnectionMonitor> pulsateNetworkConnectionMonitorProvider;

  public Pulsate_Factory(Provider<Application> applicationProvider,
      Provider<PulsateAnalyticsManager> pulsateAnalyticsManagerProvider,
      Provider<PulsateNewRelicManager> pulsateNewRelicManagerProvider,
      Provider<PulsateNetworkConnectionMonitor> pulsateNetworkConnectionMonitorProvider) {
    this.applicationProvider = applicationProvider;
    this.pulsateAnalyticsManagerProvider = pulsateAnalyticsManagerProvider;
    this.pulsateNewRelicManagerProvider = pulsateNewRelicManagerProvider;
    this.pulsateNetworkConnectionMonitorProvider = pulsateNetworkConnectionMonitorProvider;
  }

  @Override
  public Pulsate get() {
    // Java evaluates the arguments left to right, so the providers are asked in field order. If
    // one of them throws, the call stops before Pulsate is built.
    return newInstance(applicationProvider.get(), pulsateAnalyticsManagerProvider.get(), pulsateNewRelicManagerProvider.get(), pulsateNetworkConnectionMonitorProvider.get());
  }

  public static Pulsate_Factory create(Provider<Application> applicationProvider,
      Provider<PulsateAnalyticsManager> pulsateAnalyticsManagerProvider,
      Provider<PulsateNewRelicManager> pulsateNewRelicManagerProvider,
      Provider<PulsateNetworkConnectionMonitor> pulsateNetworkConnectionMonitorProvider) {
    // Only stores the providers; nothing is resolved until get runs.
    return new Pulsate_Factory(applicationProvider, pulsateAnalyticsManagerProvider, pulsateNewRelicManagerProvider, pulsateNetworkConnectionMonitorProvider);
  }

  public static Pulsate newInstance(Application application,
      PulsateAnalyticsManager pulsateAnalyticsManager,
      PulsateNewRelicManager pulsateNewRelicManager,
      PulsateNetworkConnectionMonitor pulsateNetworkConnectionMonitor) {
    // Lets callers that already hold all four values build a Pulsate without going through
    // providers.
    return new Pulsate(application, pulsateAnalyticsManager, pulsateNewRelicManager, pulsateNetworkConnectionMonitor);
  }
}
