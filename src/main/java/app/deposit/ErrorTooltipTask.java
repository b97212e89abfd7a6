/*
 * Shows a one-time tooltip at the error details icon of the deposit page selected when the task
 * runs. It is gated like the add-items tip: the fragment must be attached, no other tooltip may be
 * showing, and the stored flag, true when absent, must still allow it. The built popup is stored
 * on the host.
 */
package app.deposit;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

import com.alvetec.rdcframework.R;

import tooltip.TooltipHelper;
import app.deposit.ui.DepositPagerHolder;

/**
 * Tells the user about the error details button.
 */
public final class ErrorTooltipTask implements Runnable {
    public final DepositFragment host;

    public ErrorTooltipTask(DepositFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final DepositFragment host = this.host;
        try {
            if (host.isAdded()) {
                SharedPreferences settings = host.activity.getSharedPreferences("RDCSettings", 0); // $NON-NLS
                if (!TooltipHelper.showing && settings.getBoolean("settings.deposit.showErrorDetailsTooltip", true)) { // $NON-NLS
                    // only show the tip if we are still in the app.
                    TooltipHelper.TooltipBuilder tooltipBuilder = new TooltipHelper.TooltipBuilder(host.activity);
                    tooltipBuilder.preferenceKey = "settings.deposit.showErrorDetailsTooltip"; // $NON-NLS
                    tooltipBuilder.iconResId = R.drawable.rdc_info;
                    tooltipBuilder.message = host.getResources().getString(R.string.rdc_error_details_tooltip);
                    tooltipBuilder.ratio = 0.9f;
                    DepositPagerHolder itemPagerHolder = host.itemPagerHolder;
                    // The anchor is read from whichever pager page is selected at run time. If
                    // that lookup throws, the catch below drops the tooltip without notice.
                    tooltipBuilder.anchor = itemPagerHolder.getSelectedHolder().infoIcon;
                    TooltipHelper popUpWindow = tooltipBuilder.build();
                    host.popupWindow = popUpWindow;
                }
            }
        } catch (Exception ignored) {
        }

    }

}
