/*
 * Backs the abstract PulsateAppDatabase with a concrete Room database that creates, drops,
 * validates and clears twenty-two tables and hands out one object per DAO type. Room calls
 * createOpenHelper while building the database. The RoomOpenHelper delegate inside it builds the
 * schema on a new file and compares each table with its expected shape when Room asks for
 * validation. On every open, the delegate stores the connection and starts change tracking before
 * it forwards the event to the builder's callbacks. createInvalidationTracker names the same
 * twenty-two tables so observers learn of writes. Each DAO getter builds its object once, passing
 * this same database instance.
 */
package com.obvora.internal.data.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.obvora.internal.data.room.beacon.PulsateBeaconDao
import com.obvora.internal.data.room.beacon.PulsateBeaconDao_Impl
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao_Impl
import com.obvora.internal.data.room.inbox.PulsateInboxDao
import com.obvora.internal.data.room.inbox.PulsateInboxDao_Impl
import com.obvora.internal.data.room.location.PulsateLocationDao
import com.obvora.internal.data.room.location.PulsateLocationDao_Impl
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao_Impl
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao_Impl
import com.obvora.internal.data.room.logs.PulsateJobLogsDao
import com.obvora.internal.data.room.logs.PulsateJobLogsDao_Impl
import com.obvora.internal.data.room.logs.PulsateLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsDao_Impl
import com.obvora.internal.data.room.polygon.PulsatePolygonDao
import com.obvora.internal.data.room.polygon.PulsatePolygonDao_Impl
import com.obvora.internal.data.room.settings.PulsateSettingsDao
import com.obvora.internal.data.room.settings.PulsateSettingsDao_Impl
import com.obvora.internal.data.room.user.PulsateUserDao
import com.obvora.internal.data.room.user.PulsateUserDao_Impl
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao_Impl
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao_Impl
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao_Impl

/**
 * Suppresses the naming check for the underscore in the class name. The class overrides the hooks
 * Room calls on PulsateAppDatabase: the open helper, the invalidation tracker, table clearing, the
 * migration and converter lists, and the fourteen DAO getters.
 */
@Suppress("ClassName")
class PulsateAppDatabase_Impl : PulsateAppDatabase() {
  /**
   * Each DAO field is a Kotlin lazy, which by default synchronizes its first initialization. The
   * DAO object is built once, on the first getter call, even when several threads race, and that
   * same instance is returned afterwards. Nothing is built when the database object is
   * constructed.
   */
  private val _pulsateAnalyticsDao: Lazy<PulsateAnalyticsDao> = lazy {
    // Inside the lazy block, `this` is the enclosing database, not the Lazy, so every DAO receives
    // the same database instance that owns the field.
    PulsateAnalyticsDao_Impl(this)
  }

  private val _pulsateBeaconDao: Lazy<PulsateBeaconDao> = lazy {
    PulsateBeaconDao_Impl(this)
  }

  private val _pulsateBeaconLogsDao: Lazy<PulsateBeaconLogsDao> = lazy {
    PulsateBeaconLogsDao_Impl(this)
  }

  private val _pulsateFeedDao: Lazy<PulsateFeedDao> = lazy {
    PulsateFeedDao_Impl(this)
  }

  private val _pulsateGeofenceDao: Lazy<PulsateGeofenceDao> = lazy {
    PulsateGeofenceDao_Impl(this)
  }

  private val _pulsateGeofenceLogsDao: Lazy<PulsateGeofenceLogsDao> = lazy {
    PulsateGeofenceLogsDao_Impl(this)
  }

  private val _pulsateInboxDao: Lazy<PulsateInboxDao> = lazy {
    PulsateInboxDao_Impl(this)
  }

  private val _pulsateJobLogsDao: Lazy<PulsateJobLogsDao> = lazy {
    PulsateJobLogsDao_Impl(this)
  }

  private val _pulsateLocationDao: Lazy<PulsateLocationDao> = lazy {
    PulsateLocationDao_Impl(this)
  }

  private val _pulsateLogsDao: Lazy<PulsateLogsDao> = lazy {
    PulsateLogsDao_Impl(this)
  }

  private val _pulsateNewRelicDao: Lazy<PulsateNewRelicDao> = lazy {
    PulsateNewRelicDao_Impl(this)
  }

  private val _pulsatePolygonDao: Lazy<PulsatePolygonDao> = lazy {
    PulsatePolygonDao_Impl(this)
  }

  private val _pulsateSettingsDao: Lazy<PulsateSettingsDao> = lazy {
    PulsateSettingsDao_Impl(this)
  }

  private val _pulsateUserDao: Lazy<PulsateUserDao> = lazy {
    PulsateUserDao_Impl(this)
  }

