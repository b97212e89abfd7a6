/*
 * Measures an image and hashes it the same way as ImageSizeTask. It then compares that size with
 * the item's recorded scan size, and writes the image data through
 * itemDao.updateBackImagesAndHash.
 */
package deposit;

import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositModel;

import java.security.MessageDigest;

public class ScaledImageTask implements Runnable {
    public final byte[] imageBytes;
    public final DepositItem item;
    public final byte[] thumbnail;

    public ScaledImageTask(byte[] imageBytes, DepositItem item, byte[] thumbnail) {
        this.imageBytes = imageBytes;
        this.item = item;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        String hash = "";
        int height = 0;
        int width = 0;
        DepositModel model = DepositModel.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (imageBytes != null) {
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
            width = options.outWidth;
            height = options.outHeight;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] digest = messageDigest.digest(imageBytes);
                hash = Base64.encodeToString(digest, 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Adds OutOfScale when the height differs by 100 or more, or the width by 80 or more,
            // and no back message exists yet. Example: a 1200x600 scan against 1150x480 gives
            // diffWidth 50 and diffHeight 120, so it is flagged.
            if (item.hasScanSize()) {
                int diffHeight = Math.abs(item.scanHeight - height);
                int diffWidth = Math.abs(item.scanWidth - width);
                if ((diffHeight >= 100 || diffWidth >= 80) && item.backMessages.size() == 0) {
                    item.addBackMessage("OutOfScale");
                }
            }
        }
        // The measured size goes to width and height rather than the scan fields; the results
        // argument is joined from item.frontMessages.
        item.width = width;
        item.height = height;
        model.itemDao.updateBackImagesAndHash(item.itemKey, item.timestamp,
                imageBytes, thumbnail, hash, width, height, DepositErrorUtils.joinList(item.frontMessages));
    }
}
