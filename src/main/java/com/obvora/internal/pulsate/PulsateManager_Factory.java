/*
 * Builds PulsateManager objects from seven providers: the Application plus the location, session,
 * feed, in-app, user and FCM managers. The constructor only stores the providers; get() resolves
 * all seven at call time and hands them to newInstance, which calls the PulsateManager constructor
 * in the same order. create() is a static way to obtain a factory, and newInstance lets a caller
 * build the manager from objects already at hand. Whether two get() calls share sub-managers
 * depends on the providers, since each call asks them again.
 */
package com.obvora.internal.pulsate;

import android.app.Application;

import com.obvora.internal.features.fcm.PulsateFcmManager;
import com.obvora.internal.features.feed.PulsateFeedManager;
import com.obvora.internal.features.inapp.PulsateInAppManager;
import com.obvora.internal.features.location.PulsateLocationManager;
import com.obvora.internal.features.session.PulsateSessionManager;
import com.obvora.internal.features.user.PulsateUserManager;

import javax.inject.Provider;
/**
 * Builds the PulsateManager from the Application and its six sub-managers.
 */
public final class PulsateManager_Factory implements Provider {
  /**
   * These are providers, not instances, so nothing is resolved until get() is called.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<PulsateLocationManager> pulsateLocationManagerProvider;

  private final Provider<PulsateSessionManager> pulsateSessionManagerProvider;

  private final Provider<PulsateFeedManager> pulsateFeedManagerProvider;

  private final Provider<PulsateInAppManager> pulsateInAppManagerProvider;

  private final Provider<PulsateUserManager> pulsateUserManagerProvider;

  private final Provider<PulsateFcmManager> pulsateFcmManagerProvider;

  /**
   * Each parameter has a distinct type, so a misordered argument fails to compile instead of
   * wiring the wrong manager.
   */
  public PulsateManager_Factory(Provider<Application> applicationProvider,
      Provider<PulsateLocationManager> pulsateLocationManagerProvider,
      Provider<PulsateSessionManager> pulsateSessionManagerProvider,
      Provider<PulsateFeedManager> pulsateFeedManagerProvider,
      Provider<PulsateInAppManager> pulsateInAppManagerProvider,
      Provider<PulsateUserManager> pulsateUserManagerProvider,
      Provider<PulsateFcmManager> pulsateFcmManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.pulsateLocationManagerProvider = pulsateLocationManagerProvider;
    this.pulsateSessionManagerProvider = pulsateSessionManagerProvider;
    this.pulsateFeedManagerProvider = pulsateFeedManagerProvider;
    this.pulsateInAppManagerProvider = pulsateInAppManagerProvider;
    this.pulsateUserManagerProvider = pulsateUserManagerProvider;
    this.pulsateFcmManagerProvider = pulsateFcmManagerProvider;
  }

  @Override
  public PulsateManager get() {
    // Every call resolves all seven providers anew, so each call yields a separate PulsateManager.
    return newInstance(applicationProvider.get(), pulsateLocationManagerProvider.get(),
        pulsateSessionManagerProvider.get(), pulsateFeedManagerProvider.get(),
        pulsateInAppManagerProvider.get(), pulsateUserManagerProvider.get(),
        pulsateFcmManagerProvider.get());
  }

  /**
   * Returns a new factory on each call.
   */
  public static PulsateManager_Factory create(Provider<Application> applicationProvider,
      Provider<PulsateLocationManager> pulsateLocationManagerProvider,
      Provider<PulsateSessionManager> pulsateSessionManagerProvider,
      Provider<PulsateFeedManager> pulsateFeedManagerProvider,
      Provider<PulsateInAppManager> pulsateInAppManagerProvider,
      Provider<PulsateUserManager> pulsateUserManagerProvider,
      Provider<PulsateFcmManager> pulsateFcmManagerProvider) {
    return new PulsateManager_Factory(applicationProvider, pulsateLocationManagerProvider,
        pulsateSessionManagerProvider, pulsateFeedManagerProvider, pulsateInAppManagerProvider,
        pulsateUserManagerProvider, pulsateFcmManagerProvider);
  }

  /**
   * Builds the manager directly from already built dependencies, without providers.
   */
  public static PulsateManager newInstance(Application application,
      PulsateLocationManager pulsateLocationManager, PulsateSessionManager pulsateSessionManager,
      PulsateFeedManager pulsateFeedManager, PulsateInAppManager pulsateInAppManager,
      PulsateUserManager pulsateUserManager, PulsateFcmManager pulsateFcmManager) {
    return new PulsateManager(application, pulsateLocationManager, pulsateSessionManager,
        pulsateFeedManager, pulsateInAppManager, pulsateUserManager, pulsateFcmManager);
  }
}