  /**
   * Room calls this while building the database. It wraps the schema delegate in a RoomOpenHelper
   * callback and returns a SupportSQLiteOpenHelper. No file is opened here: the helper opens when
   * a readable or writable database is first requested, and only then do the create, migrate,
   * validate and open hooks below run.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's argument 14 is the schema version: a new file is created straight at 14, and
    // a file at a lower version needs a migration path. The two hashes after the delegate are the
    // identity hash, which must equal the value createAllTables writes into room_master_table, and
    // a legacy hash that RoomOpenHelper also accepts when it checks identity on open.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        object : RoomOpenHelper.Delegate(14) {
      // Runs on a new, empty file, and again after a destructive drop, to build every table at
      // version 14. IF NOT EXISTS leaves an existing table untouched instead of raising an error.
      // The column lists here must match onValidateSchema column for column, or validation reports
      // the table as mismatched.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Beacon state rows are keyed by the text `uid`, so a second row with the same uid
        // violates the primary key. How that is handled is up to the DAO's conflict strategy.
        // `time_millis` keeps snake case, and the validation map uses the same spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_active_beacon` (`id1` TEXT NOT NULL, `id2` TEXT NOT NULL, `id3` TEXT NOT NULL, `event` TEXT NOT NULL, `uid` TEXT NOT NULL, `time_millis` INTEGER NOT NULL, PRIMARY KEY(`uid`))")
        // The uuid, major and minor columns are all TEXT, and only `uid` forms the key. Two rows
        // may share the same uuid, major and minor as long as their uid differs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_beacon` (`uuid` TEXT NOT NULL, `major` TEXT NOT NULL, `minor` TEXT NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        // `transition` is an INTEGER code, and the key is the text `uid`, not `guid`. Several rows
        // can therefore carry the same geofence guid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_active_geofence` (`guid` TEXT NOT NULL, `transition` INTEGER NOT NULL, `time_millis` INTEGER NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        // Here `guid` itself is the primary key, so at most one row exists per guid. `lat` and
        // `lng` are stored as TEXT, not REAL, and the validation expects TEXT, so changing their
        // type needs a migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_geofence` (`guid` TEXT NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `name` TEXT NOT NULL, `radius` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`guid`))")
        // `uid` is an INTEGER PRIMARY KEY, which in SQLite is the rowid itself. AUTOINCREMENT
        // makes SQLite record the highest id ever used in sqlite_sequence, so ids are not reused
        // after deletes. Each polygon is held in the single TEXT column `polygonJSON`.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_polygon_geofence` (`polygonJSON` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Keyed by the text `uid`, with REAL latitude and longitude, unlike the TEXT coordinates
        // of pulsate_geofence.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_last_location` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        // Unlike the polygon table, `uid` here lacks NOT NULL. Inserting NULL into an INTEGER
        // PRIMARY KEY makes SQLite assign the next id: after ids 1 to 5 were ever used, even if
        // since deleted, a NULL insert gets 6. `logDate` is the only nullable data column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_location_history` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `timeMillis` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)")
        // One row per `alias`. The whole inbox for that alias lives in the single TEXT column
        // `inboxJSON`.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_inbox` (`alias` TEXT NOT NULL, `inboxJSON` TEXT NOT NULL, PRIMARY KEY(`alias`))")
        // Keyed by the message `guid`. `alias` is a plain column, so many rows may share one
        // alias, and no foreign key ties them to pulsate_inbox.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_messages` (`guid` TEXT NOT NULL, `alias` TEXT NOT NULL, `messagesJSON` TEXT NOT NULL, PRIMARY KEY(`guid`))")
        // Has the same five columns and key style as pulsate_job_logs: a nullable `logDate` and an
        // auto-assigned integer `uid`.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)")
        // Keyed by the text `logUuid`, so the caller supplies the key. Every other column is NOT
        // NULL, so each insert must carry all nine other values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_geofence_logs` (`geofenceGuid` TEXT NOT NULL, `geofenceName` TEXT NOT NULL, `geofenceEvent` INTEGER NOT NULL, `geofenceEventTime` INTEGER NOT NULL, `geofenceTriggeringLat` REAL NOT NULL, `geofenceTriggeringLng` REAL NOT NULL, `geofenceEventStatus` TEXT NOT NULL, `geofenceEventStatusMessage` TEXT NOT NULL, `geofenceEventDetails` TEXT NOT NULL, `logUuid` TEXT NOT NULL, PRIMARY KEY(`logUuid`))")
        // Follows the geofence log layout for beacons: eight NOT NULL data columns with `logUuid`
        // as the key. The event column here is TEXT, where the geofence log uses INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_beacon_logs` (`beaconUuid` TEXT NOT NULL, `beaconMajor` TEXT NOT NULL, `beaconMinor` TEXT NOT NULL, `beaconEvent` TEXT NOT NULL, `beaconEventTime` INTEGER NOT NULL, `beaconEventStatus` TEXT NOT NULL, `beaconEventStatusMessage` TEXT NOT NULL, `beaconEventDetails` TEXT NOT NULL, `logUuid` TEXT NOT NULL, PRIMARY KEY(`logUuid`))")
        // Identical column layout to pulsate_logs; the two tables differ only in name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_job_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)")
        // A single-column table whose only column is its key, so each `apiAccessToken` value
        // appears at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_blacklist` (`apiAccessToken` TEXT NOT NULL, PRIMARY KEY(`apiAccessToken`))")
        // Seventeen columns with `uid` as the only key, and `shouldVacuumDB` is the only column
        // with a DEFAULT. The default text `true` must stay identical to the default in the
        // validation map, because declared defaults take part in the comparison.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `fcmToken` TEXT NOT NULL, `appId` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `sessionStart` INTEGER NOT NULL, `lastSessionStartMillis` INTEGER NOT NULL, `inAppDuration` INTEGER NOT NULL, `isNewThreadBtnEnabled` INTEGER NOT NULL, `useInitialsForUserAvatar` INTEGER NOT NULL, `isInboxRightBtnEnabled` INTEGER NOT NULL, `isForegroundServiceEnabled` INTEGER NOT NULL, `shouldVacuumDB` INTEGER NOT NULL DEFAULT true, `isMicrofencingEnabled` INTEGER NOT NULL, `serverUrl` TEXT NOT NULL, `isFirstLocationPermissionAsk` INTEGER NOT NULL, `isTestMode` INTEGER NOT NULL)")
        // Has its own `shouldVacuumDB` column with the same DEFAULT true as pulsate_settings. The
        // two are separate columns in separate tables, and nothing in the schema keeps them in
        // step.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_feature_flags` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updateBadgesRealTime` INTEGER NOT NULL, `shouldVacuumDB` INTEGER NOT NULL DEFAULT true)")
        // Holds only an auto-assigned `uid` and a text `alias`; the schema places no one-row limit
        // on the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_current_user` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT NOT NULL)")
        // `uid` has no NOT NULL, so the database assigns it on a NULL insert. `occurredAtList`
        // holds its value as a single TEXT column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_user_action` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT NOT NULL, `action` TEXT NOT NULL, `type` TEXT NOT NULL, `occurredAtList` TEXT NOT NULL)")
        // Keyed by `alias`, so at most one row exists per alias. All sixteen columns are NOT NULL,
        // and `age` is TEXT rather than INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_user_data` (`alias` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `avatar` TEXT NOT NULL, `gender` TEXT NOT NULL, `age` TEXT NOT NULL, `privacy` INTEGER NOT NULL, `isAuthorized` INTEGER NOT NULL, `isLocationEnabled` INTEGER NOT NULL, `isGeofenceEnabled` INTEGER NOT NULL, `isBeaconEnabled` INTEGER NOT NULL, `sendLocationWithBeacons` INTEGER NOT NULL, `isInAppEnabled` INTEGER NOT NULL, `isPushEnabled` INTEGER NOT NULL, PRIMARY KEY(`alias`))")
        // Keyed by `key`, so only one row may hold a given key. The timestamp column is spelled
        // `occuredAt`, and every reference must use that exact spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_user_update` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `valueType` TEXT NOT NULL, `occuredAt` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        // `startAt` and `endAt` are INTEGER, while `timeSpent` is REAL. Nothing in the schema ties
        // `timeSpent` to the other two.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_screen_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `timeSpent` REAL NOT NULL)")
        // `timeMilis` is spelled with one l here and in the validation map, and both must match
        // for the check to pass.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_new_relic` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `timeMilis` INTEGER NOT NULL, `date` TEXT NOT NULL, `newRelicLog` TEXT NOT NULL, `newRelicLogType` TEXT NOT NULL)")
        // Room's bookkeeping table. It is not an entity table and is left out of the drop, clear
        // and tracker lists below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row. The hash must equal
        // the first hash passed to RoomOpenHelper, since that value is compared on open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df40042b021a88d2727ff6202ef64068')")
      }

      // Runs when Room falls back to destroying the schema during an upgrade. It drops exactly the
      // twenty-two entity tables and leaves room_master_table in place. Room then rebuilds through
      // createAllTables, whose INSERT OR REPLACE overwrites the old identity row.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `pulsate_active_beacon`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_beacon`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_active_geofence`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_geofence`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_polygon_geofence`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_last_location`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_location_history`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_inbox`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_messages`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_logs`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_geofence_logs`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_beacon_logs`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_job_logs`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_blacklist`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_settings`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_feature_flags`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_current_user`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_user_action`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_user_data`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_user_update`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_screen_record`")
        db.execSQL("DROP TABLE IF EXISTS `pulsate_new_relic`")
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added. Reading it once into a local keeps the null check and the loop on the same list.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          // Callbacks run in list order, each told that data was discarded, and only after every
          // table is already gone.
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Runs once after a new file has its tables. This delegate adds no work of its own and
      // passes the event to each builder callback in list order.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      // Runs each time a connection is opened, after any create or migration has finished.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Storing the connection first lets RoomDatabase treat itself as open before the tracker
        // and the callbacks touch the database.
        mDatabase = db
        // Sets up change tracking on this connection before the user callbacks run, so they work
        // against a connection whose tracking state is already in place.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      // Before any migration step, drops the triggers Room uses to keep FTS tables in sync, so
      // they cannot interfere with table changes. This schema declares no FTS tables, as the empty
      // shadow map in createInvalidationTracker shows.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Has no steps; whether migrations left the right shape is judged by onValidateSchema.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Checks all twenty-two tables in creation order, each the same way: build the expected
      // TableInfo, read the live one with read, and compare with equals. The first mismatch
      // returns a failed result naming the table and entity class, with both shapes printed, and
      // later tables go unchecked. Success is returned only when every table matches. Room treats
      // a failed result as an error, for instance after a migration.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The capacity 6 equals the column count. Each Column holds the name, the declared type,
        // the NOT NULL flag, the position in the primary key (0 means not part of it) and the
        // default text. The map key must equal the column name.
        val _columnsPulsateActiveBeacon: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsPulsateActiveBeacon.put("id1", TableInfo.Column("id1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveBeacon.put("id2", TableInfo.Column("id2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveBeacon.put("id3", TableInfo.Column("id3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveBeacon.put("event", TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 1 marks `uid` as the first and only key column, matching PRIMARY KEY(`uid`) in
        // createAllTables.
        _columnsPulsateActiveBeacon.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveBeacon.put("time_millis", TableInfo.Column("time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets declare that this table has no foreign keys and no indices.
        val _foreignKeysPulsateActiveBeacon: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateActiveBeacon: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateActiveBeacon: TableInfo = TableInfo("pulsate_active_beacon",
            _columnsPulsateActiveBeacon, _foreignKeysPulsateActiveBeacon,
            _indicesPulsateActiveBeacon)
        // read inspects the live schema for the named table. A table that does not exist comes
        // back with no columns and so fails the comparison.
        val _existingPulsateActiveBeacon: TableInfo = read(db, "pulsate_active_beacon")
        // Any difference in columns, null flags, key positions or declared defaults makes this
        // branch return, for example a missing `event` column. Types are compared by SQLite
        // affinity, so `time_millis` declared as BIGINT would still count as INTEGER, but declared
        // TEXT it would fail.
        if (!_infoPulsateActiveBeacon.equals(_existingPulsateActiveBeacon)) {
          // The message carries the entity class name plus the expected and found TableInfo text,
          // so a failure points at the exact table and difference.
          return RoomOpenHelper.ValidationResult(false, ("pulsate_active_beacon(com.obvora.internal.data.room.beacon.models.PulsateActiveBeaconDBO).\n"
              + " Expected:\n" + _infoPulsateActiveBeacon + "\n"
              + " Found:\n" + _existingPulsateActiveBeacon))
        }
        // pulsate_beacon: four TEXT columns, all NOT NULL, with `uid` at key position 1.
        val _columnsPulsateBeacon: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsPulsateBeacon.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeacon.put("major", TableInfo.Column("major", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeacon.put("minor", TableInfo.Column("minor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeacon.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateBeacon: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateBeacon: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateBeacon: TableInfo = TableInfo("pulsate_beacon", _columnsPulsateBeacon,
            _foreignKeysPulsateBeacon, _indicesPulsateBeacon)
        val _existingPulsateBeacon: TableInfo = read(db, "pulsate_beacon")
        if (!_infoPulsateBeacon.equals(_existingPulsateBeacon)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_beacon(com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO).\n"
              + " Expected:\n" + _infoPulsateBeacon + "\n"
              + " Found:\n" + _existingPulsateBeacon))
        }
        // pulsate_active_geofence: `transition` and `time_millis` are INTEGER, and the key `uid`
        // is TEXT.
        val _columnsPulsateActiveGeofence: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsPulsateActiveGeofence.put("guid", TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveGeofence.put("transition", TableInfo.Column("transition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveGeofence.put("time_millis", TableInfo.Column("time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateActiveGeofence.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateActiveGeofence: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateActiveGeofence: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateActiveGeofence: TableInfo = TableInfo("pulsate_active_geofence",
            _columnsPulsateActiveGeofence, _foreignKeysPulsateActiveGeofence,
            _indicesPulsateActiveGeofence)
        val _existingPulsateActiveGeofence: TableInfo = read(db, "pulsate_active_geofence")
        if (!_infoPulsateActiveGeofence.equals(_existingPulsateActiveGeofence)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_active_geofence(com.obvora.internal.data.room.geofence.models.PulsateActiveGeofenceDBO).\n"
              + " Expected:\n" + _infoPulsateActiveGeofence + "\n"
              + " Found:\n" + _existingPulsateActiveGeofence))
        }
        val _columnsPulsateGeofence: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        // The key here is `guid` at position 1 rather than a `uid` column, matching PRIMARY
        // KEY(`guid`).
        _columnsPulsateGeofence.put("guid", TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // Coordinates are declared TEXT; a REAL column in the file would fail this check because
        // REAL and TEXT have different affinities.
        _columnsPulsateGeofence.put("lat", TableInfo.Column("lat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofence.put("lng", TableInfo.Column("lng", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofence.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofence.put("radius", TableInfo.Column("radius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofence.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateGeofence: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateGeofence: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateGeofence: TableInfo = TableInfo("pulsate_geofence",
            _columnsPulsateGeofence, _foreignKeysPulsateGeofence, _indicesPulsateGeofence)
        val _existingPulsateGeofence: TableInfo = read(db, "pulsate_geofence")
        if (!_infoPulsateGeofence.equals(_existingPulsateGeofence)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_geofence(com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO).\n"
              + " Expected:\n" + _infoPulsateGeofence + "\n"
              + " Found:\n" + _existingPulsateGeofence))
        }
        val _columnsPulsatePolygonGeofence: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsPulsatePolygonGeofence.put("polygonJSON", TableInfo.Column("polygonJSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // `uid` is INTEGER, NOT NULL and at key position 1, matching the NOT NULL written in its
        // CREATE statement.
        _columnsPulsatePolygonGeofence.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsatePolygonGeofence: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsatePolygonGeofence: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsatePolygonGeofence: TableInfo = TableInfo("pulsate_polygon_geofence",
            _columnsPulsatePolygonGeofence, _foreignKeysPulsatePolygonGeofence,
            _indicesPulsatePolygonGeofence)
        val _existingPulsatePolygonGeofence: TableInfo = read(db, "pulsate_polygon_geofence")
        if (!_infoPulsatePolygonGeofence.equals(_existingPulsatePolygonGeofence)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_polygon_geofence(com.obvora.internal.data.room.polygon.models.PulsatePolygonGeofenceDBO).\n"
              + " Expected:\n" + _infoPulsatePolygonGeofence + "\n"
              + " Found:\n" + _existingPulsatePolygonGeofence))
        }
        val _columnsPulsateLastLocation: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // Unlike pulsate_geofence, the coordinates in this table are REAL.
        _columnsPulsateLastLocation.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLastLocation.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLastLocation.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateLastLocation: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateLastLocation: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateLastLocation: TableInfo = TableInfo("pulsate_last_location",
            _columnsPulsateLastLocation, _foreignKeysPulsateLastLocation,
            _indicesPulsateLastLocation)
        val _existingPulsateLastLocation: TableInfo = read(db, "pulsate_last_location")
        if (!_infoPulsateLastLocation.equals(_existingPulsateLastLocation)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_last_location(com.obvora.internal.data.room.location.models.PulsateLastLocationDBO).\n"
              + " Expected:\n" + _infoPulsateLastLocation + "\n"
              + " Found:\n" + _existingPulsateLastLocation))
        }
        val _columnsPulsateLocationHistory: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsPulsateLocationHistory.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLocationHistory.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLocationHistory.put("accuracy", TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLocationHistory.put("timeMillis", TableInfo.Column("timeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // `logDate` is the only data column with notNull false, matching the column without NOT
        // NULL in createAllTables.
        _columnsPulsateLocationHistory.put("logDate", TableInfo.Column("logDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false for this key because its CREATE statement omits NOT NULL, while
        // pulsate_polygon_geofence declares it and so expects true. The flag follows each CREATE
        // statement, not the column's role as key.
        _columnsPulsateLocationHistory.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateLocationHistory: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateLocationHistory: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateLocationHistory: TableInfo = TableInfo("pulsate_location_history",
            _columnsPulsateLocationHistory, _foreignKeysPulsateLocationHistory,
            _indicesPulsateLocationHistory)
        val _existingPulsateLocationHistory: TableInfo = read(db, "pulsate_location_history")
        if (!_infoPulsateLocationHistory.equals(_existingPulsateLocationHistory)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_location_history(com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO).\n"
              + " Expected:\n" + _infoPulsateLocationHistory + "\n"
              + " Found:\n" + _existingPulsateLocationHistory))
        }
        val _columnsPulsateInbox: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        // `alias` is the key, so the check fails if the live table is keyed on any other column.
        _columnsPulsateInbox.put("alias", TableInfo.Column("alias", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateInbox.put("inboxJSON", TableInfo.Column("inboxJSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateInbox: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateInbox: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateInbox: TableInfo = TableInfo("pulsate_inbox", _columnsPulsateInbox,
            _foreignKeysPulsateInbox, _indicesPulsateInbox)
        val _existingPulsateInbox: TableInfo = read(db, "pulsate_inbox")
        if (!_infoPulsateInbox.equals(_existingPulsateInbox)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_inbox(com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO).\n"
              + " Expected:\n" + _infoPulsateInbox + "\n"
              + " Found:\n" + _existingPulsateInbox))
        }
        val _columnsPulsateMessages: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // `guid` is the key, and `alias` sits at position 0 as an ordinary column.
        _columnsPulsateMessages.put("guid", TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateMessages.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateMessages.put("messagesJSON", TableInfo.Column("messagesJSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateMessages: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateMessages: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateMessages: TableInfo = TableInfo("pulsate_messages",
            _columnsPulsateMessages, _foreignKeysPulsateMessages, _indicesPulsateMessages)
        val _existingPulsateMessages: TableInfo = read(db, "pulsate_messages")
        if (!_infoPulsateMessages.equals(_existingPulsateMessages)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_messages(com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO).\n"
              + " Expected:\n" + _infoPulsateMessages + "\n"
              + " Found:\n" + _existingPulsateMessages))
        }
        // pulsate_logs and pulsate_job_logs share this five-column layout, each ending in a
        // nullable `logDate` and a `uid` key with notNull false.
        val _columnsPulsateLogs: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsPulsateLogs.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLogs.put("message", TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLogs.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLogs.put("logDate", TableInfo.Column("logDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateLogs.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateLogs: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateLogs: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateLogs: TableInfo = TableInfo("pulsate_logs", _columnsPulsateLogs,
            _foreignKeysPulsateLogs, _indicesPulsateLogs)
        val _existingPulsateLogs: TableInfo = read(db, "pulsate_logs")
        if (!_infoPulsateLogs.equals(_existingPulsateLogs)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_logs(com.obvora.internal.data.room.logs.models.PulsateLogDBO).\n"
              + " Expected:\n" + _infoPulsateLogs + "\n"
              + " Found:\n" + _existingPulsateLogs))
        }
        // Ten columns, all NOT NULL; only `logUuid` has a nonzero key position.
        val _columnsPulsateGeofenceLogs: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        _columnsPulsateGeofenceLogs.put("geofenceGuid", TableInfo.Column("geofenceGuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceName", TableInfo.Column("geofenceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // `geofenceEvent` is INTEGER here, while the beacon log's `beaconEvent` is TEXT.
        _columnsPulsateGeofenceLogs.put("geofenceEvent", TableInfo.Column("geofenceEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceEventTime", TableInfo.Column("geofenceEventTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceTriggeringLat", TableInfo.Column("geofenceTriggeringLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceTriggeringLng", TableInfo.Column("geofenceTriggeringLng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceEventStatus", TableInfo.Column("geofenceEventStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceEventStatusMessage", TableInfo.Column("geofenceEventStatusMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("geofenceEventDetails", TableInfo.Column("geofenceEventDetails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateGeofenceLogs.put("logUuid", TableInfo.Column("logUuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateGeofenceLogs: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateGeofenceLogs: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateGeofenceLogs: TableInfo = TableInfo("pulsate_geofence_logs",
            _columnsPulsateGeofenceLogs, _foreignKeysPulsateGeofenceLogs,
            _indicesPulsateGeofenceLogs)
        val _existingPulsateGeofenceLogs: TableInfo = read(db, "pulsate_geofence_logs")
        if (!_infoPulsateGeofenceLogs.equals(_existingPulsateGeofenceLogs)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_geofence_logs(com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO).\n"
              + " Expected:\n" + _infoPulsateGeofenceLogs + "\n"
              + " Found:\n" + _existingPulsateGeofenceLogs))
        }
        // Nine columns, all NOT NULL, keyed by `logUuid`.
        val _columnsPulsateBeaconLogs: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsPulsateBeaconLogs.put("beaconUuid", TableInfo.Column("beaconUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconMajor", TableInfo.Column("beaconMajor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconMinor", TableInfo.Column("beaconMinor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconEvent", TableInfo.Column("beaconEvent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconEventTime", TableInfo.Column("beaconEventTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconEventStatus", TableInfo.Column("beaconEventStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconEventStatusMessage", TableInfo.Column("beaconEventStatusMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("beaconEventDetails", TableInfo.Column("beaconEventDetails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateBeaconLogs.put("logUuid", TableInfo.Column("logUuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateBeaconLogs: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateBeaconLogs: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateBeaconLogs: TableInfo = TableInfo("pulsate_beacon_logs",
            _columnsPulsateBeaconLogs, _foreignKeysPulsateBeaconLogs, _indicesPulsateBeaconLogs)
        val _existingPulsateBeaconLogs: TableInfo = read(db, "pulsate_beacon_logs")
        if (!_infoPulsateBeaconLogs.equals(_existingPulsateBeaconLogs)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_beacon_logs(com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO).\n"
              + " Expected:\n" + _infoPulsateBeaconLogs + "\n"
              + " Found:\n" + _existingPulsateBeaconLogs))
        }
        // Same column set as the pulsate_logs check, but built separately, so changing one table's
        // shape does not carry over to the other.
        val _columnsPulsateJobLogs: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsPulsateJobLogs.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateJobLogs.put("message", TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateJobLogs.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateJobLogs.put("logDate", TableInfo.Column("logDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateJobLogs.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateJobLogs: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateJobLogs: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateJobLogs: TableInfo = TableInfo("pulsate_job_logs", _columnsPulsateJobLogs,
            _foreignKeysPulsateJobLogs, _indicesPulsateJobLogs)
        val _existingPulsateJobLogs: TableInfo = read(db, "pulsate_job_logs")
        if (!_infoPulsateJobLogs.equals(_existingPulsateJobLogs)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_job_logs(com.obvora.internal.data.room.logs.models.PulsateJobLogDBO).\n"
              + " Expected:\n" + _infoPulsateJobLogs + "\n"
              + " Found:\n" + _existingPulsateJobLogs))
        }
        val _columnsPulsateBlacklist: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(1)
        // The single column is NOT NULL and at key position 1.
        _columnsPulsateBlacklist.put("apiAccessToken", TableInfo.Column("apiAccessToken", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateBlacklist: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateBlacklist: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateBlacklist: TableInfo = TableInfo("pulsate_blacklist",
            _columnsPulsateBlacklist, _foreignKeysPulsateBlacklist, _indicesPulsateBlacklist)
        val _existingPulsateBlacklist: TableInfo = read(db, "pulsate_blacklist")
        if (!_infoPulsateBlacklist.equals(_existingPulsateBlacklist)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_blacklist(com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO).\n"
              + " Expected:\n" + _infoPulsateBlacklist + "\n"
              + " Found:\n" + _existingPulsateBlacklist))
        }
        // Seventeen columns, with `uid` as INTEGER NOT NULL at key position 1.
        val _columnsPulsateSettings: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(17)
        _columnsPulsateSettings.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("guid", TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("fcmToken", TableInfo.Column("fcmToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("appId", TableInfo.Column("appId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("apiKey", TableInfo.Column("apiKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("sessionStart", TableInfo.Column("sessionStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("lastSessionStartMillis", TableInfo.Column("lastSessionStartMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("inAppDuration", TableInfo.Column("inAppDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isNewThreadBtnEnabled", TableInfo.Column("isNewThreadBtnEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("useInitialsForUserAvatar", TableInfo.Column("useInitialsForUserAvatar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isInboxRightBtnEnabled", TableInfo.Column("isInboxRightBtnEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isForegroundServiceEnabled", TableInfo.Column("isForegroundServiceEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The only column in this table with a default. The string "true" must match the DEFAULT
        // text in createAllTables for the default comparison to pass.
        _columnsPulsateSettings.put("shouldVacuumDB", TableInfo.Column("shouldVacuumDB", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isMicrofencingEnabled", TableInfo.Column("isMicrofencingEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("serverUrl", TableInfo.Column("serverUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isFirstLocationPermissionAsk", TableInfo.Column("isFirstLocationPermissionAsk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateSettings.put("isTestMode", TableInfo.Column("isTestMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateSettings: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateSettings: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateSettings: TableInfo = TableInfo("pulsate_settings", _columnsPulsateSettings,
            _foreignKeysPulsateSettings, _indicesPulsateSettings)
        val _existingPulsateSettings: TableInfo = read(db, "pulsate_settings")
        if (!_infoPulsateSettings.equals(_existingPulsateSettings)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_settings(com.obvora.internal.data.room.settings.models.PulsateSettingsDBO).\n"
              + " Expected:\n" + _infoPulsateSettings + "\n"
              + " Found:\n" + _existingPulsateSettings))
        }
        val _columnsPulsateFeatureFlags: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsPulsateFeatureFlags.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateFeatureFlags.put("updateBadgesRealTime", TableInfo.Column("updateBadgesRealTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Same default text as in pulsate_settings, checked separately for this table.
        _columnsPulsateFeatureFlags.put("shouldVacuumDB", TableInfo.Column("shouldVacuumDB", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateFeatureFlags: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateFeatureFlags: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateFeatureFlags: TableInfo = TableInfo("pulsate_feature_flags",
            _columnsPulsateFeatureFlags, _foreignKeysPulsateFeatureFlags,
            _indicesPulsateFeatureFlags)
        val _existingPulsateFeatureFlags: TableInfo = read(db, "pulsate_feature_flags")
        if (!_infoPulsateFeatureFlags.equals(_existingPulsateFeatureFlags)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_feature_flags(com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO).\n"
              + " Expected:\n" + _infoPulsateFeatureFlags + "\n"
              + " Found:\n" + _existingPulsateFeatureFlags))
        }
        val _columnsPulsateCurrentUser: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        // `uid` is the NOT NULL key and `alias` the only other column.
        _columnsPulsateCurrentUser.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateCurrentUser.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateCurrentUser: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateCurrentUser: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateCurrentUser: TableInfo = TableInfo("pulsate_current_user",
            _columnsPulsateCurrentUser, _foreignKeysPulsateCurrentUser,
            _indicesPulsateCurrentUser)
        val _existingPulsateCurrentUser: TableInfo = read(db, "pulsate_current_user")
        if (!_infoPulsateCurrentUser.equals(_existingPulsateCurrentUser)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_current_user(com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO).\n"
              + " Expected:\n" + _infoPulsateCurrentUser + "\n"
              + " Found:\n" + _existingPulsateCurrentUser))
        }
        val _columnsPulsateUserAction: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // `uid` has notNull false, because its CREATE statement omits NOT NULL.
        _columnsPulsateUserAction.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserAction.put("guid", TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserAction.put("action", TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserAction.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserAction.put("occurredAtList", TableInfo.Column("occurredAtList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateUserAction: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateUserAction: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateUserAction: TableInfo = TableInfo("pulsate_user_action",
            _columnsPulsateUserAction, _foreignKeysPulsateUserAction, _indicesPulsateUserAction)
        val _existingPulsateUserAction: TableInfo = read(db, "pulsate_user_action")
        if (!_infoPulsateUserAction.equals(_existingPulsateUserAction)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_user_action(com.obvora.internal.data.room.user.models.PulsateUserActionDBO).\n"
              + " Expected:\n" + _infoPulsateUserAction + "\n"
              + " Found:\n" + _existingPulsateUserAction))
        }
        // Sixteen columns keyed by `alias`, every one NOT NULL.
        val _columnsPulsateUserData: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(16)
        _columnsPulsateUserData.put("alias", TableInfo.Column("alias", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("firstName", TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("lastName", TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("email", TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("avatar", TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("gender", TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("age", TableInfo.Column("age", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("privacy", TableInfo.Column("privacy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isAuthorized", TableInfo.Column("isAuthorized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isLocationEnabled", TableInfo.Column("isLocationEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isGeofenceEnabled", TableInfo.Column("isGeofenceEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isBeaconEnabled", TableInfo.Column("isBeaconEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("sendLocationWithBeacons", TableInfo.Column("sendLocationWithBeacons", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isInAppEnabled", TableInfo.Column("isInAppEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserData.put("isPushEnabled", TableInfo.Column("isPushEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateUserData: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateUserData: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateUserData: TableInfo = TableInfo("pulsate_user_data", _columnsPulsateUserData,
            _foreignKeysPulsateUserData, _indicesPulsateUserData)
        val _existingPulsateUserData: TableInfo = read(db, "pulsate_user_data")
        if (!_infoPulsateUserData.equals(_existingPulsateUserData)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_user_data(com.obvora.internal.data.room.user.models.PulsateUserDataDBO).\n"
              + " Expected:\n" + _infoPulsateUserData + "\n"
              + " Found:\n" + _existingPulsateUserData))
        }
        val _columnsPulsateUserUpdate: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsPulsateUserUpdate.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserUpdate.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserUpdate.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateUserUpdate.put("valueType", TableInfo.Column("valueType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The map key, the Column name and the CREATE column all use the spelling `occuredAt`; if
        // one differs, the comparison fails.
        _columnsPulsateUserUpdate.put("occuredAt", TableInfo.Column("occuredAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateUserUpdate: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateUserUpdate: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateUserUpdate: TableInfo = TableInfo("pulsate_user_update",
            _columnsPulsateUserUpdate, _foreignKeysPulsateUserUpdate, _indicesPulsateUserUpdate)
        val _existingPulsateUserUpdate: TableInfo = read(db, "pulsate_user_update")
        if (!_infoPulsateUserUpdate.equals(_existingPulsateUserUpdate)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_user_update(com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO).\n"
              + " Expected:\n" + _infoPulsateUserUpdate + "\n"
              + " Found:\n" + _existingPulsateUserUpdate))
        }
        val _columnsPulsateScreenRecord: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // notNull is false for `uid`, matching the CREATE statement without NOT NULL.
        _columnsPulsateScreenRecord.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateScreenRecord.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateScreenRecord.put("startAt", TableInfo.Column("startAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateScreenRecord.put("endAt", TableInfo.Column("endAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // `timeSpent` is REAL, while `startAt` and `endAt` are INTEGER.
        _columnsPulsateScreenRecord.put("timeSpent", TableInfo.Column("timeSpent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateScreenRecord: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateScreenRecord: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateScreenRecord: TableInfo = TableInfo("pulsate_screen_record",
            _columnsPulsateScreenRecord, _foreignKeysPulsateScreenRecord,
            _indicesPulsateScreenRecord)
        val _existingPulsateScreenRecord: TableInfo = read(db, "pulsate_screen_record")
        if (!_infoPulsateScreenRecord.equals(_existingPulsateScreenRecord)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_screen_record(com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO).\n"
              + " Expected:\n" + _infoPulsateScreenRecord + "\n"
              + " Found:\n" + _existingPulsateScreenRecord))
        }
        val _columnsPulsateNewRelic: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsPulsateNewRelic.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // The `timeMilis` spelling must match the CREATE statement exactly.
        _columnsPulsateNewRelic.put("timeMilis", TableInfo.Column("timeMilis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateNewRelic.put("date", TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateNewRelic.put("newRelicLog", TableInfo.Column("newRelicLog", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPulsateNewRelic.put("newRelicLogType", TableInfo.Column("newRelicLogType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPulsateNewRelic: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPulsateNewRelic: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPulsateNewRelic: TableInfo = TableInfo("pulsate_new_relic",
            _columnsPulsateNewRelic, _foreignKeysPulsateNewRelic, _indicesPulsateNewRelic)
        val _existingPulsateNewRelic: TableInfo = read(db, "pulsate_new_relic")
        if (!_infoPulsateNewRelic.equals(_existingPulsateNewRelic)) {
          return RoomOpenHelper.ValidationResult(false, ("pulsate_new_relic(com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO).\n"
              + " Expected:\n" + _infoPulsateNewRelic + "\n"
              + " Found:\n" + _existingPulsateNewRelic))
        }
        // Reached only when all twenty-two tables matched; the message is null because there is
        // nothing to report.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "df40042b021a88d2727ff6202ef64068", "5696fb01fa1bbdc6ebfcd1055a27e097")
    // The file name comes from the configuration, and a null name gives an in-memory database. The
    // callback is the RoomOpenHelper built above, so every create, upgrade and open event routes
    // through the delegate.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory is the one set on the builder, or Room's default. The returned helper is what
    // RoomDatabase later asks for its writable and readable databases.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Lists the twenty-two entity tables Room watches for writes. A table left out here would never
   * notify observers of its changes, so this list must grow with createAllTables.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty: this schema has no FTS shadow tables and no database views.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "pulsate_active_beacon",
        "pulsate_beacon", "pulsate_active_geofence", "pulsate_geofence",
        "pulsate_polygon_geofence", "pulsate_last_location", "pulsate_location_history",
        "pulsate_inbox", "pulsate_messages", "pulsate_logs", "pulsate_geofence_logs",
        "pulsate_beacon_logs", "pulsate_job_logs", "pulsate_blacklist", "pulsate_settings",
        "pulsate_feature_flags", "pulsate_current_user", "pulsate_user_action",
        "pulsate_user_data", "pulsate_user_update", "pulsate_screen_record",
        "pulsate_new_relic")
  }

  /**
   * Deletes every row in all twenty-two tables inside one transaction. It then checkpoints the
   * write-ahead log and, when no transaction remains, runs VACUUM to shrink the file. The tables
   * themselves stay. DELETE does not reset AUTOINCREMENT counters in sqlite_sequence, so if
   * pulsate_logs last used uid 40, the next row after clearing gets 41.
   */
  public override fun clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder, since the
    // deletes and VACUUM block.
    super.assertNotMainThread()
    // Getting the writable database opens the file if it is not yet open, which can run create,
    // migration and onOpen first.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All deletes commit together: if any throws, setTransactionSuccessful is skipped and
      // endTransaction rolls every delete back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `pulsate_active_beacon`")
      _db.execSQL("DELETE FROM `pulsate_beacon`")
      _db.execSQL("DELETE FROM `pulsate_active_geofence`")
      _db.execSQL("DELETE FROM `pulsate_geofence`")
      _db.execSQL("DELETE FROM `pulsate_polygon_geofence`")
      _db.execSQL("DELETE FROM `pulsate_last_location`")
      _db.execSQL("DELETE FROM `pulsate_location_history`")
      _db.execSQL("DELETE FROM `pulsate_inbox`")
      _db.execSQL("DELETE FROM `pulsate_messages`")
      _db.execSQL("DELETE FROM `pulsate_logs`")
      _db.execSQL("DELETE FROM `pulsate_geofence_logs`")
      _db.execSQL("DELETE FROM `pulsate_beacon_logs`")
      _db.execSQL("DELETE FROM `pulsate_job_logs`")
      _db.execSQL("DELETE FROM `pulsate_blacklist`")
      _db.execSQL("DELETE FROM `pulsate_settings`")
      _db.execSQL("DELETE FROM `pulsate_feature_flags`")
      _db.execSQL("DELETE FROM `pulsate_current_user`")
      _db.execSQL("DELETE FROM `pulsate_user_action`")
      _db.execSQL("DELETE FROM `pulsate_user_data`")
      _db.execSQL("DELETE FROM `pulsate_user_update`")
      _db.execSQL("DELETE FROM `pulsate_screen_record`")
      _db.execSQL("DELETE FROM `pulsate_new_relic`")
      // Reached only when all twenty-two deletes succeeded; it marks the batch for commit.
      super.setTransactionSuccessful()
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction never stays open. The
      // checkpoint and the VACUUM check below also run after a failure.
      super.endTransaction()
      // A FULL checkpoint copies write-ahead log content into the main database file. The result
      // row is not read, and the cursor is closed at once. Outside WAL mode this has no effect.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction, endTransaction above closed only the inner level, the connection is still in
      // a transaction, and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Six auto migrations chained one step at a time, from 8 to 9 up to 13 to 14, ending at the
   * delegate's version 14. A file at version 10, for example, runs the 10 to 11 through 13 to 14
   * steps in order.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = listOf(PulsateAppDatabase_AutoMigration_8_9_Impl(), PulsateAppDatabase_AutoMigration_9_10_Impl(),
      PulsateAppDatabase_AutoMigration_10_11_Impl(), PulsateAppDatabase_AutoMigration_11_12_Impl(),
      PulsateAppDatabase_AutoMigration_12_13_Impl(), PulsateAppDatabase_AutoMigration_13_14_Impl())

