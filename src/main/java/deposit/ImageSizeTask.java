/*
 * Measures an image and saves it. It decodes only the bounds for width and height and uses a
 * Base64 MD5 digest as the hash. The size is stored on the item's scan fields, and then image,
 * thumbnail, hash and size go through itemDao.updateImagesAndSize.
 */
package deposit;

import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositModel;

import java.security.MessageDigest;

public class ImageSizeTask implements Runnable {
    public final byte[] imageBytes;
    public final DepositItem item;
    public final byte[] thumbnail;

    public ImageSizeTask(byte[] imageBytes, DepositItem item, byte[] thumbnail) {
        this.imageBytes = imageBytes;
        this.item = item;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        int width = 0, height = 0;
        String hash = "";
        DepositModel model = DepositModel.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels; an undecodable array leaves outWidth and
        // outHeight at -1.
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
        }
        // With null imageBytes the size stays 0 and the hash stays empty; item.itemKey and
        // item.timestamp fill the DAO's member and itemId parameters.
        item.scanWidth = width;
        item.scanHeight = height;
        model.itemDao.updateImagesAndSize(item.itemKey, item.timestamp, imageBytes, thumbnail, hash, width, height);
    }
}
