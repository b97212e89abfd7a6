/*
 * A LinearLayout that implements Checkable. setChecked stores the flag, shows or hides the child
 * with id checkable_option_icon, and refreshes the drawable state. onCreateDrawableState then adds
 * state_checked while the row is checked, so state-list drawables follow the check.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;

/**
 * A row that can be checked; its checkable_option_icon child (the check mark) shows only while it
 * is checked.
 */
public class CheckableView extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        View icon = findViewById(R.id.checkable_option_icon);
        if (icon != null) {
            // INVISIBLE keeps the icon's space, so the row's layout does not shift when it is
            // checked or unchecked.
            icon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The +1 reserves the slot for the one state merged below; mergeDrawableStates needs free
        // room in the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
