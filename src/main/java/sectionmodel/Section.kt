package sectionmodel

/**
 * One section of a sectioned list: a header with a title and optional icon, and its rows.
 */
open class Section(val title: String?, val iconUrl: String?, val items: List<Any?>) {

    val itemCount: Int
        get() = items.size
}
