/*
 * Flattens sections into RecyclerView rows: a header per section, followed by its items while that
 * section is expanded. Position mapping walks the sections in order and sums each one's rows from
 * the shared expandState flags. Counting, view types and binding all rely on that mapping. A
 * header click flips its section's flag, then reports the item range inserted or removed, keeping
 * count and positions in step.
 */
package sectionadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sectionmodel.Section
import sectionviewholder.HeaderViewHolder
import sectionviewholder.ItemViewHolder

/**
 * Adapter for a list of sections: each section is a header row followed, while the section is
 * expanded, by its item rows. A click on a header expands or collapses its section.
 */
abstract class SectionAdapter(list: List<Section>, expandedByDefault: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Where a list position falls: its section, and the row in it (-1 for the header). */
    class Position(val sectionIndex: Int, val itemIndex: Int)

    /** Which sections are expanded, by section index. */
    class ExpandState(size: Int, expanded: Boolean) {
        /**
         * One flag per section index, all starting at the given value.
         */
        val expanded = BooleanArray(size) { expanded }
    }

    /** The sections and the mapping of list positions onto them. */
    inner class Sections(val sectionList: List<Section>) {

        /**
         * Tracks where each section starts. With section 0 expanded with 2 items and section 1
         * collapsed, position 0 gives (0,-1), 2 gives (0,1) and 3 gives (1,-1). A position at or
         * past the total row count throws.
         */
        fun positionOf(position: Int): Position {
            var start = 0
            for (index in sectionList.indices) {
                val rows = 1 + if (expandState.expanded[index]) sectionList[index].itemCount else 0
                if (position < start + rows) {
                    return Position(index, position - start - 1)
                }
                start += rows
            }
            throw IndexOutOfBoundsException("position $position")
        }

        /**
         * Counts the rows of earlier sections only, so the section's own expand flag does not
         * change the result.
         */
        fun headerPositionOf(sectionIndex: Int): Int {
            var start = 0
            for (index in 0 until sectionIndex) {
                start += 1 + if (expandState.expanded[index]) sectionList[index].itemCount else 0
            }
            return start
        }
    }

    val expandState = ExpandState(list.size, expandedByDefault)

    val sections = Sections(list)

    abstract fun onCreateItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder

    abstract fun onCreateHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder

    abstract fun bindItem(holder: ItemViewHolder, section: Section?, itemPosition: Int)

    abstract fun bindSectionHeader(holder: HeaderViewHolder, position: Int, section: Section?)

    fun isHeader(position: Int): Boolean = sections.positionOf(position).itemIndex < 0

    /**
     * Every section adds its header even with no items, so an empty section still shows a row.
     */
    override fun getItemCount(): Int {
        var count = 0
        for (index in sections.sectionList.indices) {
            count += 1 + if (expandState.expanded[index]) sections.sectionList[index].itemCount else 0
        }
        return count
    }

    override fun getItemViewType(position: Int): Int = if (isHeader(position)) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent)
        }
        val holder = onCreateHeaderViewHolder(parent)
        holder.itemView.setOnClickListener {
            // Read at click time because toggles above shift this header; a holder with no current
            // position is ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                toggle(sections.positionOf(position).sectionIndex, holder as HeaderViewHolder)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val at = sections.positionOf(position)
        val section = sections.sectionList[at.sectionIndex]
        if (at.itemIndex < 0) {
            bindSectionHeader(holder as HeaderViewHolder, position, section)
        } else {
            bindItem(holder as ItemViewHolder, section, at.itemIndex)
        }
    }

    private fun toggle(sectionIndex: Int, holder: HeaderViewHolder) {
        val header = sections.headerPositionOf(sectionIndex)
        val count = sections.sectionList[sectionIndex].itemCount
        // The flag is flipped before notifying so getItemCount already matches; a header at 3 with
        // 4 items inserts or removes rows 4 through 7.
        val expanded = !expandState.expanded[sectionIndex]
        expandState.expanded[sectionIndex] = expanded
        if (expanded) {
            holder.animateExpand()
            notifyItemRangeInserted(header + 1, count)
        } else {
            holder.animateCollapse()
            notifyItemRangeRemoved(header + 1, count)
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
