/*
 * Upgrades version 11 to 12 by giving pulsate_location_history a nullable logDate text column,
 * which reads as NULL in every row already present.
 */
package com.obvora.internal.data.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
class PulsateAppDatabase_AutoMigration_11_12_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `pulsate_location_history` ADD COLUMN `logDate` TEXT DEFAULT NULL");
  }
}
