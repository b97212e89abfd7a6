/*
 * Assembles a PulsateLogsRepo from five DAOs, four from the logs package and a fifth from a
 * separate features package. get() resolves all five from their own providers and hands them to
 * the module, which builds the repo; the result is then checked for null. A repo request therefore
 * triggers five provider calls before construction begins.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;

import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao;
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao;
import com.obvora.internal.data.room.logs.PulsateJobLogsDao;
import com.obvora.internal.data.room.logs.PulsateLogsDao;
import com.obvora.internal.data.room.logs.PulsateLogsRepo;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;

import javax.inject.Provider;
public final class PulsateDataManagerModule_ProvidePulsateLogsRepoFactory implements Provider<PulsateLogsRepo> {
  private final PulsateDataManagerModule module;

  /**
   * The five provider fields match the five module arguments one to one; adding a DAO to the repo
   * means a new field, a new constructor and create() parameter, and a new argument in both get()
   * and the static method.
   */
  private final Provider<PulsateLogsDao> logsDaoProvider;

  private final Provider<PulsateGeofenceLogsDao> geofenceLogsDaoProvider;

  private final Provider<PulsateBeaconLogsDao> beaconLogsDaoProvider;

  private final Provider<PulsateJobLogsDao> jobLogsDaoProvider;

  private final Provider<PulsateNewRelicDao> newRelicDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateLogsRepoFactory(
          PulsateDataManagerModule module, Provider<PulsateLogsDao> logsDaoProvider,
          Provider<PulsateGeofenceLogsDao> geofenceLogsDaoProvider,
          Provider<PulsateBeaconLogsDao> beaconLogsDaoProvider,
          Provider<PulsateJobLogsDao> jobLogsDaoProvider,
          Provider<PulsateNewRelicDao> newRelicDaoProvider) {
    this.module = module;
    this.logsDaoProvider = logsDaoProvider;
    this.geofenceLogsDaoProvider = geofenceLogsDaoProvider;
    this.beaconLogsDaoProvider = beaconLogsDaoProvider;
    this.jobLogsDaoProvider = jobLogsDaoProvider;
    this.newRelicDaoProvider = newRelicDaoProvider;
  }

  @Override
  public PulsateLogsRepo get() {
    // Java evaluates arguments left to right, so the providers are asked in field order,
    // logsDaoProvider first and newRelicDaoProvider last; if one throws, the later ones are not
    // called and no repo is built.
    return providePulsateLogsRepo(module, logsDaoProvider.get(), geofenceLogsDaoProvider.get(), beaconLogsDaoProvider.get(), jobLogsDaoProvider.get(), newRelicDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLogsRepoFactory create(
          PulsateDataManagerModule module, Provider<PulsateLogsDao> logsDaoProvider,
          Provider<PulsateGeofenceLogsDao> geofenceLogsDaoProvider,
          Provider<PulsateBeaconLogsDao> beaconLogsDaoProvider,
          Provider<PulsateJobLogsDao> jobLogsDaoProvider,
          Provider<PulsateNewRelicDao> newRelicDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLogsRepoFactory(module, logsDaoProvider, geofenceLogsDaoProvider, beaconLogsDaoProvider, jobLogsDaoProvider, newRelicDaoProvider);
  }

  public static PulsateLogsRepo providePulsateLogsRepo(
          PulsateDataManagerModule instance, PulsateLogsDao logsDao,
          PulsateGeofenceLogsDao geofenceLogsDao, PulsateBeaconLogsDao beaconLogsDao,
          PulsateJobLogsDao jobLogsDao, PulsateNewRelicDao newRelicDao) {
    PulsateLogsRepo logsRepo = instance.providePulsateLogsRepo(logsDao, geofenceLogsDao, beaconLogsDao, jobLogsDao, newRelicDao);
    // A null repo fails here with a NullPointerException.
    Preconditions.checkNotNullFromProvides(logsRepo);
    return logsRepo;
  }
}
