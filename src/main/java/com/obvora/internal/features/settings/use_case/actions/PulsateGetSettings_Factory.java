/*
 * Produces a fresh PulsateGetSettings on each get by handing it a PulsateSettingsRepo taken from
 * the stored provider.
 */
package com.obvora.internal.features.settings.use_case.actions;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import javax.inject.Provider;
public final class PulsateGetSettings_Factory implements Provider {
  private final Provider<PulsateSettingsRepo> repoProvider;

  public PulsateGetSettings_Factory(Provider<PulsateSettingsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetSettings get() {
    // The repo provider is asked anew each time; any sharing of the repo comes from that provider.
    return newInstance(repoProvider.get());
  }

  public static PulsateGetSettings_Factory create(Provider<PulsateSettingsRepo> repoProvider) {
    return new PulsateGetSettings_Factory(repoProvider);
  }

  public static PulsateGetSettings newInstance(PulsateSettingsRepo repo) {
    return new PulsateGetSettings(repo);
  }
}
