/*
 * Moves the schema from version 10 to 11 by adding the pulsate_job_logs table. IF NOT EXISTS
 * leaves an existing table of that name untouched, rows included.
 */
package com.obvora.internal.data.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
class PulsateAppDatabase_AutoMigration_10_11_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_job_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)");
  }
}
