/*
 * Lets a RecyclerView reorder account-preference rows by vertical drag, passing each move to the
 * adapter and positions to an optional announcer. ItemTouchHelper asks getMovementFlags for
 * allowed directions, calls onMove for each swap, and calls clearView once the row is released.
 * Drag and swipe both start disabled until the owner sets their flags.
 */
package dragtouch

import accountpreferences.adapter.AccountPreferencesAdapter
import accountpreferences.adapter.DragAccessibilityAnnouncer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ReorderTouchCallback(adapter: AccountPreferencesAdapter, dragListener: DragAccessibilityAnnouncer?) :
    ItemTouchHelper.Callback() {
    private val adapter: ItemTouchAdapter = adapter
    private val listener: ItemDragListener? = dragListener
    /**
     * Read on every getMovementFlags call, so a change applies from the next touch.
     */
    var dragEnabled: Boolean = false
    var swipeEnabled: Boolean = false

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs after release, so order is recalculated once from the row's final position rather
        // than on every swap.
        adapter.recalculateOrder(viewHolder.adapterPosition)
        if (listener != null) listener.announceDroppedAt(viewHolder.adapterPosition)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return ItemTouchHelper.Callback.makeMovementFlags(
            if (dragEnabled) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0,
            if (swipeEnabled) ItemTouchHelper.START or ItemTouchHelper.END else 0
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        adapter.onItemMove(source.adapterPosition, target.adapterPosition)
        if (listener != null) {
            val position = source.adapterPosition
            target.adapterPosition
            listener.announceMovedTo(position)
        }
        // Returning true tells ItemTouchHelper that the move was applied.
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (viewHolder != null && listener != null) {
            viewHolder.adapterPosition
            listener.onDragStateChanged(actionState)
        }
    }

    /**
     * A swipe is passed on as onDragFinished and onDragCleared; no row is removed here.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        viewHolder.adapterPosition
        adapter.onDragFinished()
        if (listener != null) {
            viewHolder.adapterPosition
            listener.onDragCleared()
        }
    }
}
