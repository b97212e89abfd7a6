package actions

/** Creates a page of the trade pager when it is first shown. */
fun interface ActionCallback<T> {
    fun create(): T
}
