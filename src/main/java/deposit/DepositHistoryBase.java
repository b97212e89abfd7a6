package deposit;

import com.alvetec.rdcframework.model.DepositItem;

/**
 * Data access for deposit items, their keys and images.
 */
public abstract class DepositHistoryBase {

    public abstract void deleteImages(long itemId, String member);

    public abstract void deleteItems(long itemId, String member);

    public abstract void upsertItems(DepositItem... items);

    public abstract void insertItem(DepositItem ledgerItem);

    /** Inserts a blank item and its key. */
    public void addItem(long timestamp, String member) {
        // A blank item has zero for both numeric arguments. The item is inserted before its key.
        DepositItem ledgerItem = new DepositItem(member, timestamp, 0D, 0D);
        DepositKey key = new DepositKey(member, timestamp);
        insertItem(ledgerItem);
        insertImage(key);
    }

    public abstract void insertImage(DepositKey key);

    /**
     * Deletes the images and then the item.
     *
     * @param itemId Timestamp of the item identifier.
     * @param member The member id of the item owner.
     */
    public void deleteItem(long itemId, String member) {
        // Images are deleted before the item they belong to.
        deleteImages(itemId, member);
        deleteItems(itemId, member);
    }

    /** Deletes the images of the item and keeps the item. */
    public void deleteItemImages(long itemId, String member) {
        deleteImages(itemId, member);
    }

    public abstract byte[] getFrontImage(long itemId, String member);

    public abstract byte[] getBackImage(long itemId, String member);

    public abstract byte[] getFrontColor(long itemId, String member);

    public abstract byte[] getBackColor(long itemId, String member);

    public abstract androidx.lifecycle.LiveData observeItems(String member);

    public abstract void deleteItemsBatch(DepositItem... items);

    /**
     * Saves the images of the first side and then its hash and size.
     */
    public void updateImagesAndSize(String member, long itemId, byte[] image, byte[] thumbnail, String hash, int width, int height) {
        // Images are written before details, so details never refer to images that were not saved.
        updateFrontImages(member, itemId, image, thumbnail);
        updateBackResult(member, itemId, hash, width, height);
    }

    public abstract void updateBackResult(String member, long itemId, String hash, int width, int height);

    public abstract void updateFrontImages(String member, long itemId, byte[] image, byte[] thumbnail);

    public abstract void updateFrontHash(long itemId, String member, String hash);

    public abstract void updateSize(String member, long itemId, double amount, double amountCar, String results);

    /**
     * Saves the images of the second side and then its hash, size and results.
     */
    public void updateBackImagesAndHash(String member, long itemId, byte[] image, byte[] thumbnail, String hash, int width, int height, String results) {
        // Same order as the first side: images first, then details and hash.
        updateBackImages(member, itemId, image, thumbnail);
        updateBackHash(member, itemId, hash, width, height, results);
    }

    public abstract void updateBackHash(String member, long itemId, String hash, int width, int height, String results);

    public abstract void updateBackImages(String member, long itemId, byte[] image, byte[] thumbnail);
}
