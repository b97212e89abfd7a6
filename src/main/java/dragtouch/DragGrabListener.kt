package dragtouch

import androidx.recyclerview.widget.RecyclerView

/** Told when the drag handle of a row is grabbed, so the list can start dragging that row. */
interface DragGrabListener {
    fun onItemGrabbed(viewHolder: RecyclerView.ViewHolder?)
}
