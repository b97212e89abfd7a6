package dragtouch

/** Told of the stages of a row drag: start, each move, the drop and the end. */
interface ItemDragListener {
    fun onDragStateChanged(state: Int)
    fun announceMovedTo(position: Int)
    fun announceDroppedAt(position: Int)
    fun onDragCleared()
}
