package com.obvora.internal.features.feed.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common base of the inbox and thread view holders.
 */
open class PulsateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
