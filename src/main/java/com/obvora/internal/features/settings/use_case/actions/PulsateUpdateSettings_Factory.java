/*
 * Produces PulsateUpdateSettings objects that need both the Room database (PulsateAppDatabase) and
 * a PulsateSettingsRepo, each taken from its own provider. The static create and newInstance
 * methods allow building the factory or the object directly, without get.
 */
package com.obvora.internal.features.settings.use_case.actions;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import javax.inject.Provider;
public final class PulsateUpdateSettings_Factory implements Provider {
  private final Provider<PulsateAppDatabase> roomDatabaseProvider;

  private final Provider<PulsateSettingsRepo> repoProvider;

  public PulsateUpdateSettings_Factory(Provider<PulsateAppDatabase> roomDatabaseProvider,
      Provider<PulsateSettingsRepo> repoProvider) {
    this.roomDatabaseProvider = roomDatabaseProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateUpdateSettings get() {
    // The database is resolved before the repo, matching the constructor's parameter order; both
    // providers are asked on every call, so each get yields a new PulsateUpdateSettings.
    return newInstance(roomDatabaseProvider.get(), repoProvider.get());
  }

  public static PulsateUpdateSettings_Factory create(
      Provider<PulsateAppDatabase> roomDatabaseProvider,
      Provider<PulsateSettingsRepo> repoProvider) {
    return new PulsateUpdateSettings_Factory(roomDatabaseProvider, repoProvider);
  }

  public static PulsateUpdateSettings newInstance(PulsateAppDatabase roomDatabase,
      PulsateSettingsRepo repo) {
    return new PulsateUpdateSettings(roomDatabase, repo);
  }
}
