/*
 * Follows the view model's selected index for the account row. Besides enabling or disabling the
 * picker, it recolors the picker's first child when that child is a TextView. The regular text
 * color is used while the picker is locked, and the subtle color while it is enabled.
 */
package app.deposit.ui;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.Observer;

public final class SpinnerStateObserver implements Observer {
    public final AccountViewHolder owner;
    public final ThemeColors colors;

    public SpinnerStateObserver(AccountViewHolder holder, ThemeColors colors) {
        this.owner = holder;
        this.colors = colors;
    }

    @Override
    public final void onChanged(Object capturing) {
        // The account picker is enabled only while the index is 0
        int state = (int) capturing;
        // Example: index 2 disables the picker; index 0 re-enables it.
        if (state != 0) {
            owner.spinner.setEnabled(false);
            AppCompatSpinner picker = owner.spinner;
            if (picker.getChildAt(0) instanceof TextView) {
               TextView view = (TextView)picker.getChildAt(0);
               view.setTextColor(colors.getTextColor(picker.getContext()));
            }
        } else {
            owner.spinner.setEnabled(true);
            AppCompatSpinner picker = owner.spinner;
            if (picker.getChildAt(0) instanceof TextView) {
                TextView view = (TextView)picker.getChildAt(0);
                view.setTextColor(colors.getSubtleColor(picker.getContext()));
            }
        }
    }
}
