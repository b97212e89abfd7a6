package sectionadapter

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Span sizes for a section list in a grid: a header takes the whole row, an item one column.
 */
class GridSpanSizeLookup(private val adapter: SectionAdapter, private val spanCount: Int = 4) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = if (adapter.isHeader(position)) spanCount else 1
}
