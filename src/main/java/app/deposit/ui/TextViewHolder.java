/*
 * View holder for a row whose root view is an AppCompatTextView, which it casts and colors with
 * the theme text color.
 */
package app.deposit.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView textView;

    public TextViewHolder(View vi) {
        super(vi);
        textView = (AppCompatTextView)vi;
        textView.setTextColor(ThemeColors.InstanceHolder.INSTANCE.getTextColor(vi.getContext()));
    }
}
