/*
 * Holds the SQL steps that upgrade an on-disk database one schema version at a time, from 1 up to
 * 8. Each Migration object names its start and end version and runs raw statements against the
 * open database. Room chains these steps in order and, after the last one, checks the resulting
 * tables against the entity classes. The steps create new tables, drop and recreate tables, or add
 * columns with defaults so that existing rows stay valid.
 */
package com.obvora.internal.data.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Pulsate app database migrations.
 */
class PulsateAppDatabaseMigrations {
    companion object {
        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            // Creates the logs table. Its column names, types, nullability and primary key must
            // match the entity Room expects, or validation after the migration fails.
            override fun migrate(database: SupportSQLiteDatabase) {
                //execute all new table creations
                database.execSQL(
                    ("CREATE TABLE 'pulsate_logs' ("
                            + "'uid' INTEGER NOT NULL, "
                            + "'tag' TEXT, 'message' TEXT, "
                            + "'time' INTEGER, PRIMARY KEY('uid'))")
                )
            }
        }

        @JvmField
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add columns to existing pulsate_settings table
                database.execSQL("ALTER TABLE 'pulsate_settings' ADD COLUMN 'serverUrl' TEXT DEFAULT 'https://app.vendor.example'")
                // No default is given, so existing settings rows hold NULL in this column.
                database.execSQL("ALTER TABLE 'pulsate_settings' ADD COLUMN 'lastSessionStartMillis' INTEGER")

                // Create pulsate_geofence_logs table
                database.execSQL("DROP TABLE IF EXISTS 'pulsate_geofence_logs'")
                // Dropping first lets the create succeed even if the table already exists, and any
                // rows it held are discarded. The same drop-then-create pattern repeats for each
                // table below.
                database.execSQL(
                    "CREATE TABLE 'pulsate_geofence_logs' (" +
                            "'logUuid' TEXT PRIMARY KEY NOT NULL," +
                            "'geofenceGuid' TEXT NOT NULL," +
                            "'geofenceName' TEXT NOT NULL," +
                            "'geofenceEvent' INTEGER NOT NULL," +
                            "'geofenceEventTime' INTEGER NOT NULL," +
                            "'geofenceTriggeringLat' REAL NOT NULL," +
                            "'geofenceTriggeringLng' REAL NOT NULL," +
                            "'geofenceEventStatus' TEXT NOT NULL," +
                            "'geofenceEventStatusMessage' TEXT NOT NULL," +
                            "'geofenceEventDetails' TEXT NOT NULL" +
                            ")"
                )

                // Create pulsate_beacon_logs table
                database.execSQL("DROP TABLE IF EXISTS 'pulsate_beacon_logs'")
                database.execSQL(
                    "CREATE TABLE 'pulsate_beacon_logs' (" +
                            "'logUuid' TEXT PRIMARY KEY NOT NULL," +
                            "'beaconUuid' TEXT NOT NULL," +
                            "'beaconMajor' TEXT NOT NULL," +
                            "'beaconMinor' TEXT NOT NULL," +
                            "'beaconEvent' TEXT NOT NULL," +
                            "'beaconEventTime' INTEGER NOT NULL," +
                            "'beaconEventStatus' TEXT NOT NULL," +
                            "'beaconEventStatusMessage' TEXT NOT NULL," +
                            "'beaconEventDetails' TEXT NOT NULL" +
                            ")"
                )

                // Create pulsate_active_beacon table
                database.execSQL("DROP TABLE IF EXISTS 'pulsate_active_beacon'")
                // All identifier and event columns are NOT NULL, so every insert into this table
                // must supply them.
                database.execSQL(
                    "CREATE TABLE 'pulsate_active_beacon' (" +
                            "'uid' TEXT PRIMARY KEY NOT NULL," +
                            "'id1' TEXT NOT NULL," +
                            "'id2' TEXT NOT NULL," +
                            "'id3' TEXT NOT NULL," +
                            "'time_millis' INTEGER NOT NULL," +
                            "'event' TEXT NOT NULL" +
                            ")"
                )

