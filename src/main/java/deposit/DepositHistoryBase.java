package deposit;

import com.alvetec.rdcframework.model.DepositItem;

/**
 * Data access for deposit items, their keys and images.
 */
public abstract class DepositHistoryBase {

    public abstract void deleteFrontRecord (long timestamp, String member);

    public abstract void deleteBackRecord (long timestamp, String member);

    public abstract void insertItems(DepositItem... items);

    public abstract void insertItem(DepositItem ledgerItem);

    /** Inserts a blank item and its key. */
    public void addItem(long timestamp, String member) {
        // A blank item has zero for both numeric arguments. The item is inserted before its key.
        DepositItem ledgerItem = new DepositItem(member, timestamp, 0D, 0D);
        DepositKey key = new DepositKey(member, timestamp);
        insertItem(ledgerItem);
        insertKey(key);
    }

    public abstract void insertKey(DepositKey key);

    /**
     * Deletes the front and back records.
     *
     * @param itemId Timestamp of the item identifier.
     * @param member The member id of the item owner.
     */
    public void deleteBothRecords (long itemId, String member) {
        // Front is deleted before back. Neither call is in a transaction here.
        deleteFrontRecord(itemId, member);
        deleteBackRecord(itemId, member);
    }

    public abstract byte[] getFrontImage (long itemId, String member);

    public abstract byte[] getBackImage (long itemId, String member);

    public abstract byte[] getFrontImageColor (long itemId, String member);

    public abstract byte[] getBackImageColor (long itemId, String member);

    public abstract androidx.room.x_2 queryByMember (String member);

    public abstract void updateItems(DepositItem... items);

    /**
     * Saves the front images and then the front details of this item.
     */
    public void saveFrontData(String member, long timestamp, byte[] frontData, byte[] colorData, String status, int width, int height) {
        // Images are written before details, so details never refer to images that were not saved.
        updateFrontImages(member, timestamp, frontData, colorData);
        updateFrontDetails(member, timestamp, status, width, height);
    }

    public abstract void updateFrontDetails(String member, long timestamp, String status, int width, int height);

    public abstract void updateFrontImages(String member, final long timestamp, byte[] front, byte[] color);

    public abstract void updateNote(long itemId, String member, String note);

    public abstract void updateAmounts(String member, long itemId, double amount, double items, String note);

    /**
     * Saves the back images and then the back details of this item.
     * @param member The member ID.
     */
    public void saveBackData(String member, long timestamp, byte[] backData, byte[] colorData, String status, int width, int height, String hash) {
        // Same order as the front: images first, then details and hash.
        updateBackImages(member, timestamp, backData, colorData);
        updateBackDetails(member, timestamp, status, width, height, hash);
    }

    public abstract void updateBackDetails(String member, long itemId, String status, int width, int height, String hash);

    public abstract void updateBackImages(String member, final long itemId, byte[] back, byte[] color);
}
