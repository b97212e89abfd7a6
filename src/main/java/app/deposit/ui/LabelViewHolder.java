/*
 * View holder for a section label row; it colors the row background and the label text from the
 * shared ThemeColors when it is created.
 */
package app.deposit.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.rdcframework.R;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView label;

    public LabelViewHolder(View vi) {
        super(vi);
        label = vi.findViewById(R.id.textLabel);
        // Background: a color resource if set, else the plain color value
        ThemeColors colors = ThemeColors.InstanceHolder.INSTANCE;
        Context context = vi.getContext();
        int backgroundRes = colors.transparentColor;
        // A resource id of 0 means no resource is set, so the raw color value is used instead; the
        // text color below follows the same rule.
        vi.setBackgroundColor(backgroundRes == 0 ? colors.transparentColorValue : ContextCompat.getColor(context, backgroundRes));
        // Label
        Context labelContext = vi.getContext();
        int textRes = colors.iconColor;
        label.setTextColor(textRes == 0 ? colors.iconColorValue : ContextCompat.getColor(labelContext, textRes));
    }
}
