package sectionviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a section header row; it animates its section opening and closing.
 */
open class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun animateExpand() {}

    open fun animateCollapse() {}
}
