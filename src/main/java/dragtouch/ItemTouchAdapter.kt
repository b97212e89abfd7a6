package dragtouch

/** An adapter whose rows can be reordered by dragging. */
interface ItemTouchAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun recalculateOrder(position: Int)
    fun onDragFinished()
}
