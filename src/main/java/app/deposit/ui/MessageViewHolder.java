/*
 * Caches the title, description and icon views of a message row, looked up once by id, so binding
 * can set them directly.
 */
package app.deposit.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.rdcframework.R;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final TextView descriptionView;
    public final TextView titleView;
    public final ImageView iconView;

    public MessageViewHolder(View root) {
        super(root);
        titleView = root.findViewById(R.id.msg_title);
        descriptionView = root.findViewById(R.id.msg_description);
        iconView = root.findViewById(R.id.msg_icon);
    }
}
