/*
 * Room data access for single deposit items in the DepositItem table and their images in the
 * DepositImage table. Most writes follow one pattern. They assert they are not in a suspending
 * transaction, bind parameters on a pooled statement, and run it in a transaction marked
 * successful only after it returns. The statement is released in finally. deleteItem,
 * deleteItemImages, updateImagesAndSize and updateBackImagesAndHash wrap the inherited
 * implementation in one transaction, so its writes commit or roll back as a unit. The four image
 * getters each read one blob column from a single DepositImage row, and observeItems passes a
 * bound query to DepositItemsQuery behind LiveData.
 */
package deposit;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.RDCDatabase;


public final class DepositItemDao extends DepositHistoryBase {
    /**
     * Database used to begin and end every transaction and to run the blob queries.
     */
    public final RoomDatabase database;
    /**
     * Entity helpers for insert, upsert and batch delete; they are called without any acquire or
     * release step.
     */
    public final DepositItemInserter itemInserter;
    public final DepositImageInserter imageInserter;
    public final DepositItemUpserter itemsUpserter;
    public final DepositItemDeleter itemsDeleter;
    /**
     * Single-statement writes; each call acquires one, binds it and releases it after
     * endTransaction.
     */
    public final ItemSizeUpdateStatement sizeUpdater;
    public final FrontHashUpdateStatement frontHashUpdater;
    public final BackHashUpdateStatement backHashUpdater;
    public final BackImagesUpdateStatement backImagesUpdater;
    public final UpdateDepositBackStatement backResultUpdater;
    public final UpdateImageStatement frontImagesUpdater;
    public final DeleteItemsStatement deleteItemsStatement;
    public final DeleteImagesStatement deleteImagesStatement;

    public DepositItemDao(final RDCDatabase __db) {
        this.database = __db;
        this.itemInserter = new DepositItemInserter(__db);
        this.imageInserter = new DepositImageInserter(__db);
        this.itemsUpserter = new DepositItemUpserter(__db);
        this.itemsDeleter = new DepositItemDeleter(__db);
        this.sizeUpdater = new ItemSizeUpdateStatement(__db);
        this.frontHashUpdater = new FrontHashUpdateStatement(__db);
        this.backHashUpdater = new BackHashUpdateStatement(__db);
        this.backImagesUpdater = new BackImagesUpdateStatement(__db);
        this.backResultUpdater = new UpdateDepositBackStatement(__db);
        this.frontImagesUpdater = new UpdateImageStatement(__db);
        this.deleteItemsStatement = new DeleteItemsStatement(__db);
        this.deleteImagesStatement = new DeleteImagesStatement(__db);
    }

