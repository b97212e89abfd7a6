/*
 * Shows a one-time tooltip on the deposit screen's add-items button when this Runnable runs
 * against a DepositFragment. Nothing is shown if the fragment is detached, if another tooltip is
 * already showing, or if the stored flag turns the tip off. The built popup is stored on the host.
 */
package app.deposit;

import android.content.SharedPreferences;

import com.alvetec.rdcframework.R;

import tooltip.TooltipHelper;
import app.deposit.ui.ActionsViewHolder;

/**
 * Tells the user about the add items button.
 */
public final class AddItemTooltipTask implements Runnable {
    public final DepositFragment host;

    public AddItemTooltipTask(DepositFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        final DepositFragment host = this.host;
        try {
            // The task may run after the fragment has left its activity, and then nothing is
            // shown.
            if (host.isAdded()) {
                SharedPreferences settings = host.activity.getSharedPreferences("RDCSettings", 0); // $NON-NLS
                // The flag is read from the private "RDCSettings" store and counts as true when
                // absent, so the tip shows until something stores false.
                if (!TooltipHelper.showing && settings.getBoolean("settings.deposit.showAddItemTooltip", true)) { // $NON-NLS
                    // only show the tip if we are still in the app.
                    TooltipHelper.TooltipBuilder tooltipBuilder = new TooltipHelper.TooltipBuilder(host.activity);
                    // The builder gets the same key that gates display here.
                    tooltipBuilder.preferenceKey = "settings.deposit.showAddItemTooltip"; // $NON-NLS
                    tooltipBuilder.iconResId = R.drawable.rdc_add;
                    tooltipBuilder.message = host.getString(R.string.rdc_add_items_tooltip_message);
                    tooltipBuilder.ratio = 0.4f;
                    ActionsViewHolder actionsHolder = host.actionsHolder;
                    tooltipBuilder.anchor = actionsHolder.addItemButton;
                    host.popupWindow = tooltipBuilder.build();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
