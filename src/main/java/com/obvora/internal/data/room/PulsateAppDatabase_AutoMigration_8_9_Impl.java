/*
 * Upgrades version 8 to 9 by rebuilding eight tables: polygon geofences, logs, settings, current
 * user, user actions, user data, user updates and screen records. Each table goes through four
 * steps: create a _new_ table with the target columns, copy rows across by named columns, drop the
 * old table, and rename the new one into its place. Row data and uid values carry over, and only
 * the table definitions change.
 */
package com.obvora.internal.data.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
class PulsateAppDatabase_AutoMigration_8_9_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_8_9_Impl() {
    // Declares the 8 to 9 step, which Room chains with the later steps to reach newer versions.
    super(8, 9);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // SQLite's ALTER TABLE cannot change a column's type or constraints, so each table is rebuilt
    // under a temporary _new_ name rather than altered in place.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_polygon_geofence` (`polygonJSON` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // Copying by named columns keeps uid values, so existing ids survive. Because polygonJSON is
    // NOT NULL in the new table, a NULL value in an old row would make this insert, and with it
    // the migration, throw.
    db.execSQL("INSERT INTO `_new_pulsate_polygon_geofence` (`polygonJSON`,`uid`) SELECT `polygonJSON`,`uid` FROM `pulsate_polygon_geofence`");
    // The drop must follow the copy, since dropping first would lose the rows. It must also come
    // before the rename, because the old name stays taken until then.
    db.execSQL("DROP TABLE `pulsate_polygon_geofence`");
    db.execSQL("ALTER TABLE `_new_pulsate_polygon_geofence` RENAME TO `pulsate_polygon_geofence`");
    // Here uid has no NOT NULL, so a NULL uid is given the next rowid. Values are matched by the
    // order of the INSERT and SELECT lists, not by the table's own column order.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL)");
    db.execSQL("INSERT INTO `_new_pulsate_logs` (`tag`,`message`,`uid`,`time`) SELECT `tag`,`message`,`uid`,`time` FROM `pulsate_logs`");
    db.execSQL("DROP TABLE `pulsate_logs`");
    db.execSQL("ALTER TABLE `_new_pulsate_logs` RENAME TO `pulsate_logs`");
    // Sixteen columns, all NOT NULL. The INSERT list and the SELECT list pair columns by position,
    // so both lists must stay in the same order.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `fcmToken` TEXT NOT NULL, `appId` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `sessionStart` INTEGER NOT NULL, `lastSessionStartMillis` INTEGER NOT NULL, `inAppDuration` INTEGER NOT NULL, `isNewThreadBtnEnabled` INTEGER NOT NULL, `useInitialsForUserAvatar` INTEGER NOT NULL, `isInboxRightBtnEnabled` INTEGER NOT NULL, `isForegroundServiceEnabled` INTEGER NOT NULL, `isMicrofencingEnabled` INTEGER NOT NULL, `serverUrl` TEXT NOT NULL, `isFirstLocationPermissionAsk` INTEGER NOT NULL, `isTestMode` INTEGER NOT NULL)");
    db.execSQL("INSERT INTO `_new_pulsate_settings` (`uid`,`guid`,`fcmToken`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`isForegroundServiceEnabled`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode`) SELECT `uid`,`guid`,`fcmToken`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`isForegroundServiceEnabled`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode` FROM `pulsate_settings`");
    db.execSQL("DROP TABLE `pulsate_settings`");
    db.execSQL("ALTER TABLE `_new_pulsate_settings` RENAME TO `pulsate_settings`");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_current_user` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT NOT NULL)");
    db.execSQL("INSERT INTO `_new_pulsate_current_user` (`uid`,`alias`) SELECT `uid`,`alias` FROM `pulsate_current_user`");
    db.execSQL("DROP TABLE `pulsate_current_user`");
    db.execSQL("ALTER TABLE `_new_pulsate_current_user` RENAME TO `pulsate_current_user`");
    // As in pulsate_logs and pulsate_screen_record, uid lacks NOT NULL here.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_user_action` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT NOT NULL, `action` TEXT NOT NULL, `type` TEXT NOT NULL, `occurredAtList` TEXT NOT NULL)");
    db.execSQL("INSERT INTO `_new_pulsate_user_action` (`uid`,`guid`,`action`,`type`,`occurredAtList`) SELECT `uid`,`guid`,`action`,`type`,`occurredAtList` FROM `pulsate_user_action`");
    db.execSQL("DROP TABLE `pulsate_user_action`");
    db.execSQL("ALTER TABLE `_new_pulsate_user_action` RENAME TO `pulsate_user_action`");
    // alias is the text primary key, so two old rows sharing an alias would stop the copy with a
    // constraint error.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_user_data` (`alias` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `avatar` TEXT NOT NULL, `gender` TEXT NOT NULL, `age` TEXT NOT NULL, `privacy` INTEGER NOT NULL, `isAuthorized` INTEGER NOT NULL, `isLocationEnabled` INTEGER NOT NULL, `isGeofenceEnabled` INTEGER NOT NULL, `isBeaconEnabled` INTEGER NOT NULL, `sendLocationWithBeacons` INTEGER NOT NULL, `isInAppEnabled` INTEGER NOT NULL, `isPushEnabled` INTEGER NOT NULL, PRIMARY KEY(`alias`))");
    db.execSQL("INSERT INTO `_new_pulsate_user_data` (`alias`,`firstName`,`lastName`,`email`,`phoneNumber`,`avatar`,`gender`,`age`,`privacy`,`isAuthorized`,`isLocationEnabled`,`isGeofenceEnabled`,`isBeaconEnabled`,`sendLocationWithBeacons`,`isInAppEnabled`,`isPushEnabled`) SELECT `alias`,`firstName`,`lastName`,`email`,`phoneNumber`,`avatar`,`gender`,`age`,`privacy`,`isAuthorized`,`isLocationEnabled`,`isGeofenceEnabled`,`isBeaconEnabled`,`sendLocationWithBeacons`,`isInAppEnabled`,`isPushEnabled` FROM `pulsate_user_data`");
    db.execSQL("DROP TABLE `pulsate_user_data`");
    db.execSQL("ALTER TABLE `_new_pulsate_user_data` RENAME TO `pulsate_user_data`");
    // key serves as the primary key, so duplicate keys among the old rows would likewise stop the
    // copy.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_user_update` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `valueType` TEXT NOT NULL, `occuredAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
    db.execSQL("INSERT INTO `_new_pulsate_user_update` (`key`,`type`,`value`,`valueType`,`occuredAt`) SELECT `key`,`type`,`value`,`valueType`,`occuredAt` FROM `pulsate_user_update`");
    db.execSQL("DROP TABLE `pulsate_user_update`");
    db.execSQL("ALTER TABLE `_new_pulsate_user_update` RENAME TO `pulsate_user_update`");
    // timeSpent is REAL while startAt and endAt are INTEGER, and each value is copied into its own
    // column.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_screen_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `timeSpent` REAL NOT NULL)");
    db.execSQL("INSERT INTO `_new_pulsate_screen_record` (`uid`,`name`,`startAt`,`endAt`,`timeSpent`) SELECT `uid`,`name`,`startAt`,`endAt`,`timeSpent` FROM `pulsate_screen_record`");
    db.execSQL("DROP TABLE `pulsate_screen_record`");
    // After this rename all eight tables carry their usual names again, which the 9 to 10 step
    // relies on when it alters pulsate_logs.
    db.execSQL("ALTER TABLE `_new_pulsate_screen_record` RENAME TO `pulsate_screen_record`");
  }
}
