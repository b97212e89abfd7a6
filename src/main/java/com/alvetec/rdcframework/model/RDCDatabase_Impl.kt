/*
 * Builds and checks a Room SQLite database of four tables, Deposit, DepositItem, DepositImage and
 * DepositHistory, and hands out one lazily created DAO per getter. SchemaSql holds the CREATE
 * statements and hashes that createOpenHelper passes to a RoomOpenHelper delegate. On a fresh file
 * the delegate creates the tables and stamps the identity hash. On each open it turns foreign keys
 * on, and Room checks every table against the expected schema. DepositItem and DepositHistory hang
 * off Deposit by member, and DepositImage hangs off DepositItem, all with ON DELETE CASCADE, so
 * deleting one Deposit row clears its whole tree once foreign keys are enabled.
 */
package com.alvetec.rdcframework.model

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.util.dropFtsSyncTriggers
import deposit.DepositDao
import deposit.DepositDaoBase
import deposit.DepositHistoryBase
import deposit.DepositHistoryDaoImpl
import deposit.DepositItemDao
import deposit.DepositItemStore
import androidx.room.migration.Migration
import androidx.room.util.TableInfo as TableSchema
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper as SqlOpenHelper
import java.util.Arrays
import java.util.Collections

/**
 * Fills in the abstract hooks of RDCDatabase; Room calls createOpenHelper and
 * createInvalidationTracker while it initialises the database, and callers reach the data through
 * the three DAO getters.
 */
class RDCDatabase_Impl : RDCDatabase() {
    /** Schema version, identity hashes and table definitions of the database. */
    private object SchemaSql {
        /**
         * Passed to the RoomOpenHelper delegate as the schema version; Room compares it with the
         * version stored in the file to decide whether to create, migrate or open the file as it
         * is.
         */
        val SCHEMA_VERSION = 20200826
        /**
         * Written into room_master_table when the tables are created and compared with the stored
         * value on each open; if the stored hash differs and also fails to match LEGACY_HS, Room
         * refuses to open the file.
         */
        val IDENTITY_HASH = "948e3e8ada8b360f83b947cd07151a46"
        /**
         * A second hash that Room accepts in place of IDENTITY_HASH when it checks an existing
         * file, so files stamped with it still open.
         */
        val LEGACY_HS = "e2a528949de50d90d81d64d01ab3f5e2"
        /**
         * One row per member, because member alone is the primary key; a second deposit row for
         * the same member clashes with the first.
         */
        val CREATE_DEPOSIT = "CREATE TABLE IF NOT EXISTS `Deposit` " +
                "(`member` TEXT NOT NULL, `depositId` INTEGER " +
                "NOT NULL, `memo` TEXT, `notes` TEXT, " +
                "PRIMARY KEY(`member`))"
        /**
         * Items are keyed by member plus itemId and must point at an existing Deposit member;
         * deleting that Deposit deletes its items, while changing the member key triggers no
         * action.
         */
        val CREATE_DEPOSIT_ITEM = "CREATE TABLE IF NOT EXISTS `DepositItem` (`member` " +
                "TEXT NOT NULL, `itemId` INTEGER NOT NULL, `amount` REAL NOT NULL, " +
                "`amountCAR` REAL NOT NULL, `frontHash` TEXT, `backHash` TEXT, " +
                "`widthFront` INTEGER NOT NULL, `heightFront` INTEGER " +
                "NOT NULL, `widthBack` INTEGER NOT NULL, `heightBack` " +
                "INTEGER NOT NULL, `resultsFront` TEXT, `resultsBack` " +
                "TEXT, PRIMARY KEY(`member`, `itemId`), " +
                "FOREIGN KEY(`member`) REFERENCES `Deposit`(`member`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE )"
        /**
         * Images are kept apart from the item metadata, one row per item, and reference
         * DepositItem by its full two-column key; deleting an item, or its Deposit through the
         * item cascade, also removes the BLOBs.
         */
        val CREATE_DEPOSIT_IMAGE = "CREATE TABLE IF NOT EXISTS `DepositImage` " +
                "(`member` TEXT NOT NULL, `itemId` INTEGER NOT NULL, " +
                "`imageFront` BLOB, `imageFrontColor` BLOB, " +
                "`imageBack` BLOB, `imageBackColor` BLOB, " +
                "PRIMARY KEY(`member`, `itemId`), FOREIGN KEY(`member`, " +
                "`itemId`) REFERENCES `DepositItem`(`member`, `itemId`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE )"
        /**
         * History rows are keyed by member plus depositId, so one member can keep many past
         * deposits, and they are deleted along with the member's Deposit row.
         */
        val CREATE_DEPOSIT_HISTORY = "CREATE TABLE IF NOT EXISTS `DepositHistory` " +
                "(`member` TEXT NOT NULL, `depositId` INTEGER NOT NULL, " +
                "`depositStatus` TEXT, `accountNumber` TEXT, `releaseTimestamp` TEXT, " +
                "`adminReleaseTimestamp` TEXT, `items` INTEGER NOT NULL, `amount` " +
                "REAL NOT NULL, `memo` TEXT, `notes` TEXT, " +
                "PRIMARY KEY(`member`, `depositId`), " +
                "FOREIGN KEY(`member`) REFERENCES `Deposit`(`member`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE )"
    }

