/*
 * Builds one equal-width text cell for each item that NavigationManager.getBottomNavItems returns,
 * each time attach is called. A tap first navigates through the given controller, then calls the
 * grid click listener, if one is set, with the tapped cell.
 */
package grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.navigation.NavigationManager;

/**
 * The tablet navigation grid: one cell per navigation item; a tap opens the item's feature and is
 * passed on to the grid click listener.
 */
public class GridContainerView extends LinearLayout {

    private View.OnClickListener gridClickListener;

    public GridContainerView(Context context) {
        super(context);
    }

    public GridContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridClickListener(View.OnClickListener listener) {
        gridClickListener = listener;
    }

    public void attach(final IFSActivityController controller) {
        // Clears the cells of an earlier attach so that calling it again does not duplicate them.
        removeAllViews();
        for (final Item item : NavigationManager.getBottomNavItems()) {
            TextView cell = new TextView(getContext());
            cell.setText(item.fetchLabel());
            cell.setOnClickListener(view -> {
                NavigationManager.navigateTo(controller, item);
                // The listener is read when the tap happens, so setting it after attach still
                // takes effect.
                if (gridClickListener != null) {
                    gridClickListener.onClick(view);
                }
            });
            // Width 0 with weight 1 in the default horizontal orientation gives every cell an
            // equal share of the row.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