  /**
   * Maps each DAO interface to the converter classes its implementation declares. Room uses this
   * map to check that the builder was given an instance of each required converter. Fourteen DAOs
   * are listed, one per getter.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(PulsateInboxDao::class.java, PulsateInboxDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateBeaconDao::class.java, PulsateBeaconDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateGeofenceDao::class.java, PulsateGeofenceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsatePolygonDao::class.java, PulsatePolygonDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateLocationDao::class.java, PulsateLocationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateSettingsDao::class.java, PulsateSettingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateUserDao::class.java, PulsateUserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateLogsDao::class.java, PulsateLogsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateGeofenceLogsDao::class.java, PulsateGeofenceLogsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateBeaconLogsDao::class.java, PulsateBeaconLogsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateJobLogsDao::class.java, PulsateJobLogsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateAnalyticsDao::class.java, PulsateAnalyticsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateNewRelicDao::class.java, PulsateNewRelicDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PulsateFeedDao::class.java, PulsateFeedDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so none of the auto migrations above needs a spec object supplied on the
   * builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Each getter returns its lazy field's value, creating the DAO on the first call and returning
   * the same object on every later call.
   */
  public override fun pulsateAnalyticsDao(): PulsateAnalyticsDao = _pulsateAnalyticsDao.value

