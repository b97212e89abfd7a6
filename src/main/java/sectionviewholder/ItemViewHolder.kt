package sectionviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a row inside a section.
 */
open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
