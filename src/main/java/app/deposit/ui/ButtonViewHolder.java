/*
 * View holder that looks up the MaterialButton in an inflated list row and keeps it in the button
 * field for binding code to configure.
 */
package app.deposit.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.alvetec.rdcframework.R;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final MaterialButton button;

    public ButtonViewHolder(View vi) {
        super(vi);
        button = vi.findViewById(R.id.button);
    }
}