  public override fun pulsateBeaconDao(): PulsateBeaconDao = _pulsateBeaconDao.value

  public override fun pulsateBeaconLogsDao(): PulsateBeaconLogsDao = _pulsateBeaconLogsDao.value

  public override fun pulsateFeedDao(): PulsateFeedDao = _pulsateFeedDao.value

  public override fun pulsateGeofenceDao(): PulsateGeofenceDao = _pulsateGeofenceDao.value

  public override fun pulsateGeofenceLogsDao(): PulsateGeofenceLogsDao = _pulsateGeofenceLogsDao.value

  public override fun pulsateInboxDao(): PulsateInboxDao = _pulsateInboxDao.value

  public override fun pulsateJobLogsDao(): PulsateJobLogsDao = _pulsateJobLogsDao.value

  public override fun pulsateLocationDao(): PulsateLocationDao = _pulsateLocationDao.value

  public override fun pulsateLogsDao(): PulsateLogsDao = _pulsateLogsDao.value

  public override fun pulsateNewRelicDao(): PulsateNewRelicDao = _pulsateNewRelicDao.value

  public override fun pulsatePolygonDao(): PulsatePolygonDao = _pulsatePolygonDao.value

  public override fun pulsateSettingsDao(): PulsateSettingsDao = _pulsateSettingsDao.value

  /**
   * Last of the fourteen getters. Each private lazy field is read only through its own getter, so
   * every DAO is built at most once per database instance.
   */
  public override fun pulsateUserDao(): PulsateUserDao = _pulsateUserDao.value
}
