package touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter side of a RecyclerView touch helper: told when a row is dragged onto another or swiped.
 */
public interface ItemTouchAdapter {

    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /** Rows that cannot be swiped keep this default. */
    default void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /** Told when a row is picked up or let go; rows with no pressed state keep this default. */
    default void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    }
}
