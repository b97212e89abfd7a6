/*
 * Upgrades version 9 to 10 by adding a logDate column to pulsate_logs and creating the
 * pulsate_new_relic table.
 */
package com.obvora.internal.data.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
class PulsateAppDatabase_AutoMigration_9_10_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // The column allows NULL and defaults to NULL, so existing log rows read logDate as NULL.
    db.execSQL("ALTER TABLE `pulsate_logs` ADD COLUMN `logDate` TEXT DEFAULT NULL");
    // Every column except uid is NOT NULL, and a NULL uid gets the next rowid.
    db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_new_relic` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `timeMilis` INTEGER NOT NULL, `date` TEXT NOT NULL, `newRelicLog` TEXT NOT NULL, `newRelicLogType` TEXT NOT NULL)");
  }
}
