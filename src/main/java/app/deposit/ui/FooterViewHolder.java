/*
 * View holder for the list footer. At construction it shows the footer bitmap from ThemeColors in
 * the footer image view; with no bitmap configured, the view keeps whatever its layout defines.
 */
package app.deposit.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.rdcframework.R;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View vi) {
        super(vi);
        // Set footer image, if one is configured
        ImageView imageView = vi.findViewById(R.id.imageFooter);
        Bitmap bitmap = ThemeColors.InstanceHolder.INSTANCE.footerImage;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
