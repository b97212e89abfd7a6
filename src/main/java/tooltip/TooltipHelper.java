package tooltip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-time tip shown under a view of the deposit screens. Tapping it closes it for good: its
 * preference key in the deposit settings is set to false.
 */
public class TooltipHelper extends PopupWindow {

    /** True while a tip is on screen; only one is shown at a time. */
    public static boolean showing;

    public TooltipHelper(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Records that the tip under this preference key is not to be shown again. */
    public static void disableTooltip(Context context, String preferenceKey) {
        context.getSharedPreferences("RDCSettings", 0).edit().putBoolean(preferenceKey, false).apply();
    }

    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
    }

    public static final class TooltipBuilder {
        public final Context context;
        public String preferenceKey;
        public int iconResId;
        public String message;
        /** Where the tip sits across the anchor, from 0 (left edge) to 1 (right edge). */
        public float ratio = 0.5f;
        public View anchor;

        public TooltipBuilder(Context context) {
            this.context = context;
        }

        /** Shows the tip under the anchor and returns it. */
        public TooltipHelper build() {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            content.setBackgroundColor(0xEE333333);
            if (iconResId != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconResId);
                content.addView(icon);
            }
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(0xFFFFFFFF);
            text.setPadding(padding, 0, 0, 0);
            content.addView(text);

            final TooltipHelper tooltip = new TooltipHelper(content);
            tooltip.setOutsideTouchable(false);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferenceKey != null) {
                        disableTooltip(context, preferenceKey);
                    }
                    tooltip.dismiss();
                }
            });
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int x = (int) (anchor.getWidth() * ratio) - content.getMeasuredWidth() / 2;
            tooltip.showAsDropDown(anchor, x, 0);
            showing = true;
            return tooltip;
        }
    }
}
