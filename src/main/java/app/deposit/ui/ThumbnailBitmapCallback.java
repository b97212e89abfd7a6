/*
 * Receives a loaded thumbnail bitmap from the deposit model and places it in the image view of the
 * scrubber cell that requested it.
 */
package app.deposit.ui;

import android.graphics.Bitmap;

import com.alvetec.rdcframework.model.DepositItem;

public final class ThumbnailBitmapCallback implements DepositItem.BitmapCallback {
  public final ScrubberViewHolder.ThumbnailViewHolder viewHolder;

  public ThumbnailBitmapCallback(ScrubberViewHolder.ThumbnailViewHolder holder) {
    viewHolder = holder;
  }

  @Override
  public final void accept(Bitmap bitmap) {
    viewHolder.image.setImageBitmap(bitmap);
  }
}
