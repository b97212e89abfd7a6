/*
 * Holds the error row's image view, looked up once by id, so an adapter can set it directly.
 */
package app.deposit.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.rdcframework.R;

public final class ErrorViewHolder extends RecyclerView.ViewHolder {
    public final ImageView errorImage;

    public ErrorViewHolder(View root) {
        super(root);
        errorImage = root.findViewById(R.id.error_image);
    }
}
