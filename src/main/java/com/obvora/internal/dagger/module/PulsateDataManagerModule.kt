/*
 * Builds the SDK's storage in three layers. The database comes from the host Application, each DAO
 * is read off that database, and the repos wrap the DAOs. Each method takes what it builds on as
 * parameters, so the database is needed before any DAO, and the DAOs before the repos. Seven repos
 * wrap one DAO each, and the logs repo takes several.
 */
package com.obvora.internal.dagger.module

import android.app.Application
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.beacon.PulsateBeaconDao
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo
import com.obvora.internal.data.room.inbox.PulsateInboxDao
import com.obvora.internal.data.room.inbox.PulsateInboxRepo
import com.obvora.internal.data.room.location.PulsateLocationDao
import com.obvora.internal.data.room.location.PulsateLocationRepo
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao
import com.obvora.internal.data.room.logs.PulsateJobLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsRepo
import com.obvora.internal.data.room.polygon.PulsatePolygonDao
import com.obvora.internal.data.room.polygon.PulsatePolygonRepo
import com.obvora.internal.data.room.settings.PulsateSettingsDao
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.user.PulsateUserDao
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao

/**
 * The SDK database, its DAOs and the repos that wrap them.
 */
class PulsateDataManagerModule {

    /**
     * PulsateAppDatabase.getInstance is passed the Application, not an activity, so the database
     * is not bound to any screen's context.
     */
    fun provideAppDatabase(application: Application): PulsateAppDatabase = PulsateAppDatabase.getInstance(application)

    /**
     * Each DAO comes straight from the database it is passed, with no further set-up.
     */
    fun providePulsateBeaconDao(appDatabase: PulsateAppDatabase): PulsateBeaconDao = appDatabase.pulsateBeaconDao()
    /**
     * The beacon logs and geofence logs DAOs are separate from the beacon and geofence DAOs. They
     * go to the logs repo, not to the beacon or geofence repos.
     */
    fun providePulsateBeaconLogsDao(appDatabase: PulsateAppDatabase): PulsateBeaconLogsDao = appDatabase.pulsateBeaconLogsDao()
    fun providePulsateGeofenceDao(appDatabase: PulsateAppDatabase): PulsateGeofenceDao = appDatabase.pulsateGeofenceDao()
    fun providePulsateGeofenceLogsDao(appDatabase: PulsateAppDatabase): PulsateGeofenceLogsDao = appDatabase.pulsateGeofenceLogsDao()
    fun providePulsateInboxDao(appDatabase: PulsateAppDatabase): PulsateInboxDao = appDatabase.pulsateInboxDao()
    fun providePulsateJobLogsDao(appDatabase: PulsateAppDatabase): PulsateJobLogsDao = appDatabase.pulsateJobLogsDao()
    fun providePulsateLocationDao(appDatabase: PulsateAppDatabase): PulsateLocationDao = appDatabase.pulsateLocationDao()
    fun providePulsateLogsDao(appDatabase: PulsateAppDatabase): PulsateLogsDao = appDatabase.pulsateLogsDao()
    fun providePulsatePolygonDao(appDatabase: PulsateAppDatabase): PulsatePolygonDao = appDatabase.pulsatePolygonDao()
    fun providePulsateSettingsDao(appDatabase: PulsateAppDatabase): PulsateSettingsDao = appDatabase.pulsateSettingsDao()
    fun providePulsateUserDao(appDatabase: PulsateAppDatabase): PulsateUserDao = appDatabase.pulsateUserDao()

    /**
     * Each of these repos wraps a single DAO of the same area, for example the beacon repo around
     * the beacon DAO.
     */
    fun providePulsateBeaconRepo(beaconDao: PulsateBeaconDao): PulsateBeaconRepo = PulsateBeaconRepo(beaconDao)
    fun providePulsateGeofenceRepo(geofenceDao: PulsateGeofenceDao): PulsateGeofenceRepo = PulsateGeofenceRepo(geofenceDao)
    fun providePulsateInboxRepo(inboxDao: PulsateInboxDao): PulsateInboxRepo = PulsateInboxRepo(inboxDao)
    fun providePulsateLocationRepo(locationDao: PulsateLocationDao): PulsateLocationRepo = PulsateLocationRepo(locationDao)
    fun providePulsatePolygonRepo(polygonDao: PulsatePolygonDao): PulsatePolygonRepo = PulsatePolygonRepo(polygonDao)
    fun providePulsateSettingsRepo(settingsDao: PulsateSettingsDao): PulsateSettingsRepo = PulsateSettingsRepo(settingsDao)
    fun providePulsateUserRepo(userDao: PulsateUserDao): PulsateUserRepo = PulsateUserRepo(userDao)

    /**
     * The logs repo takes five DAOs at once: general logs, geofence logs, beacon logs and job
     * logs, plus the New Relic DAO from its own feature package.
     */
    fun providePulsateLogsRepo(
        logsDao: PulsateLogsDao,
        geofenceLogsDao: PulsateGeofenceLogsDao,
        beaconLogsDao: PulsateBeaconLogsDao,
        jobLogsDao: PulsateJobLogsDao,
        newRelicDao: PulsateNewRelicDao
    ): PulsateLogsRepo = PulsateLogsRepo(logsDao, geofenceLogsDao, beaconLogsDao, jobLogsDao, newRelicDao)
}