    @Override
    public void deleteImages(final long itemId, final String member) {
        this.database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteImagesStatement.acquire();
        // Parameters are 1-based: member first, bound as SQL NULL when null, then itemId second.
        if (member == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, member);
        }
        _stmt.bindLong(2, itemId);
        // Binding happens before beginTransaction; only the execution sits inside the transaction.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteImagesStatement.release(_stmt);
        }
    }

    @Override
    public void deleteItems(final long itemId, final String member) {
        this.database.assertNotSuspendingTransaction();
        // Same shape as deleteImages: member at 1, itemId at 2.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteItemsStatement.acquire();
        if (member == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, member);
        }
        _stmt.bindLong(2, itemId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteItemsStatement.release(_stmt);
        }
    }

    @Override
    public void upsertItems(final DepositItem... items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All items go through one handleMultiple call in a single transaction, so a failure
            // on any item rolls back the whole batch.
            this.itemsUpserter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertItem(final DepositItem depositItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.itemInserter.insert(depositItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteItem(final long itemId, final String member) {
        // No assertNotSuspendingTransaction here; the transaction wraps whatever the inherited
        // deleteItem writes, so its steps commit or roll back together.
        this.database.beginTransaction();
        try {
            super.deleteItem(itemId, member);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertImage(final DepositKey depositKey) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole DepositKey is handed to the inserter, which does the binding.
            this.imageInserter.insert(depositKey);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteItemImages(final long itemId, final String member) {
        // Same wrapping as deleteItem, applied to the inherited image delete.
        this.database.beginTransaction();
        try {
            super.deleteItemImages(itemId, member);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public byte[] getBackColor(final long itemId, final String member) {
        // Binds member at 1 and itemId at 2, and reads only the first matching row.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT imageBackColor FROM DepositImage WHERE member = ? AND itemId = ?", 2);
        if (member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, member);
        }
        statement.bindLong(2, itemId);
        // The assertion runs after binding but before the query executes.
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);
        try {
            byte[] blob;
            // Returns null both when no row matches and when the stored blob is NULL, so callers
            // cannot tell those cases apart.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                blob = cursor.getBlob(0);
            } else {
                blob = null;
            }
            return blob;
        } finally {
            // The cursor is closed before the query is released, in finally, so both happen even
            // if reading throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public byte[] getBackImage(final long itemId, final String member) {
        // Same steps as getBackColor, reading the imageBack column instead.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT imageBack FROM DepositImage WHERE member = ? AND itemId = ?", 2);
        if (member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, member);
        }
        statement.bindLong(2, itemId);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);
        try {
            byte[] blob;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                blob = cursor.getBlob(0);
            } else {
                blob = null;
            }
            return blob;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public byte[] getFrontColor(final long itemId, final String member) {
        // Same steps as getBackColor, reading imageFrontColor.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT imageFrontColor FROM DepositImage WHERE member = ? AND itemId = ?", 2);
        if (member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, member);
        }
        statement.bindLong(2, itemId);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);
        try {
            byte[] blob;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                blob = cursor.getBlob(0);
            } else {
                blob = null;
            }
            return blob;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public byte[] getFrontImage(final long itemId, final String member) {
        // Same steps as getBackColor, reading imageFront.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT imageFront FROM DepositImage WHERE member = ? AND itemId = ?", 2);
        if (member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, member);
        }
        statement.bindLong(2, itemId);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);
        try {
            byte[] blob;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                blob = cursor.getBlob(0);
            } else {
                blob = null;
            }
            return blob;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public androidx.lifecycle.LiveData observeItems(final String member) {
        // With a null member the WHERE clause is member = NULL, which never matches in SQL, so the
        // query returns no rows.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM DepositItem WHERE member = ?", 1);
        if (member == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, member);
        }
        // Only DepositItem is tracked, and false means the query does not run inside a
        // transaction; the bound query is handed to DepositItemsQuery and not released here.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"DepositItem"}, false, new DepositItemsQuery(this, _statement));
    }

    @Override
    public void deleteItemsBatch(final DepositItem... items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One transaction covers the whole batch, so a failure on any item leaves every row in
            // place.
            this.itemsDeleter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateImagesAndSize(final String member, final long itemId, final byte[] image, final byte[] thumbnail, final String hash, final int width, final int height) {
        // ImageSizeTask calls this; the transaction groups all writes of the inherited
        // implementation.
        this.database.beginTransaction();
        try {
            super.updateImagesAndSize(member, itemId, image, thumbnail, hash, width, height);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateBackResult(final String member, final long itemId, final String hash, final int width, final int height) {
        this.database.assertNotSuspendingTransaction();
        // Binding follows UpdateDepositBackStatement's SQL: backHash 1, widthBack 2, heightBack 3,
        // then member 4 and itemId 5 for the WHERE clause.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.backResultUpdater.acquire();
        if (hash == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, hash);
        }
        // Ints are bound with bindLong, which widens them without loss.
        _stmt.bindLong(2, width);
        _stmt.bindLong(3, height);
        if (member == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, member);
        }
        _stmt.bindLong(5, itemId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.backResultUpdater.release(_stmt);
        }
    }

    @Override
    public void updateFrontImages(final String member, final long itemId, final byte[] image, final byte[] thumbnail) {
        this.database.assertNotSuspendingTransaction();
        // Image and thumbnail bind as blobs at 1 and 2, with null becoming SQL NULL; member and
        // itemId follow at 3 and 4.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.frontImagesUpdater.acquire();
        if (image == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindBlob(1, image);
        }
        if (thumbnail == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindBlob(2, thumbnail);
        }
        if (member == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, member);
        }
        _stmt.bindLong(4, itemId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.frontImagesUpdater.release(_stmt);
        }
    }

    @Override
    public void updateFrontHash(final long itemId, final String member, final String hash) {
        this.database.assertNotSuspendingTransaction();
        // Hash binds at 1, member at 2 and itemId at 3.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.frontHashUpdater.acquire();
        if (hash == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, hash);
        }
        if (member == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, member);
        }
        _stmt.bindLong(3, itemId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.frontHashUpdater.release(_stmt);
        }
    }

    @Override
    public void updateSize(final String member, final long itemId, final double amount, final double amountCar, final String results) {
        this.database.assertNotSuspendingTransaction();
        // Amount and amountCar bind as doubles at 1 and 2, results at 3 or NULL, member at 4 and
        // itemId at 5.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.sizeUpdater.acquire();
        _stmt.bindDouble(1, amount);
        _stmt.bindDouble(2, amountCar);
        if (results == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, results);
        }
        if (member == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, member);
        }
        _stmt.bindLong(5, itemId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.sizeUpdater.release(_stmt);
        }
    }

    @Override
    public void updateBackImagesAndHash(final String member, final long itemId, final byte[] image, final byte[] thumbnail, final String hash, final int width, final int height, final String results) {
        // ScaledImageTask calls this; one transaction covers every write of the inherited
        // implementation.
        this.database.beginTransaction();
        try {
            super.updateBackImagesAndHash(member, itemId, image, thumbnail, hash, width, height, results);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateBackHash(final String member, final long itemId, final String hash, final int width, final int height, final String results) {
        this.database.assertNotSuspendingTransaction();
        // Six parameters in order: hash, width, height, results, member, itemId; null strings
        // become SQL NULL.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.backHashUpdater.acquire();
        if (hash == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, hash);
        }
        _stmt.bindLong(2, width);
        _stmt.bindLong(3, height);
        if (results == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, results);
        }
        if (member == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, member);
        }
        _stmt.bindLong(6, itemId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.backHashUpdater.release(_stmt);
        }
    }

    @Override
    public void updateBackImages(final String member, final long itemId, final byte[] image, final byte[] thumbnail) {
        this.database.assertNotSuspendingTransaction();
        // Same binding layout as updateFrontImages: image 1, thumbnail 2, member 3, itemId 4.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.backImagesUpdater.acquire();
        if (image == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindBlob(1, image);
        }
        if (thumbnail == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindBlob(2, thumbnail);
        }
        if (member == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, member);
        }
        _stmt.bindLong(4, itemId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.backImagesUpdater.release(_stmt);
        }
    }
}
