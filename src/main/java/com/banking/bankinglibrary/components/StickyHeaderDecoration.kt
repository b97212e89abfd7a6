/*
 * Pins a copy of the section header for the topmost visible item over a RecyclerView and slides it
 * up when the next header reaches it. On each draw, onDrawOver takes the first visible position.
 * getHeaderAbove walks back to the nearest position the callback marks as a header, and
 * getHeaderViewForItem binds a detached holder for it or reuses cachedHeader. Adapter data changes
 * and layout changes clear that cache. A touch listener swallows touches on the pinned header.
 */
package com.banking.bankinglibrary.components

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.DeviceFeatures

class StickyHeaderDecoration(
    recyclerView: RecyclerView,
    private val callback: StickyHeaderCallback
) : RecyclerView.ItemDecoration() {

    interface StickyHeaderCallback {
        fun isHeaderPosition(position: Int): Boolean
    }

    companion object {
        /**
         * Width is the parent's exact width less its horizontal padding. Height comes from an
         * UNSPECIFIED parent spec, so a WRAP_CONTENT header takes its own measured height. Layout
         * is fixed at (0, 0) because onDrawOver places the header by translating the canvas.
         */
        fun layoutHeader(headerView: View, parent: ViewGroup) {
            val widthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                    parent.paddingLeft + parent.paddingRight,
                    headerView.layoutParams.width
            )

            val heightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED),
                    parent.paddingTop + parent.paddingBottom,
                    headerView.layoutParams.height
            )

            headerView.measure(widthSpec, heightSpec)
            headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
        }
    }

    /**
     * Holds the adapter position of the last bound header and its detached holder; null forces the
     * next draw to create and bind a fresh holder.
     */
    private var cachedHeader: Pair<Int, RecyclerView.ViewHolder>? = null

    /**
     * The data observer is registered only when an adapter is already set at construction; with an
     * adapter set later, data changes do not clear the cache.
     */
    init {
        recyclerView.adapter?.apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // Any data change clears the cache so the header is bound again.
                    cachedHeader = null
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    cachedHeader = null
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    cachedHeader = null
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    cachedHeader = null
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    cachedHeader = null
                }
            })
        }

        // Clearing on layout change makes the header rebuild after the parent's size changes.
        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                cachedHeader = null
            }
        })

        // Returning true routes the gesture to onTouchEvent, which does nothing, so items under
        // the pinned header get no touches. With no cached header the limit is 0, so only touches
        // at y <= 0 are caught.
        val touchListener = object : RecyclerView.OnItemTouchListener {
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

            // Intercepts touches on the area where the header is drawn
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // A y up to the header's bottom lies where the header is drawn.
                return if (e.y <= (cachedHeader?.second?.itemView?.bottom ?: 0)) {
                    true
                } else {
                    false
                }
            }
        }

        recyclerView.addOnItemTouchListener(touchListener)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager: RecyclerView.LayoutManager = parent.layoutManager ?: return

        // findFirstVisibleItemPosition counts a partly visible item; other layout managers use the
        // adapter position of the first attached child.
        val topChildPosition = if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            val topChild = parent.getChildAt(0) ?: return
            parent.getChildViewHolder(topChild)?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
        }

        // NO_POSITION comes from an empty list or a top child with no adapter position yet, and
        // nothing is drawn then.
        if (topChildPosition == RecyclerView.NO_POSITION) return

        // The type argument is not checked at runtime, so as? yields null only when no adapter is
        // set.
        @Suppress("UNCHECKED_CAST")
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>

        val headerView = if (adapter == null) null else getHeaderViewForItem(adapter, topChildPosition, parent)
        if (headerView == null) return

        // Laid out again on every draw, so a cached header follows the parent's current width and
        // padding.
        layoutHeader(headerView, parent)

        // Determines next sticky header
        val childInContact = getChildInContact(parent, headerView.bottom) ?: return

        val viewHolder = parent.getChildViewHolder(childInContact)
        val headerPosition = viewHolder?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION

        // If the child touching the header's bottom is itself a header, the pinned one shifts up
        // so its bottom meets that child's top. With a 48px header and the next header at top 30,
        // the translation is -18.
        if (callback.isHeaderPosition(headerPosition)) {
            c.save()
            c.translate(0f, (childInContact.top - headerView.height).toFloat())
            headerView.draw(c)
            c.restore()

            return
        }

        c.save()
        c.translate(0f, 0f)
        headerView.draw(c)
        c.restore()
    }

    /**
     * Returns the first child, in child order, whose span crosses the header's bottom edge, with
     * 2dp of slack. With 2dp = 4px and a header bottom of 100, a child spanning 40..98 matches,
     * since 98 + 4 > 100 and 40 <= 100.
     */
    private fun getChildInContact(parent: RecyclerView, headerBottom: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            if (child.bottom + DeviceFeatures.dpToPx(parent.context, 2) > headerBottom && child.top <= headerBottom) {
                return child
            }
        }

        return null
    }

    /**
     * Given the recyclerView we'll start from item position and go up till the top of the recyclerView
     * searching for our headers, if no header is found we return null
     */
    private fun getHeaderViewForItem(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        itemPosition: Int,
        parent: RecyclerView
    ): View? {
        // First, we query the recyclerView for the first header position above current item
        val headerPosition = getHeaderAbove(itemPosition)

        // A cached holder is reused only when both position and view type match; otherwise a new
        // holder is created, bound, laid out and cached.
        if (headerPosition != RecyclerView.NO_POSITION) {
            val itemViewType = adapter.getItemViewType(headerPosition)

            if (cachedHeader != null && cachedHeader!!.first == headerPosition && cachedHeader!!.second.itemViewType == itemViewType) {
                return cachedHeader!!.second.itemView
            } else {
                val headerHolder = adapter.createViewHolder(parent, itemViewType)
                adapter.onBindViewHolder(headerHolder, headerPosition)
                val headerView = headerHolder.itemView

                layoutHeader(headerView, parent)
                cachedHeader = Pair(headerPosition, headerHolder)

                return headerHolder.itemView
            }
        }

        return null
    }

    /**
     * Crawl the recyclerView from the current position upwards searching for the first parent sticky header
     */
    private fun getHeaderAbove(recyclerElementPosition: Int): Int {
        // Scans from the given position down to 0 inclusive, so a header item returns its own
        // position. A negative start returns NO_POSITION at once.
        var recyclerElementPosition = recyclerElementPosition

        while (recyclerElementPosition >= 0) {
            if (callback.isHeaderPosition(recyclerElementPosition)) {
                return recyclerElementPosition
            }

            --recyclerElementPosition
        }

        return RecyclerView.NO_POSITION
    }
}
