/*
 * Supplies PulsateRoomManager instances for dependency injection. Ten providers are stored once:
 * the database, the beacon, geofence, location, inbox, settings, user, analytics and logs
 * repositories, and the user use cases. Each get() asks every provider for a value and passes the
 * ten results to newInstance, which calls the PulsateRoomManager constructor.
 */
package com.obvora.internal.data.room;

import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;
import com.obvora.internal.data.room.inbox.PulsateInboxRepo;
import com.obvora.internal.data.room.location.PulsateLocationRepo;
import com.obvora.internal.data.room.logs.PulsateLogsRepo;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
public final class PulsateRoomManager_Factory implements Provider<PulsateRoomManager> {
  /**
   * Providers are held instead of values, so what each one yields is decided by the provider at
   * every get() call, not fixed when the factory is built.
   */
  private final Provider<PulsateAppDatabase> mPulsateAppDatabaseProvider;

  private final Provider<PulsateBeaconRepo> mPulsateBeaconRepoProvider;

  private final Provider<PulsateGeofenceRepo> mPulsateGeofenceRepoProvider;

  private final Provider<PulsateLocationRepo> mPulsateLocationRepoProvider;

  private final Provider<PulsateInboxRepo> mPulsateInboxRepoProvider;

  private final Provider<PulsateSettingsRepo> mPulsateSettingsRepoProvider;

  private final Provider<PulsateUserRepo> mPulsateUserRepoProvider;

  private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  private final Provider<PulsateAnalyticsRepo> mPulsateAnalyticsRepoProvider;

  private final Provider<PulsateLogsRepo> mPulsateLogsRepoProvider;

  /**
   * Stores the providers without calling them, so building the factory resolves no dependencies. A
   * null provider fails only later, when get() calls it.
   */
  public PulsateRoomManager_Factory(Provider<PulsateAppDatabase> mPulsateAppDatabaseProvider,
      Provider<PulsateBeaconRepo> mPulsateBeaconRepoProvider,
      Provider<PulsateGeofenceRepo> mPulsateGeofenceRepoProvider,
      Provider<PulsateLocationRepo> mPulsateLocationRepoProvider,
      Provider<PulsateInboxRepo> mPulsateInboxRepoProvider,
      Provider<PulsateSettingsRepo> mPulsateSettingsRepoProvider,
      Provider<PulsateUserRepo> mPulsateUserRepoProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider,
      Provider<PulsateAnalyticsRepo> mPulsateAnalyticsRepoProvider,
      Provider<PulsateLogsRepo> mPulsateLogsRepoProvider) {
    this.mPulsateAppDatabaseProvider = mPulsateAppDatabaseProvider;
    this.mPulsateBeaconRepoProvider = mPulsateBeaconRepoProvider;
    this.mPulsateGeofenceRepoProvider = mPulsateGeofenceRepoProvider;
    this.mPulsateLocationRepoProvider = mPulsateLocationRepoProvider;
    this.mPulsateInboxRepoProvider = mPulsateInboxRepoProvider;
    this.mPulsateSettingsRepoProvider = mPulsateSettingsRepoProvider;
    this.mPulsateUserRepoProvider = mPulsateUserRepoProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
    this.mPulsateAnalyticsRepoProvider = mPulsateAnalyticsRepoProvider;
    this.mPulsateLogsRepoProvider = mPulsateLogsRepoProvider;
  }

  @Override
  public PulsateRoomManager get() {
    // Providers are queried left to right in argument order on every call, and no result is cached
    // here, so each call builds a fresh PulsateRoomManager. If one provider throws, the providers
    // after it are never asked.
    return newInstance(mPulsateAppDatabaseProvider.get(), mPulsateBeaconRepoProvider.get(), mPulsateGeofenceRepoProvider.get(), mPulsateLocationRepoProvider.get(), mPulsateInboxRepoProvider.get(), mPulsateSettingsRepoProvider.get(), mPulsateUserRepoProvider.get(), mPulsateUserUseCasesProvider.get(), mPulsateAnalyticsRepoProvider.get(), mPulsateLogsRepoProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, with the parameters in the order the
   * fields are declared.
   */
  public static PulsateRoomManager_Factory create(Provider<PulsateAppDatabase> mPulsateAppDatabaseProvider,
      Provider<PulsateBeaconRepo> mPulsateBeaconRepoProvider,
      Provider<PulsateGeofenceRepo> mPulsateGeofenceRepoProvider,
      Provider<PulsateLocationRepo> mPulsateLocationRepoProvider,
      Provider<PulsateInboxRepo> mPulsateInboxRepoProvider,
      Provider<PulsateSettingsRepo> mPulsateSettingsRepoProvider,
      Provider<PulsateUserRepo> mPulsateUserRepoProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider,
      Provider<PulsateAnalyticsRepo> mPulsateAnalyticsRepoProvider,
      Provider<PulsateLogsRepo> mPulsateLogsRepoProvider) {
    return new PulsateRoomManager_Factory(mPulsateAppDatabaseProvider, mPulsateBeaconRepoProvider, mPulsateGeofenceRepoProvider, mPulsateLocationRepoProvider, mPulsateInboxRepoProvider, mPulsateSettingsRepoProvider, mPulsateUserRepoProvider, mPulsateUserUseCasesProvider, mPulsateAnalyticsRepoProvider, mPulsateLogsRepoProvider);
  }

  /**
   * Builds a manager straight from ready values, without providers. Each of the ten parameters has
   * its own type, so passing them in the wrong order fails to compile instead of mixing up
   * repositories.
   */
  public static PulsateRoomManager newInstance(PulsateAppDatabase mPulsateAppDatabase,
      PulsateBeaconRepo mPulsateBeaconRepo, PulsateGeofenceRepo mPulsateGeofenceRepo,
      PulsateLocationRepo mPulsateLocationRepo, PulsateInboxRepo mPulsateInboxRepo,
      PulsateSettingsRepo mPulsateSettingsRepo, PulsateUserRepo mPulsateUserRepo,
      PulsateUserUseCases mPulsateUserUseCases, PulsateAnalyticsRepo mPulsateAnalyticsRepo,
      PulsateLogsRepo mPulsateLogsRepo) {
    return new PulsateRoomManager(mPulsateAppDatabase, mPulsateBeaconRepo, mPulsateGeofenceRepo, mPulsateLocationRepo, mPulsateInboxRepo, mPulsateSettingsRepo, mPulsateUserRepo, mPulsateUserUseCases, mPulsateAnalyticsRepo, mPulsateLogsRepo);
  }
}
