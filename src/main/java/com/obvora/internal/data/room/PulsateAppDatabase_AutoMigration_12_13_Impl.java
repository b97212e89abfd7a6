/*
 * Upgrades version 12 to 13 by creating the pulsate_feature_flags table with a non-null
 * autoincrementing uid key. No rows are inserted, so the table starts empty.
 */
package com.obvora.internal.data.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
class PulsateAppDatabase_AutoMigration_12_13_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_feature_flags` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updateBadgesRealTime` INTEGER NOT NULL)");
  }
}