    @Volatile
    @JvmField
    var depositDao: DepositDao? = null

    /**
     * Cached by getDepositItemDao under the same double-checked scheme.
     */
    @Volatile
    @JvmField
    var depositItemDao: DepositItemDao? = null

    /**
     * Cached by getDepositHistoryDao; it stays null until that getter first runs.
     */
    @Volatile
    @JvmField
    var depositHistoryDao: DepositHistoryDaoImpl? = null
    /**
     * Double-checked locking: once the field is set, the fast path skips the lock, and the second
     * check inside synchronized stops two threads that both saw null from each building a
     * DepositDao.
     */
    public override fun getDepositDao(): DepositDaoBase {
        if (depositDao != null)
            return depositDao!!
        synchronized(this) {
            if (depositDao == null)
                depositDao = DepositDao(this)
            return depositDao!!
        }
    }

    /**
     * Same lazy pattern as getDepositDao, built on the depositItemDao field.
     */
    public override fun getDepositItemDao(): DepositHistoryBase {
        if (depositItemDao != null)
            return depositItemDao!!
        synchronized(this) {
            if (depositItemDao == null)
                depositItemDao = DepositItemDao(this)
            return depositItemDao!!
        }
    }

    public override fun getDepositHistoryDao(): DepositItemStore {
        if (depositHistoryDao != null)
            return depositHistoryDao!!
        synchronized(this) {
            if (depositHistoryDao == null)
                depositHistoryDao = DepositHistoryDaoImpl(this)
            return depositHistoryDao!!
        }
    }