                // Create pulsate_beacon table
                database.execSQL("DROP TABLE IF EXISTS 'pulsate_beacon'")
                database.execSQL(
                    "CREATE TABLE 'pulsate_beacon' (" +
                            "'uid' TEXT PRIMARY KEY NOT NULL," +
                            "'uuid' TEXT NOT NULL," +
                            "'major' TEXT NOT NULL," +
                            "'minor' TEXT NOT NULL" +
                            ")"
                )

                // Create pulsate_active_geofence table
                database.execSQL("DROP TABLE IF EXISTS 'pulsate_active_geofence'")
                // Here the transition is stored as an INTEGER, whereas the beacon tables store
                // their event as TEXT.
                database.execSQL(
                    "CREATE TABLE 'pulsate_active_geofence' (" +
                            "'uid' TEXT PRIMARY KEY NOT NULL," +
                            "'guid' TEXT NOT NULL," +
                            "'transition' INTEGER NOT NULL," +
                            "'time_millis' INTEGER NOT NULL" +
                            ")"
                )

                // Create pulsate_last_location table
                database.execSQL("DROP TABLE IF EXISTS 'pulsate_last_location'")
                database.execSQL(
                    "CREATE TABLE 'pulsate_last_location' (" +
                            "'uid' TEXT PRIMARY KEY NOT NULL," +
                            "'latitude' REAL NOT NULL," +
                            "'longitude' REAL NOT NULL" +
                            ")"
                )
            }
        }

        @JvmField
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // AUTOINCREMENT makes SQLite hand out ever-increasing uids and never reuse the uid
                // of a deleted row. Every column apart from uid is nullable.
                database.execSQL(
                    "CREATE TABLE 'pulsate_screen_record' (" +
                            "'uid' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "'name' TEXT, " +
                            "'startAt' INTEGER, " +
                            "'endAt' INTEGER, " +
                            "'timeSpent' REAL)"
                )
                // SQLite allows adding a NOT NULL column only when a non-null default is given, so
                // every existing settings row gets 1.
                database.execSQL("ALTER TABLE 'pulsate_settings' ADD COLUMN 'isFirstLocationPermissionAsk' INTEGER DEFAULT 1 NOT NULL")
                // This column is nullable, and existing user rows receive the declared default.
                database.execSQL("ALTER TABLE 'pulsate_user_data' ADD COLUMN 'phoneNumber' TEXT DEFAULT ''")
            }
        }

        @JvmField
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each location sample gets its own row with an auto-incremented uid. This differs
                // from pulsate_last_location, whose rows are keyed by a text uid.
                database.execSQL(
                    "CREATE TABLE 'pulsate_location_history' (" +
                            "'uid' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "'latitude' REAL NOT NULL, " +
                            "'longitude' REAL NOT NULL, " +
                            "'accuracy' REAL NOT NULL, " +
                            "'timeMillis' INTEGER NOT NULL)"
                )
            }
        }

        @JvmField
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing action rows take the declared default, and the new column stays
                // nullable.
                database.execSQL("ALTER TABLE 'pulsate_user_action' ADD COLUMN 'type' TEXT DEFAULT ''")
            }
        }

        @JvmField
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room stores Booleans as INTEGER 0 or 1. With DEFAULT 0, every existing settings
                // row starts with this flag off.
                database.execSQL("ALTER TABLE 'pulsate_settings' ADD COLUMN 'isTestMode' INTEGER DEFAULT 0 NOT NULL")
            }
        }

        @JvmField
        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This follows the same pattern as 6→7: existing rows read 0 for the new flag
                // until it is written.
                database.execSQL("ALTER TABLE 'pulsate_settings' ADD COLUMN 'isForegroundServiceEnabled' INTEGER DEFAULT 0 NOT NULL")
            }
        }
    }
}
