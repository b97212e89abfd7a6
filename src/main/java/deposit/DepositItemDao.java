package deposit;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.RDCDatabase;

import ah.LinkSessionHelper;

/**
 * The single-statement methods bind their arguments, run the statement in its own transaction, and
 * return the shared statement in finally. A null string or blob is bound as SQL NULL.
 */
public final class DepositItemDao extends DepositHistoryBase {
    public final RoomDatabase database;
    public final DepositItemInserter itemInserter;
    public final DepositImageInserter imageInserter;
    public final DepositItemUpserter itemsUpserter;
    public final DepositItemDeleter itemsDeleter;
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
        // Fails fast when called from inside a suspending transaction, where this blocking call
        // could deadlock.
        this.database.assertNotSuspendingTransaction();
        final m1.f_2 _stmt = this.deleteImagesStatement.acquire();
        if (member == null) {
            _stmt.n0(1);
        } else {
            _stmt.o(1, member);
        }
        // itemId is bound as the second parameter, after member, matching the statement's
        // placeholder order.
        _stmt.H(2, itemId);
        this.database.beginTransaction();
        try {
            _stmt.s();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteImagesStatement.release(_stmt);
        }
    }

    @Override
    public void deleteItems(final long itemId, final String member) {
        this.database.assertNotSuspendingTransaction();
        final m1.f_2 _stmt = this.deleteItemsStatement.acquire();
        if (member == null) {
            _stmt.n0(1);
        } else {
            _stmt.o(1, member);
        }
        _stmt.H(2, itemId);
        this.database.beginTransaction();
        try {
            _stmt.s();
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
        // The superclass runs several statements here; wrapping them in one transaction makes them
        // commit or roll back together.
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
            this.imageInserter.insert(depositKey);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteItemImages(final long itemId, final String member) {
        // The superclass's deletes run in one transaction, so a failure partway through leaves no
        // images half-deleted.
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
        // Returns null both when no row matches and when the column is NULL.
        final androidx.room.w_2 statement = androidx.room.w_2.e(2, "SELECT imageBackColor FROM DepositImage WHERE member = ? AND itemId = ?");
        if (member == null) {
            statement.n0(1);
        } else {
            statement.o(1, member);
        }
        statement.H(2, itemId);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = LinkSessionHelper.Q(this.database, statement, false);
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
            // The query object is released after the cursor closes, since it is built fresh for
            // each call.
            statement.g();
        }
    }

    @Override
    public byte[] getBackImage(final long itemId, final String member) {
        final androidx.room.w_2 statement = androidx.room.w_2.e(2, "SELECT imageBack FROM DepositImage WHERE member = ? AND itemId = ?");
        if (member == null) {
            statement.n0(1);
        } else {
            statement.o(1, member);
        }
        statement.H(2, itemId);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = LinkSessionHelper.Q(this.database, statement, false);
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
            statement.g();
        }
    }

    @Override
    public byte[] getFrontColor(final long itemId, final String member) {
        final androidx.room.w_2 statement = androidx.room.w_2.e(2, "SELECT imageFrontColor FROM DepositImage WHERE member = ? AND itemId = ?");
        if (member == null) {
            statement.n0(1);
        } else {
            statement.o(1, member);
        }
        statement.H(2, itemId);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = LinkSessionHelper.Q(this.database, statement, false);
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
            statement.g();
        }
    }

    @Override
    public byte[] getFrontImage(final long itemId, final String member) {
        final androidx.room.w_2 statement = androidx.room.w_2.e(2, "SELECT imageFront FROM DepositImage WHERE member = ? AND itemId = ?");
        if (member == null) {
            statement.n0(1);
        } else {
            statement.o(1, member);
        }
        statement.H(2, itemId);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = LinkSessionHelper.Q(this.database, statement, false);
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
            statement.g();
        }
    }

    @Override
    public androidx.room.x_2 observeItems(final String member) {
        final androidx.room.w_2 _statement = androidx.room.w_2.e(1, "SELECT * FROM DepositItem WHERE member = ?");
        if (member == null) {
            _statement.n0(1);
        } else {
            _statement.o(1, member);
        }
        // The second argument is false, so the query runs outside a transaction; only DepositItem
        // changes trigger a reload.
        return this.database.getInvalidationTracker().b(new String[]{"DepositItem"}, false, new DepositItemsQuery(this, _statement));
    }

    @Override
    public void deleteItemsBatch(final DepositItem... items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.itemsDeleter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateImagesAndSize(final String member, final long itemId, final byte[] image, final byte[] thumbnail, final String hash, final int width, final int height) {
        // The image update and the size update in the superclass commit together.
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
        final m1.f_2 _stmt = this.backResultUpdater.acquire();
        // Parameter order follows UpdateDepositBackStatement: hash, width, height, member, itemId.
        if (hash == null) {
            _stmt.n0(1);
        } else {
            _stmt.o(1, hash);
        }
        // The int width and height are widened to long when bound.
        _stmt.H(2, width);
        _stmt.H(3, height);
        if (member == null) {
            _stmt.n0(4);
        } else {
            _stmt.o(4, member);
        }
        _stmt.H(5, itemId);
        this.database.beginTransaction();
        try {
            _stmt.s();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.backResultUpdater.release(_stmt);
        }
    }

    @Override
    public void updateFrontImages(final String member, final long itemId, final byte[] image, final byte[] thumbnail) {
        this.database.assertNotSuspendingTransaction();
        final m1.f_2 _stmt = this.frontImagesUpdater.acquire();
        if (image == null) {
            _stmt.n0(1);
        } else {
            _stmt.O(1, image);
        }
        if (thumbnail == null) {
            _stmt.n0(2);
        } else {
            _stmt.O(2, thumbnail);
        }
        if (member == null) {
            _stmt.n0(3);
        } else {
            _stmt.o(3, member);
        }
        _stmt.H(4, itemId);
        this.database.beginTransaction();
        try {
            _stmt.s();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.frontImagesUpdater.release(_stmt);
        }
    }

    @Override
    public void updateFrontHash(final long itemId, final String member, final String hash) {
        this.database.assertNotSuspendingTransaction();
        final m1.f_2 _stmt = this.frontHashUpdater.acquire();
        if (hash == null) {
            _stmt.n0(1);
        } else {
            _stmt.o(1, hash);
        }
        if (member == null) {
            _stmt.n0(2);
        } else {
            _stmt.o(2, member);
        }
        _stmt.H(3, itemId);
        this.database.beginTransaction();
        try {
            _stmt.s();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.frontHashUpdater.release(_stmt);
        }
    }

    @Override
    public void updateSize(final String member, final long itemId, final double amount, final double amountCar, final String results) {
        this.database.assertNotSuspendingTransaction();
        final m1.f_2 _stmt = this.sizeUpdater.acquire();
        // amount and amountCar are bound as doubles, so fractional values are kept.
        _stmt.w(1, amount);
        _stmt.w(2, amountCar);
        if (results == null) {
            _stmt.n0(3);
        } else {
            _stmt.o(3, results);
        }
        if (member == null) {
            _stmt.n0(4);
        } else {
            _stmt.o(4, member);
        }
        _stmt.H(5, itemId);
        this.database.beginTransaction();
        try {
            _stmt.s();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.sizeUpdater.release(_stmt);
        }
    }

    @Override
    public void updateBackImagesAndHash(final String member, final long itemId, final byte[] image, final byte[] thumbnail, final String hash, final int width, final int height, final String results) {
        // The images, hash, size and results are written in one transaction, so a reader never
        // sees them partly updated.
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
        final m1.f_2 _stmt = this.backHashUpdater.acquire();
        if (hash == null) {
            _stmt.n0(1);
        } else {
            _stmt.o(1, hash);
        }
        _stmt.H(2, width);
        _stmt.H(3, height);
        if (results == null) {
            _stmt.n0(4);
        } else {
            _stmt.o(4, results);
        }
        if (member == null) {
            _stmt.n0(5);
        } else {
            _stmt.o(5, member);
        }
        _stmt.H(6, itemId);
        this.database.beginTransaction();
        try {
            _stmt.s();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.backHashUpdater.release(_stmt);
        }
    }

    @Override
    public void updateBackImages(final String member, final long itemId, final byte[] image, final byte[] thumbnail) {
        this.database.assertNotSuspendingTransaction();
        final m1.f_2 _stmt = this.backImagesUpdater.acquire();
        if (image == null) {
            _stmt.n0(1);
        } else {
            _stmt.O(1, image);
        }
        if (thumbnail == null) {
            _stmt.n0(2);
        } else {
            _stmt.O(2, thumbnail);
        }
        if (member == null) {
            _stmt.n0(3);
        } else {
            _stmt.o(3, member);
        }
        _stmt.H(4, itemId);
        this.database.beginTransaction();
        try {
            _stmt.s();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.backImagesUpdater.release(_stmt);
        }
    }
}
