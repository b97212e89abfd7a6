/*
 * Upgrades version 13 to 14 by adding a non-null shouldVacuumDB column to both pulsate_settings
 * and pulsate_feature_flags.
 */
package com.obvora.internal.data.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
class PulsateAppDatabase_AutoMigration_13_14_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // SQLite refuses to add a NOT NULL column without a default, so rows already present take the
    // DEFAULT value.
    db.execSQL("ALTER TABLE `pulsate_settings` ADD COLUMN `shouldVacuumDB` INTEGER NOT NULL DEFAULT true");
    db.execSQL("ALTER TABLE `pulsate_feature_flags` ADD COLUMN `shouldVacuumDB` INTEGER NOT NULL DEFAULT true");
  }
}