    /**
     * There are no FTS shadow tables and no views, so both maps are empty; the tracker watches the
     * four entity tables and tells observers when a write touches one of them.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, MutableSet<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Deposit", "DepositItem",
                "DepositImage", "DepositHistory")
    }

    /**
     * Empties every table but keeps the schema; assertNotMainThread makes it fail if called on the
     * main thread.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SqlDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Defers foreign-key checks until commit, so the delete order cannot fail partway
            // through; by the time the transaction commits, every table is empty and no orphan
            // rows remain.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            _db.execSQL("DELETE FROM `Deposit`")
            _db.execSQL("DELETE FROM `DepositItem`")
            _db.execSQL("DELETE FROM `DepositImage`")
            _db.execSQL("DELETE FROM `DepositHistory`")
            super.setTransactionSuccessful()
        } finally {
            // Runs even when a delete throws; if setTransactionSuccessful was not reached,
            // endTransaction rolls all the deletes back.
            super.endTransaction()
            // A full checkpoint copies the write-ahead log into the main file, and VACUUM then
            // shrinks it; VACUUM is skipped while an outer transaction is still open, because
            // SQLite rejects it inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Wires the schema into a RoomOpenHelper; Room calls the delegate below when the file is first
     * created, opened, migrated or validated.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SqlOpenHelper {
        val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(SchemaSql.SCHEMA_VERSION) {
            public override fun createAllTables(_db: SqlDatabase) {
                _db.execSQL(SchemaSql.CREATE_DEPOSIT)
                _db.execSQL(SchemaSql.CREATE_DEPOSIT_ITEM)
                _db.execSQL(SchemaSql.CREATE_DEPOSIT_IMAGE)
                _db.execSQL(SchemaSql.CREATE_DEPOSIT_HISTORY)
                // room_master_table stores the identity hash that later opens compare with
                // IDENTITY_HASH.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table " +
                        "(id INTEGER PRIMARY KEY," +
                        "identity_hash TEXT)")
                // INSERT OR REPLACE on a fixed id keeps the table to a single row, even if this
                // statement runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) " +
                        "VALUES(42, '" + SchemaSql.IDENTITY_HASH + "')")
            }

            public override fun dropAllTables(_db: SqlDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `Deposit`")
                _db.execSQL("DROP TABLE IF EXISTS `DepositItem`")
                _db.execSQL("DROP TABLE IF EXISTS `DepositImage`")
                _db.execSQL("DROP TABLE IF EXISTS `DepositHistory`")
                // After the drop, each registered callback is told about the destructive migration
                // and receives the now-empty database.
                if (this@RDCDatabase_Impl.mCallbacks != null) {
                    val _size: Int = this@RDCDatabase_Impl.mCallbacks!!.size
                    for (_i in 0 until _size) {
                        this@RDCDatabase_Impl.mCallbacks!![_i].onDestructiveMigration(_db)
                    }
                }
            }

            public override fun onCreate(_db: SqlDatabase) {
                if (this@RDCDatabase_Impl.mCallbacks != null) {
                    val _size: Int = this@RDCDatabase_Impl.mCallbacks!!.size
                    for (_i in 0 until _size) {
                        this@RDCDatabase_Impl.mCallbacks!![_i].onCreate(_db)
                    }
                }
            }

            public override fun onOpen(_db: SqlDatabase) {
                // Stored first, so the database handle is set before the tracker and callbacks
                // run.
                this@RDCDatabase_Impl.mDatabase = _db
                // SQLite leaves foreign keys off on every new connection, so this must run on each
                // open; otherwise the ON DELETE CASCADE rules in the schema are ignored.
                _db.execSQL("PRAGMA foreign_keys = ON")
                this@RDCDatabase_Impl.internalInitInvalidationTracker(_db)
                if (this@RDCDatabase_Impl.mCallbacks != null) {
                    val _size: Int = this@RDCDatabase_Impl.mCallbacks!!.size
                    for (_i in 0 until _size) {
                        this@RDCDatabase_Impl.mCallbacks!![_i].onOpen(_db)
                    }
                }
            }

            // Removes Room's FTS sync triggers before migrations run; the schema here declares no
            // FTS tables.
            public override fun onPreMigrate(_db: SqlDatabase) {
                dropFtsSyncTriggers(_db)
            }

            public override fun onPostMigrate(_db: SqlDatabase) {
            }

            // Checks the tables in the order Deposit, DepositItem, DepositImage, DepositHistory
            // against what TableSchema.read finds in the file, and returns at the first mismatch
            // with an Expected/Found message, so later tables go unchecked; success is reported
            // only when all four match.
            public override fun onValidateSchema(_db: SqlDatabase): RoomOpenHelper.ValidationResult {
                // In each column entry the number after notNull is the position in the primary key, 0
                // meaning not part of it; for example DepositItem has member at 1 and itemId at 2.
                val _columnsDeposit: HashMap<String, TableSchema.Column> = hashMapOf("member" to
                        TableSchema.Column("member", "TEXT", true, 1, null, 1), "depositId" to
                        TableSchema.Column("depositId", "INTEGER", true, 0, null, 1), "memo" to
                        TableSchema.Column("memo", "TEXT", false, 0, null, 1), "notes" to
                        TableSchema.Column("notes", "TEXT", false, 0, null, 1))
                val _foreignKeysDeposit: HashSet<TableSchema.ForeignKey> = HashSet(0)
                val _indicesDeposit: HashSet<TableSchema.Index> = HashSet(0)
                val _infoDeposit: TableSchema = TableSchema("Deposit", _columnsDeposit, _foreignKeysDeposit,
                        _indicesDeposit)
                val _existingDeposit: TableSchema = TableSchema.read(_db, "Deposit")
                if (!_infoDeposit.equals(_existingDeposit)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "Deposit(com.alvetec.rdcframework.model.DepositBase).\n"
            + " Expected:\n" + _infoDeposit + "\n"
            + " Found:\n" + _existingDeposit)
                }
                val _columnsDepositItem: HashMap<String, TableSchema.Column> = hashMapOf("member" to
                        TableSchema.Column("member", "TEXT", true, 1, null, 1), "itemId" to
                        TableSchema.Column("itemId", "INTEGER", true, 2, null, 1), "amount" to
                        TableSchema.Column("amount", "REAL", true, 0, null, 1), "amountCAR" to
                        TableSchema.Column("amountCAR", "REAL", true, 0, null, 1), "frontHash" to
                        TableSchema.Column("frontHash", "TEXT", false, 0, null, 1), "backHash" to
                        TableSchema.Column("backHash", "TEXT", false, 0, null, 1), "widthFront" to
                        TableSchema.Column("widthFront", "INTEGER", true, 0, null, 1), "heightFront" to
                        TableSchema.Column("heightFront", "INTEGER", true, 0, null, 1), "widthBack" to
                        TableSchema.Column("widthBack", "INTEGER", true, 0, null, 1), "heightBack" to
                        TableSchema.Column("heightBack", "INTEGER", true, 0, null, 1), "resultsFront" to
                        TableSchema.Column("resultsFront", "TEXT", false, 0, null, 1), "resultsBack" to
                        TableSchema.Column("resultsBack", "TEXT", false, 0, null, 1))
                // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON
                // UPDATE action, the local columns and the referenced columns; they must match the
                // FOREIGN KEY clause in CREATE_DEPOSIT_ITEM or validation fails.
                val _foreignKeysDepositItem: HashSet<TableSchema.ForeignKey> = HashSet(1)
                _foreignKeysDepositItem.add(TableSchema.ForeignKey("Deposit", "CASCADE", "NO ACTION",
                        Arrays.asList("member"), Arrays.asList("member")))
                val _indicesDepositItem: HashSet<TableSchema.Index> = HashSet(0)
                val _infoDepositItem: TableSchema = TableSchema("DepositItem", _columnsDepositItem,
                        _foreignKeysDepositItem, _indicesDepositItem)
                val _existingDepositItem: TableSchema = TableSchema.read(_db, "DepositItem")
                if (!_infoDepositItem.equals(_existingDepositItem)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "DepositItem(com.alvetec.rdcframework.model.DepositItem).\n"
            + " Expected:\n" + _infoDepositItem + "\n"
            + " Found:\n" + _existingDepositItem)
                }
                val _columnsDepositImage: HashMap<String, TableSchema.Column> = hashMapOf("member" to
                        TableSchema.Column("member", "TEXT", true, 1, null, 1), "itemId" to
                        TableSchema.Column("itemId", "INTEGER", true, 2, null, 1), "imageFront" to
                        TableSchema.Column("imageFront", "BLOB", false, 0, null, 1), "imageFrontColor" to
                        TableSchema.Column("imageFrontColor", "BLOB", false, 0, null, 1), "imageBack" to
                        TableSchema.Column("imageBack", "BLOB", false, 0, null, 1), "imageBackColor" to
                        TableSchema.Column("imageBackColor", "BLOB", false, 0, null, 1))
                val _foreignKeysDepositImage: HashSet<TableSchema.ForeignKey> = HashSet(1)
                // Two-column key: member and itemId must together match one DepositItem row,
                // mirroring the composite primary key of DepositItem.
                _foreignKeysDepositImage.add(TableSchema.ForeignKey("DepositItem", "CASCADE", "NO ACTION",
                        Arrays.asList("member", "itemId"), Arrays.asList("member", "itemId")))
                val _indicesDepositImage: HashSet<TableSchema.Index> = HashSet(0)
                val _infoDepositImage: TableSchema = TableSchema("DepositImage", _columnsDepositImage,
                        _foreignKeysDepositImage, _indicesDepositImage)
                val _existingDepositImage: TableSchema = TableSchema.read(_db, "DepositImage")
                if (!_infoDepositImage.equals(_existingDepositImage)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "DepositImage(com.alvetec.rdcframework.model.DepositImage).\n"
            + " Expected:\n" + _infoDepositImage + "\n"
            + " Found:\n" + _existingDepositImage)
                }
                val _columnsDepositHistory: HashMap<String, TableSchema.Column> = hashMapOf("member" to
                        TableSchema.Column("member", "TEXT", true, 1, null, 1), "depositId" to
                        TableSchema.Column("depositId", "INTEGER", true, 2, null, 1), "depositStatus" to
                        TableSchema.Column("depositStatus", "TEXT", false, 0, null, 1), "accountNumber" to
                        TableSchema.Column("accountNumber", "TEXT", false, 0, null, 1), "releaseTimestamp" to
                        TableSchema.Column("releaseTimestamp", "TEXT", false, 0, null, 1),
                        "adminReleaseTimestamp" to
                        TableSchema.Column("adminReleaseTimestamp", "TEXT", false, 0, null, 1), "items" to
                        TableSchema.Column("items", "INTEGER", true, 0, null, 1), "amount" to
                        TableSchema.Column("amount", "REAL", true, 0, null, 1), "memo" to
                        TableSchema.Column("memo", "TEXT", false, 0, null, 1), "notes" to
                        TableSchema.Column("notes", "TEXT", false, 0, null, 1))
                val _foreignKeysDepositHistory: HashSet<TableSchema.ForeignKey> = HashSet(1)
                _foreignKeysDepositHistory.add(TableSchema.ForeignKey("Deposit", "CASCADE", "NO ACTION",
                        Arrays.asList("member"), Arrays.asList("member")))
                val _indicesDepositHistory: HashSet<TableSchema.Index> = HashSet(0)
                val _infoDepositHistory: TableSchema = TableSchema("DepositHistory", _columnsDepositHistory,
                        _foreignKeysDepositHistory, _indicesDepositHistory)
                val _existingDepositHistory: TableSchema = TableSchema.read(_db, "DepositHistory")
                if (!_infoDepositHistory.equals(_existingDepositHistory)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "DepositHistory(com.alvetec.rdcframework.model.DepositHistory).\n"
            + " Expected:\n" + _infoDepositHistory + "\n"
            + " Found:\n" + _existingDepositHistory)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, SchemaSql.IDENTITY_HASH, SchemaSql.LEGACY_HS)
        // The factory taken from the Room configuration builds the actual helper around
        // _openCallback.
        val _sqliteConfig: SqlOpenHelper.Configuration = SqlOpenHelper.Configuration(config.context,
                config.name, _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        // No auto-migrations are declared, so upgrades depend only on the Migration objects or
        // fallback that Room was configured with.
        return Arrays.asList()
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _specsSet: HashSet<Class<out AutoMigrationSpec>> = hashSetOf()
        return _specsSet
    }

    /**
     * Each DAO type maps to an empty list, telling Room that none of them needs a type converter.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = hashMapOf()
        _typeConvertersMap.put(DepositDaoBase::class.java, Collections.emptyList())
        _typeConvertersMap.put(DepositHistoryBase::class.java, Collections.emptyList())
        _typeConvertersMap.put(DepositItemStore::class.java, Collections.emptyList())
        return _typeConvertersMap
    }
}
