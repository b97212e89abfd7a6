/*
 * Defines the Room database that holds the program's beacon, geofence, polygon, location, inbox,
 * feed, log, settings, user and analytics tables, and hands out one shared instance of it.
 * getInstance builds the database on its first call and caches it, and later calls return that
 * cached object. Building uses an in-memory store with main-thread queries allowed when unit-test
 * mode is on, and the on-disk file otherwise. Both paths register the same chain of migrations up
 * to schema version 8.
 */
package com.obvora.internal.data.room

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obvora.internal.data.room.PulsateAppDatabaseMigrations.Companion.MIGRATION_1_2
import com.obvora.internal.data.room.PulsateAppDatabaseMigrations.Companion.MIGRATION_2_3
import com.obvora.internal.data.room.PulsateAppDatabaseMigrations.Companion.MIGRATION_3_4
import com.obvora.internal.data.room.PulsateAppDatabaseMigrations.Companion.MIGRATION_4_5
import com.obvora.internal.data.room.PulsateAppDatabaseMigrations.Companion.MIGRATION_5_6
import com.obvora.internal.data.room.PulsateAppDatabaseMigrations.Companion.MIGRATION_6_7
import com.obvora.internal.data.room.PulsateAppDatabaseMigrations.Companion.MIGRATION_7_8
import com.obvora.internal.data.room.beacon.PulsateBeaconDao
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao
import com.obvora.internal.data.room.inbox.PulsateInboxDao
import com.obvora.internal.data.room.location.PulsateLocationDao
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao
import com.obvora.internal.data.room.logs.PulsateJobLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsDao
import com.obvora.internal.data.room.polygon.PulsatePolygonDao
import com.obvora.internal.data.room.settings.PulsateSettingsDao
import com.obvora.internal.data.room.user.PulsateUserDao
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.data.room.beacon.models.PulsateActiveBeaconDBO
import com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO
import com.obvora.internal.data.room.geofence.models.PulsateActiveGeofenceDBO
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO
import com.obvora.internal.data.room.polygon.models.PulsatePolygonGeofenceDBO
import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateJobLogDBO
import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO

/**
 * App database.
 */
@Database(
    entities = [
        PulsateActiveBeaconDBO::class
        , PulsateBeaconDBO::class
        , PulsateActiveGeofenceDBO::class
        , PulsateGeofenceDBO::class
        , PulsatePolygonGeofenceDBO::class
        , PulsateLastLocationDBO::class
        , PulsateLocationHistoryDBO::class
        , PulsateInboxDBO::class
        , PulsateMessagesDBO::class
        , PulsateLogDBO::class
        , PulsateGeofenceLogDBO::class
        , PulsateBeaconLogDBO::class
        , PulsateJobLogDBO::class
        , PulsateBlacklistDBO::class
        , PulsateSettingsDBO::class
        , PulsateFeatureFlagsDBO::class
        , PulsateCurrentUserDBO::class
        , PulsateUserActionDBO::class
        , PulsateUserDataDBO::class
        , PulsateUserUpdateDBO::class
        , PulsateScreenRecordDBO::class
        , PulsateNewRelicDBO::class
    ],
    version = 8,
    exportSchema = false
)
/**
 * The converters apply to every entity and DAO of this database. Lists of strings are stored as
 * JSON text, and dates are stored as millisecond timestamps.
 */
@TypeConverters(PulsateAppDatabaseConverters::class)
abstract class PulsateAppDatabase : RoomDatabase() {
    abstract fun pulsateUserDao(): PulsateUserDao
    abstract fun pulsateInboxDao(): PulsateInboxDao
    abstract fun pulsateFeedDao(): PulsateFeedDao
    abstract fun pulsateSettingsDao(): PulsateSettingsDao
    abstract fun pulsateLogsDao(): PulsateLogsDao
    abstract fun pulsateAnalyticsDao(): PulsateAnalyticsDao
    abstract fun pulsateGeofenceLogsDao(): PulsateGeofenceLogsDao
    abstract fun pulsateBeaconLogsDao(): PulsateBeaconLogsDao
    abstract fun pulsateBeaconDao(): PulsateBeaconDao
    abstract fun pulsateGeofenceDao(): PulsateGeofenceDao
    abstract fun pulsateLocationDao(): PulsateLocationDao
    abstract fun pulsateJobLogsDao(): PulsateJobLogsDao
    abstract fun pulsatePolygonDao(): PulsatePolygonDao
    abstract fun pulsateNewRelicDao(): PulsateNewRelicDao

    companion object {
        @Volatile
        private var INSTANCE: PulsateAppDatabase? = null

        @JvmStatic
        fun getInstance(application: Application): PulsateAppDatabase {
            // The whole check-and-create runs under the companion's lock, so two threads calling
            // at once cannot each build a database. Every call takes the lock, even after the
            // instance exists.
            synchronized(this) {
                var instance: PulsateAppDatabase? = INSTANCE
                if (instance == null) {
                    instance = createPulsateDatabase(application)
                    INSTANCE = instance
                }
                // Returns the local copy, which is non-null at this point, instead of reading the
                // field again.
                return instance
            }
        }

        /**
         * Both builder factories return the same builder type. The branches differ only in where
         * the data lives and whether main-thread queries are allowed.
         */
        private fun createPulsateDatabase(application: Application): PulsateAppDatabase {
            val roomDatabase: RoomDatabase.Builder<PulsateAppDatabase>

            // Check if unit test mode is enabled
            if (PulsateDebugLogger.UNIT_TEST_MODE) {
                // Use an in-memory database for unit tests
                roomDatabase = Room.inMemoryDatabaseBuilder(
                    application,
                    PulsateAppDatabase::class.java
                )
                // Without this, Room throws when a query runs on the main thread.
                roomDatabase.allowMainThreadQueries() // Allow main thread queries for unit tests
                // An in-memory database is created fresh at the current version, so these
                // migrations are registered but never run here.
                roomDatabase.addMigrations(MIGRATION_1_2)
                roomDatabase.addMigrations(MIGRATION_2_3)
                roomDatabase.addMigrations(MIGRATION_3_4)
                roomDatabase.addMigrations(MIGRATION_4_5)
                roomDatabase.addMigrations(MIGRATION_5_6)
                roomDatabase.addMigrations(MIGRATION_6_7)
                roomDatabase.addMigrations(MIGRATION_7_8)
            } else {
                // Use a regular disk-based database for normal application use
                roomDatabase = Room.databaseBuilder(
                    application,
                    PulsateAppDatabase::class.java,
                    "pulsate-db"
                )
                // Each migration moves the schema one version forward, and Room chains them. For
                // example, a file at version 5 runs 5→6, then 6→7, then 7→8. Raising the version
                // above 8 without adding a matching migration here makes opening an older file
                // fail.
                roomDatabase.addMigrations(MIGRATION_1_2)
                roomDatabase.addMigrations(MIGRATION_2_3)
                roomDatabase.addMigrations(MIGRATION_3_4)
                roomDatabase.addMigrations(MIGRATION_4_5)
                roomDatabase.addMigrations(MIGRATION_5_6)
                roomDatabase.addMigrations(MIGRATION_6_7)
                roomDatabase.addMigrations(MIGRATION_7_8)
            }

            // build() only configures the database. Room opens the file, creating or migrating it,
            // on first access.
            return roomDatabase.build()
        }
    }

}
